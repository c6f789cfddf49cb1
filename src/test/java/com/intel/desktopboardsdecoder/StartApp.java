/*
 * Runs the app's launch path in Robolectric and saves a picture of each screen it reaches.
 * SplashVideo is built and drawn, then its clip's completion listener is fired directly to move
 * on. BoardDataUpdateActivity is built from the intent the splash started. Its dialogs are drawn
 * and answered until it finishes, and HomeScreen is then built from the intent it started. Each
 * stage reads the previous activity's next started intent, so the stages have to run in this
 * order.
 */
package com.intel.desktopboardsdecoder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric from its launcher, as README.md says: plays the splash clip to its
 * end, answers a dialog of the data update with -Danswer (yes or no, yes unless given), and draws
 * each screen it reaches into target/screens/. Not part of the test run: its name is not a test's.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws IOException {
		Activity activity = Robolectric.buildActivity(SplashVideo.class).setup().get();
		draw(activity.getWindow().getDecorView(), "1-splash");
		VideoView clip = (VideoView)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
		// Calls the completion listener the activity set on the clip, so the next activity starts
		// without playing the clip.
		shadowOf(clip).getOnCompletionListener().onCompletion(null);

		activity = Robolectric.buildActivity(BoardDataUpdateActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		BoardsDecoderApplication app = (BoardsDecoderApplication)activity.getApplication();
		System.out.println("Boards at start: " + app.getListAllBoards().size());
		// Numbering starts at 2 because the splash picture is 1, so the dialogs are saved as
		// 2-dialog, 3-dialog and so on until the update activity finishes.
		for (int step = 2; !activity.isFinishing(); step++) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			ViewGroup buttons = (ViewGroup)((ViewGroup)dialog.findViewById(android.R.id.content)).getChildAt(0);
			// Runs the tasks queued on the main thread before the dialog is drawn.
			shadowOf(Looper.getMainLooper()).idle();
			draw(dialog.getWindow().getDecorView(), step + "-dialog");
			// No is picked only when the dialog has a second button and the answer property is
			// "no". A one-button dialog with -Danswer=no still gets its OK at index 0 clicked.
			boolean no = buttons.getChildCount() > 1 && "no".equals(System.getProperty("answer"));
			System.out.println("Dialog with " + buttons.getChildCount() + " button(s): " + (no ? "No" : buttons.getChildCount() > 1 ? "Yes" : "OK"));
			buttons.getChildAt(no ? 1 : 0).performClick();
		}
		System.out.println("Boards now: " + app.getListAllBoards().size());

		activity = Robolectric.buildActivity(HomeScreen.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		draw(activity.getWindow().getDecorView(), "9-home");
		// Counts the SeriesButton views that AppTest.find returns for the home screen's window.
		int rows = AppTest.find(activity.getWindow().getDecorView(), HomeScreen.SeriesButton.class).size();
		System.out.println("Home screen with " + rows + " rows; screens drawn in target/screens/");
	}

	/**
	 * The bitmap takes the view's current width and height, so the view must already be laid out;
	 * a file with the same name is overwritten.
	 */
	private static void draw(View view, String name) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
