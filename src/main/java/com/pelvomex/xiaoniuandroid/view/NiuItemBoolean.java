package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** A row with a switch; a click flips it before the click listener runs. */
public class NiuItemBoolean extends NiuItem {
	private final CheckBox _switch;

	public NiuItemBoolean(Context context, AttributeSet attrs) {
		super(context, attrs);
		_switch = new CheckBox(context);
		_switch.setClickable(false);
		addView(_switch);
	}

	@Override
	public boolean performClick() {
		setChecked(!isChecked());
		return super.performClick();
	}

	public void setChecked(boolean checked) {
		_switch.setChecked(checked);
	}

	public boolean isChecked() {
		return _switch.isChecked();
	}
}
