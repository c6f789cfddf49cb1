package com.intel.android.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RelativeLayout;

/*
 * This class is the framework of the activity that offers the new data found by the
 * ServerSideDataApplication's check at start, then opens the next activity
 *
 */
public abstract class ServerSideDataActivity extends Activity
{
	// abstract method to set _nextActivity
	protected abstract void setNextActivity();

	// elements of the data service's answer to the update check
	private static final String UPDATE_STATUS	= "UpdateStatus";
	private static final String DATA_VERSION		= "DataVersion";
	private static final String RECORD_COUNT		= "RecordCount";

	protected RelativeLayout	_mainLayout		= null;
	protected Intent			_nextActivity	= null;
	private ServerSideDataApplication _app		= null;
	private Dialog				_dialog			= null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_app = (ServerSideDataApplication)getApplication();

		_mainLayout = new RelativeLayout(this);
		setContentView(_mainLayout);
		// This must run before any branch below, since each one can reach nextActivity, which
		// starts _nextActivity.
		setNextActivity();

		// nothing to offer when auto update is off or the check got no answer
		if (!_app._isUpdateActive || (_app.getHttpRequestStatus() != ServerSideDataApplication.HTTP_RESPONSE_RECEIVED))
		{
			nextActivity();
			return;
		}

		String status = _app.getXmlElementFromResponse(UPDATE_STATUS);
		// A missing status gives null, and String.valueOf(...).equals(null) is false, so it falls
		// through to the last branch.
		if (String.valueOf(ServerSideDataApplication.UPDATE_AVAILABLE).equals(status))
		{
			// keep the descriptors of the new data before the download replaces the response
			_app._newDataVersion = Integer.parseInt(_app.getXmlElementFromResponse(DATA_VERSION));
			_app._newRecordCount = Integer.parseInt(_app.getXmlElementFromResponse(RECORD_COUNT));
			// The last arguments match the names of the public methods downloadData and
			// nextActivity below. Keep them in step when renaming.
			_dialog = new YesNoModalDialog(this, dialogBitmap(R.drawable.image_download_data), bottomPad(), "downloadData", "nextActivity");
			_dialog.show();
		}
		else if (String.valueOf(ServerSideDataApplication.UPDATE_WRONG_APP_VERSION).equals(status))
		{
			showOkDialog(R.drawable.image_out_of_date);
		}
		else
		{
			nextActivity();
		}
	}

	// Yes on the download dialog
	public void downloadData()
	{
		// The yes/no dialog goes first. Every branch below either leaves or replaces _dialog with
		// an OK dialog, which nextActivity later dismisses.
		_dialog.dismiss();
		if (_app.getNewData() != ServerSideDataApplication.HTTP_RESPONSE_RECEIVED)
		{
			showOkDialog(R.drawable.image_try_later);
		}
		else if (_app.processNewData())
		{
			nextActivity();
		}
		else
		{
			showOkDialog(R.drawable.image_download_fail);
		}
	}

	// No on the download dialog, OK on the others, or no dialog at all
	public void nextActivity()
	{
		if (_dialog != null)
		{
			_dialog.dismiss();
		}
		startActivity(_nextActivity);
		// Finishing keeps Back from returning to this screen.
		finish();
	}

	private void showOkDialog(int backgroundId)
	{
		_dialog = new OkModalDialog(this, dialogBitmap(backgroundId), bottomPad(), "nextActivity");
		_dialog.show();
	}

	// the dialogs take half the landscape width
	private Bitmap dialogBitmap(int resId)
	{
		// Side 1 fixes the width, for example 1280 landscape gives 640 wide, with the height
		// following the image's ratio.
		return new BitmapScaler(getResources(), resId, 1, _app._landscapeWidth / 2).getScaled();
	}

	private int bottomPad()
	{
		// For example, 720 / 15 gives 48.
		return _app._landscapeHeight / 15;
	}
}
