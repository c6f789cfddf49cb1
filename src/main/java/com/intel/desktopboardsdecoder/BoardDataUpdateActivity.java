package com.intel.desktopboardsdecoder;

import android.content.Intent;
import android.os.Bundle;

import com.intel.android.lib.ServerSideDataActivity;

public class BoardDataUpdateActivity extends ServerSideDataActivity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// The splash drawable goes on the layout built by the base class, so it must follow
		// super.onCreate.
		_mainLayout.setBackgroundResource(R.drawable.main_splash);
	}

	@Override
	protected void setNextActivity() {
		//
		//	Open the main activity
		//
		_nextActivity = new Intent( this, HomeScreen.class );
	}
}
