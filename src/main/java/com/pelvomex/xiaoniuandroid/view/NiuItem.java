/*
 * Shows a horizontal labeled row. The label comes from the android:text attribute in the layout
 * XML, and a right-hand TextView shows a value set through setContents. The one-argument
 * setContents keeps that value on one line.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NiuItem extends LinearLayout {
	private final TextView _contents;

	public NiuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPadding(32, 32, 32, 32);
		// Index 0 below matches the only requested attribute, android.R.attr.text. The array is
		// read before recycle because it must not be used afterwards.
		TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
		TextView label = new TextView(context);
		label.setText(array.getText(0));
		array.recycle();
		// Width 0 with weight 1 gives the label all leftover width, which pushes the value to the
		// right edge.
		addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		_contents = new TextView(context);
		addView(_contents);
	}

	public void setContents(String contents) {
		setContents(contents, true);
	}

	/** With singleLine false long contents, such as an order code, wrap. */
	public void setContents(String contents, boolean singleLine) {
		_contents.setSingleLine(singleLine);
		_contents.setText(contents);
	}
}
