/*
 * Opens CompareBoards after selecting Media boards through BoardDetail, since the comparison shows
 * whatever selection the application holds. Labels are read from the PositionedTextView views and
 * board values from the other SizedTextView views, both in drawing order. Two board columns are
 * shown at once, and the scroll buttons move them by one. Further tests cover the info buttons and
 * their dialogs, and the Add and Done buttons, which keep or clear the selection.
 */
package com.intel.desktopboardsdecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.intel.android.lib.BoardProductData;
import com.intel.android.lib.PositionedTextView;
import com.intel.android.lib.SizedImageButton;
import com.intel.android.lib.SizedTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CompareBoardsTest extends AppTest {
	@Test
	public void columnsShowTheSelectedBoardsNewestFirstAndScrollOneAtATime() {
		// Rows 0, 1 and 2 are clicked in that order, yet the first column shows DH55TC, the last
		// one clicked.
		CompareBoards compare = compare(0, 1, 2);	// DH77EB, DH67CL, DH55TC
		List<String> rowNames = new ArrayList<String>();
		for (PositionedTextView name : find(compare.getWindow().getDecorView(), PositionedTextView.class)) {
			rowNames.add(drawnText(name).get(0));
		}
		// 17 labels: the board name row plus one per compared feature.
		assertEquals(17, rowNames.size());
		assertEquals(Arrays.asList("Board Name", "Board Family", "Form Factor"), rowNames.subList(0, 3));
		assertEquals("USB 2(ext+int)", rowNames.get(16));

		List<String> cells = cells(compare);
		// 35 cells are one header cell and, for each of the two shown boards, its name and 16
		// feature values; indexes 1 and 2 are the names, 3 to 18 the first column and 19 to 34 the
		// second.
		assertEquals(1 + 2 * 17, cells.size());
		assertEquals(Arrays.asList("DH55TC", "DH67CL"), cells.subList(1, 3));
		List<String> features = app().getListAllBoards().get(app().getIndexOfNamedBoard("DH55TC")).listCompareFeatures();
		// Cells show empty text where the feature list has "--", so the dashes are removed before
		// the string forms are compared.
		assertEquals(features.toString().replace("--", ""), cells.subList(3, 19).toString());

		View left = compare.findViewById(R.id.scrollLeftButton);
		View right = compare.findViewById(R.id.scrollRightButton);
		// With three boards and two columns the view starts at the left end, so only right
		// scrolling is offered.
		assertEquals(View.INVISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
		right.performClick();
		assertEquals(Arrays.asList("DH67CL", "DH77EB"), cells(compare).subList(1, 3));
		// Index 19 starts the second column's values, and offset 7 gives its eighth feature.
		assertEquals("0,1,5,10", cells(compare).get(19 + 7));	// DH77EB's RAID
		assertEquals(View.VISIBLE, left.getVisibility());
		// One step reaches the last pair of boards, so right scrolling is hidden.
		assertEquals(View.INVISIBLE, right.getVisibility());
		left.performClick();
		assertEquals(Arrays.asList("DH55TC", "DH67CL"), cells(compare).subList(1, 3));
		assertEquals(View.INVISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
	}

	@Test
	public void infoButtonsOpenTheirOwnTextAndOnlyProcessorsLinksThePage() {
		CompareBoards compare = compare(0);
		// The three arrays run in parallel: button id, header string and body string for each info
		// dialog.
		int[] ids = {R.id.infoSupportedProcs, R.id.infoFirewire, R.id.infoPATA, R.id.infoUSB2};
		int[] headers = {R.string.compareboards_supportedprocs, R.string.compareboards_firewire, R.string.compareboards_pata, R.string.compareboards_usb2};
		int[] texts = {R.string.compareboards_supportedprocsinfo, R.string.compareboards_firewireinfo, R.string.compareboards_patainfo, R.string.compareboards_usb2info};
		for (int i = 0; i < ids.length; i++) {
			compare.findViewById(ids[i]).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals(compare.getString(headers[i]), ((TextView)dialog.findViewById(R.id.infoscreen_textview_header)).getText().toString());
			assertEquals(compare.getString(texts[i]), ((TextView)dialog.findViewById(R.id.infoscreen_textview_productinfo)).getText().toString());
			// Only the supported processors dialog shows the button that opens a web page; the
			// others hide it with GONE.
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, dialog.findViewById(R.id.imagebutton_compdb).getVisibility());
			if (i == 0) {
				dialog.findViewById(R.id.imagebutton_compdb).performClick();
				// That button starts an ACTION_VIEW intent with an http address, and the dialog
				// closes as well.
				Intent page = shadowOf(compare).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, page.getAction());
				assertEquals("http", page.getData().getScheme());
			} else {
				dialog.findViewById(R.id.imagebutton_back).performClick();
			}
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void oneBoardFillsOneColumnAndAddKeepsWhileDoneClearsTheSelection() {
		CompareBoards compare = compare(1);
		// One board gives the header and 17 cells, and with nothing to scroll the right button
		// stays hidden.
		assertEquals(1 + 17, cells(compare).size());
		assertEquals(View.INVISIBLE, compare.findViewById(R.id.scrollRightButton).getVisibility());
		// The second SizedImageButton is Add; it finishes the comparison but keeps the selection.
		find(compare.getWindow().getDecorView(), SizedImageButton.class).get(1).performClick();	// Add
		assertTrue(compare.isFinishing());
		assertEquals(Arrays.asList("DH67CL"), app().getListBoardsSelected());

		// Built without selecting again, so it shows the selection still held by the application.
		compare = Robolectric.buildActivity(CompareBoards.class).setup().get();
		// Done clears the count, the list and the bIsSelected flag of every board.
		find(compare.getWindow().getDecorView(), SizedImageButton.class).get(0).performClick();	// Done
		assertTrue(compare.isFinishing());
		assertEquals(0, app().getiNumberOfSelectedBoards());
		assertTrue(app().getListBoardsSelected().isEmpty());
		for (BoardProductData board : app().getListAllBoards()) {
			assertFalse(board.bIsSelected);
		}
	}

	// selects rows of the Media boards in that order, then opens the comparison
	private static CompareBoards compare(int... rows) {
		BoardDetail boards = BoardDetailTest.open("Media", HomeScreen.FilterType.BOARDSERIES);
		for (int row : rows) {
			// Rows are looked up again before each click, in drawing order.
			BoardDetailTest.rows(boards).get(row).performClick();
		}
		return Robolectric.buildActivity(CompareBoards.class).setup().get();
	}

	// the text of the header and of the board cells, column by column
	private static List<String> cells(CompareBoards compare) {
		List<String> cells = new ArrayList<String>();
		for (SizedTextView cell : find(compare.getWindow().getDecorView(), SizedTextView.class)) {
			// PositionedTextView extends SizedTextView, so the row labels are dropped here
			// explicitly.
			if (!(cell instanceof PositionedTextView)) {
				cells.addAll(drawnText(cell));
			}
		}
		return cells;
	}
}
