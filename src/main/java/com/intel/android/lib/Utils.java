package com.intel.android.lib;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Utils {
	/**
	 * Returns the largest whole text size at which the string fits on one line in a box of width
	 * by height, at least 1.
	 */
	public static int getMaxFontSize(int width, int height, Typeface typeface, String text) {
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		int size = 1;
		// A line is at least as tall as its text size, so no size above the box height fits.
		while (size < height) {
			paint.setTextSize(size + 1);
			// The next size up is tried, stopping at the first that fails, which takes it that fit
			// only worsens as size grows.
			if (paint.measureText(text) > width || paint.descent() - paint.ascent() > height) {
				break;
			}
			size++;
		}
		return size;
	}
}
