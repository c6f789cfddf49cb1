package com.intel.android.lib;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A SizedTextView whose text starts xOffset pixels in from its left edge.
 */
public class PositionedTextView extends SizedTextView {
	public PositionedTextView(Context context, int width, int height, int backgroundColor, int textColor, Typeface typeface, int textSize, String text, int xOffset) {
		super(context, width, height, backgroundColor, textColor, typeface, textSize, text);
		// The super constructor set centre alignment. Switching to LEFT afterwards makes onDraw
		// start the text at _xOffset.
		_xOffset = xOffset;
		_paint.setTextAlign(Paint.Align.LEFT);
	}
}
