/*
 * Draws a fixed-size table whose column widths, alignments and fonts come from the GridColumn
 * list, with each string in the text list filling the next cell in row-major order. The
 * constructor works out the total size and each column's left edge, and stores that edge in the
 * shared GridColumn objects. onMeasure reports that fixed size. onDraw lets GridField paint the
 * background and borders, then draws each string centred vertically in its row. A string too wide
 * for its column is split at spaces by wrapText and drawn as stacked lines.
 */
package com.intel.android.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;

public class TextGridView extends View {
	private int _rows = 0;
	private int _rowHeight = 0;
	private int _columns = 0;
	private int _width = 0;
	private int _height = 0;
	private int _backgroundColor = 0;
	private int _borderColor = 0;
	private int _textColor = 0;
	private int _lineWidth = 0;
	/**
	 * Column settings; the constructor writes each column's _xOrigin into these same objects, so
	 * the caller's list sees the offsets.
	 */
	private ArrayList<GridColumn> _gridColumns;
	/**
	 * Cell texts in row-major order: with 3 columns, index 4 lands in row 1, column 1.
	 */
	private ArrayList<String> _textStrings;
	
	public TextGridView(Context context, int rows, int rowHeight, int backgroundColor, int borderColor, int textColor, int lineWidth, ArrayList<GridColumn> gridColumns, ArrayList<String> textStrings)
	{
		super(context);
		_rows = rows;
		_rowHeight = rowHeight;
		_backgroundColor = backgroundColor;
		_borderColor = borderColor;
		_textColor = textColor;
		_lineWidth = lineWidth;
		_gridColumns = gridColumns;
		_textStrings = textStrings;
		_columns = _gridColumns.size();
		// Height depends only on the row count, not on how many strings there are.
		_height = _rows * _rowHeight;
		for (int i = 0; i < _gridColumns.size(); i++)
		{
			GridColumn column = _gridColumns.get(i);
			_width += column._width;
		}
		// Each column starts where the previous one ends: widths 100, 50 and 80 give origins 0,
		// 100 and 150 and a total _width of 230.
		int currentColumnPosition = 0;
		GridColumn column = null;
		for (int i = 0; i < _columns; i++)
		{
			if (i > 0)
			{
				column = _gridColumns.get(i - 1);
				currentColumnPosition += column._width;
			}
			column = _gridColumns.get(i);
			column._xOrigin = currentColumnPosition;
		}
	}

	public int gridWidth()
	{
		return _width;
	}
	public int gridHeight()
	{
		return _height;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
           // The requested size specs are ignored, so the view always asks for exactly the grid
           // size fixed in the constructor.
           setMeasuredDimension(_width, _height);
    }
 
