/*
 * Hosts a GoodsViewPagerDeskFragment in a container that stays hidden until showToActivity is
 * called, and passes activity results on to that fragment.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.fragment.GoodsViewPagerDeskFragment;

public class DeskGoodsViewPagerActivity extends NiuBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		container.setId(R.id.goods_container);
		container.setVisibility(View.GONE);
		setContentView(container);
		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.goods_container, new GoodsViewPagerDeskFragment()).commit();
		}
	}

	public void showToActivity() {
		findViewById(R.id.goods_container).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards each result to whichever fragment sits in the container.
		getSupportFragmentManager().findFragmentById(R.id.goods_container).onActivityResult(requestCode, resultCode, data);
	}
}
