/*
 * Shows a modal dialog with yes and no buttons along its bottom edge. Each button calls, by
 * reflection, a public no-argument method named by yesCallBack or noCallBack on the context. The
 * three short constructors pass through to the full one, filling in 100 for animation duration,
 * 0.5 for touch alpha and null for both button bitmaps. A null bitmap is replaced by the default
 * yes or no image, scaled to a third of the background width.
 */
package com.intel.android.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class YesNoModalDialog extends ModalDialog {
	/**
	 * Passed on to each SizedImageButton along with _animationDuration.
	 */
	private float _buttonTouchAlpha = 0.0f;
	private String _yesCallBack = "";
	private String _noCallBack = "";
	private Object _handler;
	private int _animationDuration = 100;
	
	public YesNoModalDialog(Context context, Bitmap backgroundBitmap, int bottomPad, String yesCallBack, String noCallBack)
	{
		this(context, backgroundBitmap, bottomPad, null, null, yesCallBack, noCallBack, 100, 0.5f);
	}

	public YesNoModalDialog(Context context, Bitmap backgroundBitmap, int bottomPad, String yesCallBack, String noCallBack, int animationDuration, float buttonTouchAlpha)
	{
		this(context, backgroundBitmap, bottomPad, null, null, yesCallBack, noCallBack, animationDuration, buttonTouchAlpha);
	}
	
	public YesNoModalDialog(Context context, Bitmap backgroundBitmap, int bottomPad, Bitmap yesBitmap, Bitmap noBitmap, String yesCallBack, String noCallBack)
	{
		this(context, backgroundBitmap, bottomPad, yesBitmap, noBitmap, yesCallBack, noCallBack, 100, 0.5f);
	}

	public YesNoModalDialog(Context context, Bitmap backgroundBitmap, int bottomPad, Bitmap yesBitmap, Bitmap noBitmap, String yesCallBack, String noCallBack, int animationDuration, float buttonTouchAlpha)
	{
		super(context, backgroundBitmap);
		
		_handler = context;
		_yesCallBack = yesCallBack;
		_noCallBack = noCallBack;
		_animationDuration = animationDuration;
		_buttonTouchAlpha = buttonTouchAlpha;
		// Width given to the default images, e.g. a 900 px background gives 300 px buttons.
		int buttonWidth = backgroundBitmap.getWidth() / 3;

		try
		{
			if (yesBitmap == null)
			{
				InputStream input = context.getResources().openRawResource(R.drawable.image_yes_button);
				BitmapScaler scaler = new BitmapScaler(input, 1, buttonWidth);
				yesBitmap = scaler.getScaled();
			}
			SizedImageButton yesButton = new SizedImageButton(context, yesBitmap, _animationDuration, _buttonTouchAlpha);
			yesButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// Lookup or call failures only print a stack trace; the tap otherwise does
						// nothing.
						Method m = _handler.getClass().getMethod(_yesCallBack);
						m.invoke(_handler);
					}
					catch (Exception e)
					{
						e.printStackTrace();					}
				}
			});
			
			if (noBitmap == null)
			{
				InputStream input = context.getResources().openRawResource(R.drawable.image_no_button);
				BitmapScaler scaler = new BitmapScaler(input, 1, buttonWidth);
				noBitmap = scaler.getScaled();
			}
			SizedImageButton noButton = new SizedImageButton(context, noBitmap, _animationDuration, _buttonTouchAlpha);
			noButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						Method m = _handler.getClass().getMethod(_noCallBack);
						m.invoke(_handler);
					}
					catch (Exception e)
					{
						e.printStackTrace();					}
				}
			});
			
			// Splits the free width into three equal gaps: left of yes, between the buttons, and
			// right of no. Width 900 with two 300 px buttons gives a gap of 100, yes at 100 and no
			// at 500; integer rounding leaves any remainder at the right.
			int gap = (_width - yesBitmap.getWidth() - noBitmap.getWidth()) / 3;
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = gap;
			// Each button's bottom edge sits bottomPad above the dialog's bottom, so buttons of
			// different heights share a bottom line.
			layoutParams.topMargin = _height - yesBitmap.getHeight() - bottomPad;
			_mainLayout.addView(yesButton, layoutParams);
			
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = yesBitmap.getWidth() + gap * 2;
			layoutParams.topMargin = _height - noBitmap.getHeight() - bottomPad;
			_mainLayout.addView(noButton, layoutParams);
		}
		catch (IOException e)
		{
			// Only IOException is caught; other exceptions leave the constructor. Both buttons are
			// added only after all loading is done, so an IOException here means neither was
			// added, yet setContentView below still runs.
			Log.e(getClass().getName(), e.toString());
			e.printStackTrace();
		}
		setContentView();
	}
}
