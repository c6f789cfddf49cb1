/*
 * Modal dialog with a single OK button centred near the bottom of the background image. Pressing
 * the button calls, by reflection, a public no-argument method named okCallBack on the context
 * passed in, so that context must declare such a method. A missing method, or any exception the
 * method throws, is only printed.
 */
package com.intel.android.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class OkModalDialog extends ModalDialog {
	private int _animationDuration;
	private float _buttonTouchAlpha;
	private Object _handler = null;
	private String _okCallBack = null;
	
	public OkModalDialog(Context context, Bitmap background, int bottomPad, String okCallBack) {
		this(context, background, bottomPad, null, okCallBack, 100, 0.5f);
	}
	public OkModalDialog(Context context, Bitmap background, int bottomPad, Bitmap okImage, String okCallBack) {
		this(context, background, bottomPad, okImage, okCallBack, 100, 0.5f);
	}
	public OkModalDialog(final Context context, Bitmap background, int bottomPad, Bitmap okImage, String okCallBack,
			int animationDuration, float buttonTouchAlpha) {
		super(context, background);
        
        // The context doubles as the callback target.
        _handler = context;
        _okCallBack = okCallBack;
        _animationDuration = animationDuration;
        _buttonTouchAlpha = buttonTouchAlpha;
		
		try {
			// Ok button Bitmap
			Bitmap okButton = okImage;
			if (okButton == null) {
				// create default Ok button
				int nButtonWidth = _width / 2;
				InputStream source = context.getResources().openRawResource(R.drawable.image_ok_button);
				BitmapScaler imgButton = new BitmapScaler(source, 1, nButtonWidth);
				okButton = imgButton.getScaled();
			}
			
			// create Ok button
			SizedImageButton okModalDialogButton = new SizedImageButton(context, okButton, _animationDuration, _buttonTouchAlpha);
			okModalDialogButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					try {
						_handler.getClass().getMethod(_okCallBack).invoke(_handler);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			
			// add Ok button to main layout
			RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Centres the button and lifts it bottomPad above the bottom edge, e.g. a 400x300
			// dialog with a 200x80 button and bottomPad 20 gives a left margin of 100 and a top
			// margin of 200.
			mainParams.leftMargin = _width / 2 - okButton.getWidth() / 2;
			mainParams.topMargin = _height - okButton.getHeight() - bottomPad;
			_mainLayout.addView(okModalDialogButton, mainParams);
		} catch (IOException ex) {
			Log.e(this.getClass().getName(), ex.toString());
			ex.printStackTrace();
		}
		
		// Also runs after an IOException, so the dialog still shows, only without a button.
		setContentView();
	}
}
