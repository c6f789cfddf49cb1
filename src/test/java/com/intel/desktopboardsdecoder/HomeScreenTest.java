/*
 * Drives HomeScreen: its headings, the series rows that start BoardDetail with the row's name and
 * filter type, a row that is removed and added back, the update options dialog, and the back
 * button. The dialog marks the current choice by image alpha, and its OK button saves the choice
 * through AppMetrics. The test then clears the metrics singleton and calls the application's
 * onCreate again, as a new process would, to show the choice is read back. Back ends the process.
 */
package com.intel.desktopboardsdecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.intel.android.lib.AppMetrics;
import com.intel.android.lib.SizedImageButton;
import com.intel.android.lib.SizedTextView;
import com.intel.android.lib.UpdateOptionsDialog;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeScreenTest extends AppTest {
	@Test
	public void headingsAndRowsOpenTheBoardsOfTheirNameAndType() {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		List<SizedTextView> texts = find(home.getWindow().getDecorView(), SizedTextView.class);
		// The first four SizedTextView views are the title and the three group headings.
		assertEquals(Arrays.asList("Select a Board", "Board Series", "Chipset Series", "Socket Series"),
				Arrays.asList(drawnText(texts.get(0)).get(0), drawnText(texts.get(1)).get(0), drawnText(texts.get(2)).get(0), drawnText(texts.get(3)).get(0)));

		List<HomeScreen.SeriesButton> rows = find(home.getWindow().getDecorView(), HomeScreen.SeriesButton.class);
		// Rows 0, 5 and 11 start the board, chipset and socket groups, whose order matches
		// FilterType.values(); row 16 is the last socket row.
		int[] firstOfType = {0, 5, 11};
		String[] names = {"Extreme", "7 Series", "LGA2011"};
		for (int type = 0; type < 3; type++) {
			rows.get(firstOfType[type]).performClick();
			// getNextStartedActivity takes the intent off Robolectric's queue, so each pass reads
			// only the one its own click started.
			Intent boards = shadowOf(home).getNextStartedActivity();
			assertEquals(BoardDetail.class.getName(), boards.getComponent().getClassName());
			assertEquals(names[type], boards.getStringExtra("SELECTEDOBJECT"));
			assertEquals(HomeScreen.FilterType.values()[type], boards.getSerializableExtra("FILTERTYPE"));
		}
		rows.get(16).performClick();
		assertEquals("BGA", shadowOf(home).getNextStartedActivity().getStringExtra("SELECTEDOBJECT"));
	}

	@Test
	public void aRowTakenOffTheScreenAndPutBackDrawsAgain() {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		HomeScreen.SeriesButton row = find(home.getWindow().getDecorView(), HomeScreen.SeriesButton.class).get(0);
		assertEquals(Arrays.asList("Extreme"), drawnText(row));
		ViewGroup parent = (ViewGroup)row.getParent();
		int index = parent.indexOfChild(row);
		ViewGroup.LayoutParams params = row.getLayoutParams();
		parent.removeView(row);
		// Re-added at the same index with the same layout params, so the row takes its old place.
		parent.addView(row, index, params);
		// There is no assertion; the test passes when drawing the whole screen with the
		// re-attached row finishes without throwing.
		drawnText(home.getWindow().getDecorView());
	}

	@Test
	public void updateOptionIsShownSwitchedSavedAndKeptAcrossARestart() {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		UpdateOptionsDialog dialog = openOptions(home);
		// Alpha 255 marks the current choice and 128 the other, so auto update starts on.
		assertEquals(255, button(dialog, R.id.btn_yes).getImageAlpha());
		assertEquals(128, button(dialog, R.id.btn_no).getImageAlpha());

		button(dialog, R.id.btn_no).performClick();
		assertEquals(128, button(dialog, R.id.btn_yes).getImageAlpha());
		assertEquals(255, button(dialog, R.id.btn_no).getImageAlpha());
		button(dialog, R.id.btn_yes).performClick();
		// Only the last choice before OK counts, so Off is saved.
		button(dialog, R.id.btn_no).performClick();
		okButton(dialog).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Off", app().getAppMetrics().getAppMetric(AppMetrics.AUTOUPDATE));

		// Clearing the singleton makes getInstance load the saved values again, and onCreate reads
		// them into _isUpdateActive.
		newProcess();
		assertEquals("Off", AppMetrics.getInstance(app()).getAppMetric(AppMetrics.AUTOUPDATE));
		app().onCreate();
		assertFalse(app()._isUpdateActive);
		home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		dialog = openOptions(home);
		// The reopened dialog shows the saved Off choice.
		assertEquals(128, button(dialog, R.id.btn_yes).getImageAlpha());
		button(dialog, R.id.btn_yes).performClick();
		okButton(dialog).performClick();
		assertEquals("On", app().getAppMetrics().getAppMetric(AppMetrics.AUTOUPDATE));
	}

	@Test
	public void backEndsTheProcess() {
		// Starts from an empty record so wasKilled reflects only this back press.
		ShadowProcess.clearKilledProcesses();
		Robolectric.buildActivity(HomeScreen.class).setup().get().onBackPressed();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	// the options button is the last button of the header
	private static UpdateOptionsDialog openOptions(HomeScreen home) {
		List<SizedImageButton> buttons = find(home.getWindow().getDecorView(), SizedImageButton.class);
		buttons.get(buttons.size() - 1).performClick();
		UpdateOptionsDialog dialog = (UpdateOptionsDialog)ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static ImageButton button(UpdateOptionsDialog dialog, int id) {
		return (ImageButton)dialog.findViewById(id);
	}

	private static ImageButton okButton(UpdateOptionsDialog dialog) {
		// OK is the first SizedImageButton in the dialog's window, while yes and no are found by
		// id.
		return find(dialog.getWindow().getDecorView(), SizedImageButton.class).get(0);
	}
}
