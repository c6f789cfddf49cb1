/*
 * Checks the data update that runs when the app starts. Each test serves a data file, a data
 * version and a lowest app version from a DataService on port 80. It then calls startApp before
 * each launch, clicks dialog buttons and checks four things: the board count, the DataVersion
 * metric, the calls the service recorded, and the dialog's background. The Application object is
 * kept across the starts within one test, and each start after the first runs its onCreate again.
 */
package com.intel.desktopboardsdecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.intel.android.lib.AppMetrics;
import com.intel.android.lib.BitmapScaler;

import dataservice.DataService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The data update at start, against the data service stand-in: each test starts the stand-in
 * with its data before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateTest extends AppTest {
	static final String NEWER_DATA = "stubs/dataservice/boards.xml";
	/**
	 * Set by serve. The unreachable-service test starts the app once while this is still null.
	 */
	private DataService _service;
	private BoardsDecoderApplication _app;
	/**
	 * The latest update activity; assertWentHome reads it.
	 */
	private BoardDataUpdateActivity _activity;

	@After
	public void stopService() {
		// Stops the server so that port 80 is free for the next test's service.
		if (_service != null) {
			_service.stop();
		}
	}

	@Test
	public void yesDownloadsTheNewBoardsAndTheNextStartIsUpToDate() throws Exception {
		// Version 2 is above the app's own data version 1, so the check reports an update together
		// with the file's record count.
		serve(NEWER_DATA, 2, "1.0");
		startApp();
		assertEquals(12, _app.getListAllBoards().size());
		launch();
		click(0);	// Yes

		assertEquals(13, _app.getListAllBoards().size());
		assertEquals("2", _app.getAppMetrics().getAppMetric("DataVersion"));
		assertTrue(lastCall().startsWith("NotifyDataUpdateStatus"));
		assertWentHome();

		startApp();
		assertTrue(lastCall().contains("iDataVersion=2"));
		assertEquals(13, _app.getListAllBoards().size());
		launch();
		assertWentHome();
	}

	@Test
	public void noDataOrAnsweredNoGoesHomeWithTheOldBoards() throws Exception {
		// Data version 1 is not above the app's 1, so the check answers not required and no dialog
		// opens.
		serve(NEWER_DATA, 1, "1.0");
		startApp();
		launch();
		assertWentHome();

		// Stopped first because the new service binds the same port.
		_service.stop();
		serve(NEWER_DATA, 2, "1.0");
		startApp();
		launch();
		click(1);	// No
		assertWentHome();
		assertEquals(12, _app.getListAllBoards().size());
		// After No, the check is still the last call, so nothing was downloaded or reported.
		assertTrue(lastCall().startsWith("CheckForNewDecoderData"));
	}

	@Test
	public void tooOldAnAppIsToldSoAndGoesOn() throws Exception {
		// A lowest version of 1.1 is above the app's version, so the check answers a wrong app
		// version.
		serve(NEWER_DATA, 2, "1.1");
		startApp();
		launch();
		assertDialogShows(R.drawable.image_out_of_date);
		click(0);
		assertWentHome();
		assertEquals(1, _service.calls().size());
	}

	@Test
	public void wrongRecordCountIsReportedAndTheOldDataKept() throws Exception {
		// the stand-in counts four records; the parser stops at the stray '&' after two
		Path data = Files.createTempFile("boards", ".xml");
		Files.write(data, ("<NewDataSet><boards><name>A</name></boards><boards><name>B & C</name></boards>"
				+ "<boards><name>D</name></boards><boards><name>E</name></boards></NewDataSet>").getBytes(StandardCharsets.UTF_8));
		serve(data.toString(), 2, "1.0");
		startApp();
		launch();
		click(0);

		assertDialogShows(R.drawable.image_download_fail);
		// The four counted records do not match the two parsed ones, and that mismatch is reported
		// through sErrorMessage.
		assertTrue(lastCall().contains("sErrorMessage=RecordCountError"));
		assertEquals(12, _app.getListAllBoards().size());
		assertEquals("1", _app.getAppMetrics().getAppMetric("DataVersion"));
		click(0);
		assertWentHome();
		startApp();
		assertEquals(12, _app.getListAllBoards().size());
	}

	@Test
	public void anUnreachableServiceGoesHomeOrAsksToTryLater() throws Exception {
		startApp();
		launch();
		assertWentHome();
		assertNull(ShadowDialog.getLatestDialog());

		serve(NEWER_DATA, 2, "1.0");
		startApp();
		launch();
		// Stopped after the check has answered that an update is available, so the download fails
		// once Yes is clicked.
		_service.stop();
		click(0);
		assertDialogShows(R.drawable.image_try_later);
		click(0);
		assertWentHome();
	}

	@Test
	public void autoUpdateOffMakesNoCall() throws Exception {
		serve(NEWER_DATA, 2, "1.0");
		startApp();
		_app.getAppMetrics().setAppMetric(AppMetrics.AUTOUPDATE, AppMetrics.AUTOUPDATE_OFF);
		// Clears the calls from the first start, so the count below only covers the start with
		// auto update off.
		_service.calls().clear();

		startApp();
		launch();
		assertWentHome();
		assertEquals(0, _service.calls().size());
	}

	private void serve(String dataFile, int dataVersion, String lowestAppVersion) throws IOException {
		// Port 80, because the app's address gives no port.
		_service = new DataService(dataFile, dataVersion, lowestAppVersion, 80);
	}

	// a start of the app's process: no metrics singleton yet, then the Application's onCreate
	private void startApp() {
		newProcess();
		if (_app == null) {
			_app = app();
		} else {
			_app.onCreate();
		}
	}

	private void launch() {
		_activity = Robolectric.buildActivity(BoardDataUpdateActivity.class).setup().get();
	}

	private String lastCall() {
		// Needs at least one recorded call; on an empty list get(-1) throws
		// IndexOutOfBoundsException.
		return _service.calls().get(_service.calls().size() - 1);
	}

	private ViewGroup dialogLayout() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return (ViewGroup)((ViewGroup)dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	// clicks a button of the dialog on top: 0 is Yes or OK, 1 is No
	private void click(int button) {
		dialogLayout().getChildAt(button).performClick();
	}

	private void assertDialogShows(int backgroundId) {
		Bitmap shown = ((BitmapDrawable)dialogLayout().getBackground()).getBitmap();
		// Compares the background pixel for pixel with the resource scaled by BitmapScaler with
		// _landscapeWidth / 2. sameAs also needs the same size and config.
		assertTrue(shown.sameAs(new BitmapScaler(_app.getResources(), backgroundId, 1, _app._landscapeWidth / 2).getScaled()));
	}

	private void assertWentHome() {
		assertTrue(_activity.isFinishing());
		// getNextStartedActivity removes the intent from Robolectric's queue, so each launch can
		// be checked only once.
		Intent next = shadowOf(_activity).getNextStartedActivity();
		assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
	}
}
