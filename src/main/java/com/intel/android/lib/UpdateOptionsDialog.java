/*
 * Shows a modal dialog with an OK button in the top-right corner and a yes/no pair that acts as a
 * toggle for whether updates are on. The toggle starts from updateStatus, where only the exact
 * string "On" counts as on. Tapping yes or no makes that button fully opaque and dims the other,
 * and isUpdateActive returns the current choice. OK calls, by reflection, the public no-argument
 * method named okCallBack on the context.
 */
package com.intel.android.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

public class UpdateOptionsDialog extends ModalDialog implements View.OnClickListener {
	SizedImageButton _yesButton;
	SizedImageButton _noButton;
	private String _okCallBack = "";
	private Object _handler;
	private RelativeLayout.LayoutParams _layoutParams = null;
	/**
	 * Toggle state; it is public and is also read through isUpdateActive.
	 */
	public boolean _isUpdateActive = false;
	
	public UpdateOptionsDialog(Context context, Bitmap background, int bottomPad, Bitmap okBitmap, String okCallBack, String updateStatus)
	{
		super(context, background);
		
		_handler = context;
		_okCallBack = okCallBack;
		_isUpdateActive = updateStatus.compareTo("On") == 0;
		
		try
		{
			// OK is scaled to a sixth of the background width, and each yes/no button to 37.5% of
			// the dialog width.
			int okButtonWidth = background.getWidth() / 6;
			int yesnoButtonWidth = (int)(_width * 0.375);
			int cornerPadding = (int)(_height * 0.1);		
			// Yes and no each reach this far past the centre line, so their edges overlap. With
			// _width 800 and a 300 px wide scaled yes bitmap, the overlap is 7, yes spans 107 to
			// 407 and no starts at 393.
			int transparencyOverlap = (int)(yesnoButtonWidth * 0.025);
			
			// OK button
			BitmapScaler scaler = new BitmapScaler(okBitmap, 1, okButtonWidth);
			Bitmap scaledBitmap = scaler.getScaled();
			SizedImageButton okButton = new SizedImageButton(context, scaledBitmap, 100, 0.5f);
			okButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// getMethod finds only public methods, inherited ones included; a missing
						// method or one that throws is logged and otherwise ignored.
						Method m = _handler.getClass().getMethod(_okCallBack);
						m.invoke(_handler);
					}
					catch (Exception e)
					{
						Log.e(getClass().getName(), e.toString());
						e.printStackTrace();
					}
				}
			});		
			_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The right edge of OK sits cornerPadding in from the dialog's right edge.
			_layoutParams.leftMargin = _width - scaledBitmap.getWidth() - cornerPadding;
			_layoutParams.topMargin = cornerPadding;
			_mainLayout.addView(okButton, _layoutParams);

			// Yes button
			BitmapDrawable currentBitmap = (BitmapDrawable)context.getResources().getDrawable(R.drawable.image_yes_button);
			scaler = new BitmapScaler(currentBitmap.getBitmap(), 1, yesnoButtonWidth);
			scaledBitmap = scaler.getScaled();
			_yesButton = new SizedImageButton(context, scaledBitmap, 100, 0.5f);
			_yesButton.setId(R.id.btn_yes);
			_yesButton.setOnClickListener(this);		
			_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			_layoutParams.leftMargin = _width / 2 - scaledBitmap.getWidth() + transparencyOverlap;
			_layoutParams.topMargin = (int)(_height * 0.6);
			_mainLayout.addView(_yesButton, _layoutParams);

			// No button
			currentBitmap = (BitmapDrawable)context.getResources().getDrawable(R.drawable.image_no_button);
			scaler = new BitmapScaler(currentBitmap.getBitmap(), 1, yesnoButtonWidth);
			scaledBitmap = scaler.getScaled();
			_noButton = new SizedImageButton(context, scaledBitmap, 100, 0.5f);
			_noButton.setId(R.id.btn_no);
			_noButton.setOnClickListener(this);		
			_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			_layoutParams.leftMargin = _width / 2 - transparencyOverlap;
			_layoutParams.topMargin = (int)(_height * 0.6);
			_mainLayout.addView(_noButton, _layoutParams);
			
			// Dims the unselected button to 128 of 255 so the current choice stands out.
			if (_isUpdateActive)
				_noButton.setAlpha(128);
			else
				_yesButton.setAlpha(128);
	     		
		}
		catch (Exception e)
		{
			// A failure partway through leaves only the buttons added so far, and setContentView
			// below still runs.
			Log.e(getClass().getName(), e.toString());
			e.printStackTrace();
		}
		
		setContentView();
	}
	
	@Override
	public void onClick(View v) {
		// Only yes and no use this listener, so any id other than btn_yes is treated as no.
		if (v.getId() == R.id.btn_yes)
		{
			_isUpdateActive = true;
			_yesButton.setAlpha(255);
			_noButton.setAlpha(128);
		}
		else
		{
			_isUpdateActive = false;
			_yesButton.setAlpha(128);
			_noButton.setAlpha(255);
		}
	}

	public boolean isUpdateActive()
	{
		return _isUpdateActive;
	}
}
