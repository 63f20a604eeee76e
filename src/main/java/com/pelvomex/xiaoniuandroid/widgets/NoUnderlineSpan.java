package com.pelvomex.xiaoniuandroid.widgets;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/** Draws its text without underline, over a link's underline set before it. */
public class NoUnderlineSpan extends UnderlineSpan {

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
	}
}
