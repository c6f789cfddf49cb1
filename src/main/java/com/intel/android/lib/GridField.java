/*
 * Draws a table grid onto a canvas from its constructor: it fills the whole canvas with the
 * background colour, draws a border box, and then draws vertical lines at column origins and
 * horizontal lines between rows.
 */
package com.intel.android.lib;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class GridField {
	public GridField(Canvas canvas, int width, int rows, int rowHeight,  
			int backgroundColor, int borderColor, int borderLineWidth, 
			ArrayList<GridColumn> gridColumns) {
        int gridLeft = 1;
        int gridTop = 1;
        int gridWidth = width;	// grid fits right up to the edge
        int gridHeight = rows * rowHeight;
        // Pulls the right and bottom edges inward so a thick stroke stays on the canvas, e.g.
        // width 300 with border width 3 gives gridRight 298, and border width 1 gives 299.
        int gridRight = gridWidth - (borderLineWidth > 1 ? borderLineWidth-1 : 1);
        int gridBottom = gridHeight - (borderLineWidth > 1 ? borderLineWidth-1 : 1);
		
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		
		paint.setColor(backgroundColor);
		canvas.drawPaint(paint);
		
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderLineWidth);
		canvas.drawLine(gridLeft, gridTop, gridRight, gridTop, paint);
		canvas.drawLine(gridRight, gridTop, gridRight, gridBottom, paint);
		canvas.drawLine(gridRight, gridBottom, gridLeft, gridBottom, paint);
		canvas.drawLine(gridLeft, gridBottom, gridLeft, gridTop, paint);
		
		GridColumn gridColumn;
		// Column 0 is skipped, so only later columns get a line, drawn at their _xOrigin, which
		// must already be set.
		for (int col=1; col<gridColumns.size(); col++) {
			gridColumn = gridColumns.get(col);
			// draw vertical lines
			canvas.drawLine(gridColumn._xOrigin, gridTop, gridColumn._xOrigin, gridHeight-1, paint);
		}
		// Lines fall at rowHeight*row, e.g. 3 rows of 40 give lines at 40 and 80, while the bottom
		// edge comes from the border.
		for (int row=1; row<rows; row++) {
			// draw horizontal lines
			canvas.drawLine(gridLeft, rowHeight*row, gridWidth-1, rowHeight*row, paint);
		}
	}
}
