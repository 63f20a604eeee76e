package com.pelvomex.xiaoniuandroid.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;

/**
 * Base activity whose initTitleBar fills the title bar from the activity title and makes the back
 * button finish the screen; call it after setContentView with a layout that holds both views.
 */
public class NiuBaseActivity extends FragmentActivity {

	protected void initTitleBar() {
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
