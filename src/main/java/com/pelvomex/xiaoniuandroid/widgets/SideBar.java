/*
 * Draws the 27 entries of LETTERS down the view, each in an equal slice of its height, and maps
 * touches back to an entry. On a down or move inside the bar, the entry appears in the attached
 * TextView and goes to the listener. Lifting or cancelling hides that TextView. setTextView and
 * setOnTouchingLetterChangedListener must both be called before the first touch, because
 * onTouchEvent calls them directly.
 */
package com.pelvomex.xiaoniuandroid.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {
	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private TextView textView;

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(28);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float height = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// Each letter's baseline sits at the bottom of its slice. With a height of 270 each
			// slice is 10, so "A" is drawn at y 10 and "#" at y 270.
			canvas.drawText(LETTERS[i], getWidth() / 2f, height * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The index is y divided by the height, scaled by 27 and then truncated. For example, y
		// 255 on a 270-high bar gives 25.5, so index 25, which is "Z". A y at or past the bottom
		// edge gives 27 or more, and the range check below skips it.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			textView.setVisibility(View.INVISIBLE);
		} else if (index >= 0 && index < LETTERS.length) {
			textView.setText(LETTERS[index]);
			textView.setVisibility(View.VISIBLE);
			listener.onTouchingLetterChanged(LETTERS[index]);
		}
		// Returns true for every event so that later moves and the final up keep arriving here.
		return true;
	}
}
