/*
 * Base for dialogs whose window takes the size of a background bitmap; a subclass adds views to
 * _mainLayout and then calls setContentView() to show it and size the window.
 */
package com.intel.android.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

abstract public class ModalDialog extends Dialog {
	protected int _width, _height;
	protected RelativeLayout _mainLayout;
	
	public ModalDialog(Context context, Bitmap background) {
		super(context, R.style.ModalDialog);
		
		_width = background.getWidth();
		_height = background.getHeight();
		
        _mainLayout = new RelativeLayout(context);
		_mainLayout.setBackgroundDrawable(new BitmapDrawable(background));
	}
	
	/**
	 * The window is sized after the content is set, to the bitmap's pixel width and height.
	 */
	public void setContentView() {
		setContentView(_mainLayout);
		
		// size dialog window to fit image
    	getWindow().setLayout(_width, _height);
	}
}
