/*
 * Plays the bundled intro video full screen in landscape and, when it ends, starts
 * BoardDataUpdateActivity. The activity finishes itself once it stops, so it does not stay on the
 * back stack.
 */
package com.intel.desktopboardsdecoder;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TableRow;
import android.widget.VideoView;

public class SplashVideo extends Activity implements MediaPlayer.OnCompletionListener {
	
	private BoardsDecoderApplication _app = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		_app = (BoardsDecoderApplication)this.getApplication();
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		final VideoView videoHolder = new VideoView(this) {                
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
			{
				// Always measures to the application's stored landscape size, ignoring the
				// parent's specs.
				setMeasuredDimension(_app._landscapeWidth, _app._landscapeHeight);
			} 
		};

		TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
															TableRow.LayoutParams.MATCH_PARENT);

		videoHolder.setLayoutParams(params);

		setContentView(videoHolder);

		// Built from the package name and the raw resource id, the android.resource form VideoView
		// can open.
		Uri video = Uri.parse("android.resource://com.intel.desktopboardsdecoder/"+R.raw.intel_logo);
		videoHolder.setVideoURI(video);
		videoHolder.setOnCompletionListener(this);
		videoHolder.requestFocus();
		videoHolder.start();
	}
		public void onCompletion (MediaPlayer mp)
		{
			Intent intent = new Intent(this,BoardDataUpdateActivity.class);
    	
			startActivity(intent);        		
		}
		
		@Override
		protected void onStop() {
			super.onStop();
			// Finishing here means that once the splash is left, for the next activity or
			// otherwise, it is gone for good.
			finish();
		}
}
