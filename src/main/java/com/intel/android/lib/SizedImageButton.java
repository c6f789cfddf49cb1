/*
 * Image button whose measured size is fixed at construction, either the bitmap's own pixel size or
 * an explicit width and height, and which fades toward a lower alpha when a touch goes down.
 */
package com.intel.android.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;

public class SizedImageButton extends ImageButton 
{
	/**
	 * Size reported by onMeasure; it is set only in the constructors.
	 */
	private int _width = 0;
	private int _height = 0;
	private static final int DEFAULT_ANIMATION_DURATION  = 100;
	private static final float DEFAULT_BUTTON_TOUCH_ALPHA = 0.5f;
	private AlphaAnimation _alphaDown;

    public SizedImageButton(Context context, Bitmap buttonImage, int animationDuration, float alphaDown)
    {
    	super(context);
    	_width =  buttonImage.getWidth();
    	_height =  buttonImage.getHeight();
    	this.setImageBitmap(buttonImage);
    	this.setBackgroundColor(Color.TRANSPARENT);
    	// Fades from fully opaque to alphaDown over animationDuration milliseconds; with the
    	// defaults, to 0.5 in 100 ms.
    	_alphaDown = new AlphaAnimation(1.0f, alphaDown);
    	_alphaDown.setDuration(animationDuration);
    }
    public SizedImageButton(Context context, Bitmap buttonImage, int width, int height, int animationDuration, float alphaDown)
    {
    	super(context);
    	_width = width;
    	_height = height;
    	this.setImageBitmap(buttonImage);
    	this.setBackgroundColor(Color.TRANSPARENT);
    	_alphaDown = new AlphaAnimation(1.0f, alphaDown);
    	_alphaDown.setDuration(animationDuration);
    }
    public SizedImageButton(Context context, Bitmap buttonImage)
    {
    	this(context, buttonImage, DEFAULT_ANIMATION_DURATION, DEFAULT_BUTTON_TOUCH_ALPHA);
    }
    public SizedImageButton(Context context, Bitmap buttonImage, int width, int height)
    {
    	this(context, buttonImage, width, height, DEFAULT_ANIMATION_DURATION, DEFAULT_BUTTON_TOUCH_ALPHA);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Parent measure specs are ignored, so layout constraints never change the button's size.
    	setMeasuredDimension(_width, _height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            // ImageButton processes the event first; returning true afterwards consumes every
            // touch, so parents never receive it.
            super.onTouchEvent(event);
            int action = event.getAction();
            
            if (action == MotionEvent.ACTION_DOWN)
            {
            	startAnimation(_alphaDown);
            }
            // always consume the touch event
            return true;
    }
}
