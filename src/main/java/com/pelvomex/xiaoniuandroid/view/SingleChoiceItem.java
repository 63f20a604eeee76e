/*
 * Builds a vertical item: a padded row, then a 1-pixel light gray divider. In the row, the main
 * text takes the free width and a phone number sits beside it. Callers fill the two texts and can
 * hide the divider through setLineVisibility, for example with View.GONE.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SingleChoiceItem extends LinearLayout {
	private final TextView _contents;
	private final TextView _phoneNumber;
	private final View _line;

	public SingleChoiceItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout row = new LinearLayout(context);
		row.setPadding(32, 24, 32, 24);
		_contents = new TextView(context);
		row.addView(_contents, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		_phoneNumber = new TextView(context);
		row.addView(_phoneNumber);
		addView(row);
		_line = new View(context);
		_line.setBackgroundColor(Color.LTGRAY);
		// The divider spans the full width at 1 pixel high. setLineVisibility shows or hides this
		// view.
		addView(_line, LayoutParams.MATCH_PARENT, 1);
	}

	public void setContents(String contents) {
		_contents.setText(contents);
	}

	public void setExtContentPhoneNumber(String phoneNumber) {
		_phoneNumber.setText(phoneNumber);
	}

	public void setLineVisibility(int visibility) {
		_line.setVisibility(visibility);
	}
}
