/*
 * Builds one row of a trace list: a 24-pixel colored square followed by a vertical pair of texts.
 * The first constructor picks the square's color from type and finished. The second constructor
 * always uses orange. Both constructors hand off to init, which builds the children and then fills
 * them through setContents, which can also replace the texts later.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A trace node: type 1 header, 2 step, 3 end, or the current position. */
public class ComTracePoint extends LinearLayout {
	private TextView _desc;
	private TextView _addition;

	public ComTracePoint(Context context, int type, boolean finished, String desc, String addition) {
		super(context);
		// Color is chosen in this order. Type 1 is blue even when unfinished. Otherwise an
		// unfinished node is gray, a finished type 3 is red, and any other finished type is green.
		// For example, type 2 with finished true gives green.
		init(type == 1 ? Color.BLUE : !finished ? Color.GRAY : type == 3 ? Color.RED : Color.GREEN, desc, addition);
	}

	public ComTracePoint(Context context, String desc, String addition) {
		super(context);
		init(Color.rgb(255, 140, 0), desc, addition);
	}

	private void init(int color, String desc, String addition) {
		setPadding(32, 16, 32, 16);
		View dot = new View(getContext());
		dot.setBackgroundColor(color);
		addView(dot, new LayoutParams(24, 24));
		LinearLayout texts = new LinearLayout(getContext());
		texts.setOrientation(VERTICAL);
		texts.setPadding(24, 0, 0, 0);
		_desc = new TextView(getContext());
		_addition = new TextView(getContext());
		texts.addView(_desc);
		texts.addView(_addition);
		addView(texts);
		setContents(desc, addition);
	}

	public void setContents(String desc, String addition) {
		_desc.setText(desc);
		_addition.setText(addition);
	}
}
