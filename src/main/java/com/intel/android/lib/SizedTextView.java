/*
 * Draws a fixed-size box filled with a background colour and one line of text. The text size comes
 * either from the caller or from Utils.getMaxFontSize for this box and string. onMeasure always
 * reports the constructed size whatever the parent asks, and onDraw picks x from the paint's
 * alignment and centres the baseline vertically. changeText only swaps the string and redraws, so
 * the size set at construction is kept and a longer new string is not refitted.
 */
package com.intel.android.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

/**
 * Fixed-size view drawing one line of text in a colour on a background colour, centred unless
 * another alignment is given.
 */
public class SizedTextView extends View {
	private int _width;
	private int _height;
	private int _backgroundColor;
	private String _text;
	protected Paint _paint = new Paint();
	// Where the text starts for Paint.Align.LEFT.
	protected int _xOffset = 0;

	/**
	 * Delegates with CENTER, so this is the same as the aligned constructor with the default
	 * alignment.
	 */
	public SizedTextView(Context context, int width, int height, int backgroundColor, int textColor, Typeface typeface, String text) {
		this(context, width, height, backgroundColor, textColor, typeface, text, Paint.Align.CENTER);
	}

	public SizedTextView(Context context, int width, int height, int backgroundColor, int textColor, Typeface typeface, String text, Paint.Align align) {
		// Alignment is set only after the delegated constructor returns, because that constructor
		// sets CENTER; setting it earlier would be overwritten.
		this(context, width, height, backgroundColor, textColor, typeface, Utils.getMaxFontSize(width, height, typeface, text), text);
		_paint.setTextAlign(align);
	}

	public SizedTextView(Context context, int width, int height, int backgroundColor, int textColor, Typeface typeface, int textSize, String text) {
		super(context);
		_width = width;
		_height = height;
		_backgroundColor = backgroundColor;
		_text = text;
		_paint.setColor(textColor);
		_paint.setTypeface(typeface);
		_paint.setTextSize(textSize);
		_paint.setAntiAlias(true);
		_paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Returns the height given at construction, which is also what onMeasure reports.
	 */
	public int Height() {
		return _height;
	}

	public void changeText(String text) {
		_text = text;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored, so a parent cannot shrink or stretch the view.
		setMeasuredDimension(_width, _height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(_backgroundColor);
		float x = _xOffset;
		// For LEFT, x stays at _xOffset; CENTER uses integer halving, so a width of 101 gives x =
		// 50; RIGHT puts the end of the text at the right edge.
		if (_paint.getTextAlign() == Paint.Align.CENTER) {
			x = _width / 2;
		} else if (_paint.getTextAlign() == Paint.Align.RIGHT) {
			x = _width;
		}
		// The baseline centres the line between its ascent and descent.
		float y = (_height - _paint.ascent() - _paint.descent()) / 2;
		// With height 40, ascent -15 and descent 5, y is (40 + 15 - 5) / 2 = 25, so the glyphs
		// span from 10 to 30.
		canvas.drawText(_text, x, y, _paint);
	}
}
