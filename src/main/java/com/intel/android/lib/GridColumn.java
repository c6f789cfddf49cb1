/*
 * Describes one grid column's width, text alignment and font; the constructor leaves _xOrigin at 0
 * until a caller assigns it.
 */
package com.intel.android.lib;

import android.graphics.Paint;
import android.graphics.Typeface;

public class GridColumn {
	public int _width = 0;
	public Paint.Align _align = Paint.Align.LEFT;
	public int _xOrigin = 0;
	public Typeface _typeface = null;
	public int _typefaceSize = 0;
	
	public GridColumn(int width, Paint.Align align, Typeface typeface, int typefaceSize) {
		_width = width;
		_align = align;
		_typeface = typeface;
		_typefaceSize = typefaceSize;
	}
}
