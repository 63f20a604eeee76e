/*
 * Launcher screen: a ViewPager whose adapter always holds one page, a DeskFragment.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.fragment.DeskFragment;

public class MainActivity extends NiuBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		((ViewPager) findViewById(R.id.vPager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only when no fragment exists yet for the
				// position, so a new instance is not made on every swipe.
				return new DeskFragment();
			}

			@Override
			public int getCount() {
				return 1;
			}
		});
	}
}