    @Override
    protected void onDraw(Canvas canvas)
    {
    	super.onDraw(canvas);
    	DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
    	// Horizontal inset kept inside each cell, 1% of screen width, e.g. 10 px on a 1080 px wide
    	// screen; a string stays on one line only if it fits in the column width minus this inset
    	// on both sides.
    	int xPadding = (int)(metrics.widthPixels * 0.01);
    	// draws the grid background and borders
    	new GridField(canvas, _width, _rows, _rowHeight, _backgroundColor, _borderColor, _lineWidth, _gridColumns);
    	
    	Paint textPaint = new Paint();
       	textPaint.setColor(_textColor);
    	textPaint.setStyle(Paint.Style.FILL);
    	textPaint.setAntiAlias(true);
    	int yColumnOrigin = 0;
       	Rect textBounds = new Rect();
    	for (int i = 0; i < _textStrings.size(); i++)
    	{      
    		int currentColumn = i % _gridColumns.size();
    		GridColumn column = _gridColumns.get(currentColumn);
    		textPaint.setTypeface(column._typeface);
    		textPaint.setTextSize(column._typefaceSize);
    		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    		
    		// Returning to column 0 after the first row moves down one row.
    		if (currentColumn == 0 && i >= _gridColumns.size())
    			yColumnOrigin += _rowHeight;
            
    		String text = _textStrings.get(i);
    		textPaint.getTextBounds(text, 0, text.length(), textBounds);
    		int fontHeight = textBounds.height();
			int yPos;
    		if (textBounds.width() <= column._width - (xPadding * 2))
    		{
    			// The baseline is placed so the text's measured height sits in the middle of the
    			// row: rowHeight 40 and fontHeight 20 give a baseline 30 below the row top.
    			yPos = yColumnOrigin + fontHeight + (_rowHeight - fontHeight) / 2;
    			// Right-aligned text keeps the padding from the right edge, centred text ignores
    			// the padding, and any other alignment is drawn from the left with padding.
    			if (column._align == Paint.Align.RIGHT)
    				canvas.drawText(text, column._xOrigin + column._width - textBounds.width() - xPadding, yPos, textPaint);	
    			else if (column._align == Paint.Align.CENTER)
    				canvas.drawText(text, column._xOrigin + ((column._width - textBounds.width())/ 2), yPos, textPaint);
    			else
    				canvas.drawText(text, column._xOrigin + xPadding, yPos, textPaint);	
    		}
    		else
    		{
    			// Wrapped lines are always drawn left-aligned with padding, whatever the column's
    			// alignment.
    			ArrayList<String> textLines = wrapText(text, column._width - (xPadding * 2), textPaint);
    			// Block height uses the font's top metric per line, and the first baseline is set
    			// so the block ends near the row bottom; each later line moves down by the
    			// unwrapped string's bounds height plus half the descent.
    			int totalHeight = textLines.size() * (int)Math.abs(fontMetrics.top);
    			yPos = (_rowHeight + yColumnOrigin) - totalHeight + textBounds.height() / 2;
    			for (int j = 0; j < textLines.size(); j++)
    			{
    				String textLine = textLines.get(j);
    				canvas.drawText(textLine, column._xOrigin + xPadding, yPos, textPaint);
    				yPos += textBounds.height() + (int)(fontMetrics.descent / 2.0f);
    			}
    		} 
    	}
    }
 
    /**
     * Splits text at spaces into lines no wider than width where it can, and each emitted line
     * keeps its trailing space. lastValidIndex is the latest space at which the current line still
     * fitted. For "aa bb cc", where "aa bb" fits but the whole string does not, the spaces at 2
     * and 5 both become break points, and at the last character the text splits into "aa bb " and
     * "cc". An empty string gives an empty list.
     */
    private ArrayList<String> wrapText(String text, int width, Paint paint)
    {
    	ArrayList<String> wrappedText = new ArrayList<String>();
    	int startIndex = 0;
    	int lastValidIndex = -1;
    	Rect bounds = new Rect();
    	for (int i = 0; i < text.length(); i++)
    	{
    		String line;
    		if (i < text.length() - 1)
    		{
	    		char c = text.charAt(i);
	    		if (c == ' ')
	    		{
	    			paint.getTextBounds(text, startIndex, i, bounds);
	    			int currentWidth = bounds.width();
	    			// A line with no earlier space breaks here at the latest, so its word stays whole.
	    			if (currentWidth < width || lastValidIndex < startIndex)
	    				lastValidIndex = i;
	    			else
	    			{
	    				line = text.substring(startIndex, lastValidIndex + 1);
	    				wrappedText.add(line);
	    				startIndex = lastValidIndex + 1;
	    				// The next line can break at this space at the latest.
	    				lastValidIndex = i;
	    			}
	    		}
    		}
    		else
    		{
    			// At the last character the rest is measured once: it is added whole if it fits or
    			// has no break point, otherwise it is split once at lastValidIndex.
    			paint.getTextBounds(text, startIndex, text.length(), bounds);
    			int currentWidth = bounds.width();
    			if (currentWidth < width || lastValidIndex < startIndex)
    			{
    				line = text.substring(startIndex, text.length());
    				wrappedText.add(line);
    			}
    			else
    			{
    				line = text.substring(startIndex, lastValidIndex + 1);
    				wrappedText.add(line);
    				startIndex = lastValidIndex + 1;
    				line = text.substring(startIndex, text.length());
    				wrappedText.add(line);
    			}
    		}
    	}
    	return wrappedText;
    }
}
