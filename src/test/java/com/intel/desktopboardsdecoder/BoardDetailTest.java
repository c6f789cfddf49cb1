/*
 * Opens BoardDetail with a series name and a filter type as extras, then finds its row views in
 * the window, clicks them and checks the row backgrounds, the drawn colour, the visibility of the
 * Compare button and the application's selection list. The selection lives in the application, so
 * it carries over when BoardDetail is finished and opened again under another filter. The shared
 * helpers open, rows and names are also used by the comparison tests to select boards.
 */
package com.intel.desktopboardsdecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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

/**
 * The application is loaded lazily, so it is created only after AppTest's reset of the metrics
 * singleton.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BoardDetailTest extends AppTest {
	@Test
	public void rowsSelectAndUnselectWithCompareShownWhileAnyIsSelected() {
		// The heading is the first SizedTextView under the decor view.
		BoardDetail boards = open("Media", HomeScreen.FilterType.BOARDSERIES);
		assertEquals("Media Board Series", drawnText(find(boards.getWindow().getDecorView(), SizedTextView.class).get(0)).get(0));
		List<BoardDetail.ProductButton> rows = rows(boards);
		assertEquals(Arrays.asList("DH77EB", "DH67CL", "DH55TC"), names(rows));
		assertTrue(drawnText(rows.get(0)).containsAll(Arrays.asList("DH77EB", "Chipset: H77 - Socket: LGA1155 - Form Factor: Micro ATX")));
		View compare = compareButton(boards);
		assertEquals(View.INVISIBLE, compare.getVisibility());

		// The colour is read before any click, so the later comparison shows that selecting
		// changes what is drawn, not only the background resource id.
		int unselected = drawnColour(rows.get(0));
		rows.get(0).performClick();
		rows.get(2).performClick();
		assertEquals(R.drawable.row_on, shadowOf(rows.get(0).getBackground()).getCreatedFromResId());
		int selected = drawnColour(rows.get(0));
		assertNotEquals(unselected, selected);
		// The selected colour must still show after a redraw.
		rows.get(0).invalidate();	// as pressing it does
		assertEquals(selected, drawnColour(rows.get(0)));
		assertEquals(View.VISIBLE, compare.getVisibility());
		// Both names are listed with DH55TC first, though DH77EB was clicked first.
		assertEquals(Arrays.asList("DH55TC", "DH77EB"), app().getListBoardsSelected());

		// Unselecting one of two boards keeps Compare visible; it hides only when the count drops
		// to 0.
		rows.get(0).performClick();
		assertEquals(R.drawable.row_off, shadowOf(rows.get(0).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, compare.getVisibility());
		rows.get(2).performClick();
		assertEquals(View.INVISIBLE, compare.getVisibility());
		assertEquals(0, app().getiNumberOfSelectedBoards());
		assertTrue(app().getListBoardsSelected().isEmpty());
	}

	@Test
	public void selectionsSurviveGoingBackAndCompareOpensTheComparison() {
		BoardDetail boards = open("LGA1156", HomeScreen.FilterType.SOCKET);
		rows(boards).get(0).performClick();
		// The first SizedImageButton is Back, and pressing it finishes the activity.
		find(boards.getWindow().getDecorView(), SizedImageButton.class).get(0).performClick();	// Back
		assertTrue(boards.isFinishing());

		// DH55TC is in both the LGA1156 socket and the 5 Series chipset, so the row selected under
		// LGA1156 shows as selected here.
		boards = open("5 Series", HomeScreen.FilterType.CHIPSETSERIES);
		List<BoardDetail.ProductButton> rows = rows(boards);
		assertEquals(Arrays.asList("DX58SO2", "DH55TC", "DQ57TM"), names(rows));
		assertEquals(R.drawable.row_on, shadowOf(rows.get(1).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, compareButton(boards).getVisibility());
		// Compare finishes BoardDetail and starts CompareBoards.
		compareButton(boards).performClick();
		assertTrue(boards.isFinishing());
		assertEquals(CompareBoards.class.getName(), shadowOf(boards).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachFilterTypeMatchesItsOwnField() {
		// Each filter type matches only its own field: board series, chipset series and socket
		// give different lists.
		assertEquals(Arrays.asList("DX79SI", "DX58SO2", "DZ77GA-70K"), names(rows(open("Extreme", HomeScreen.FilterType.BOARDSERIES))));
		assertEquals(Arrays.asList("DH67CL", "DB65AL"), names(rows(open("6 Series", HomeScreen.FilterType.CHIPSETSERIES))));
		assertEquals(Arrays.asList("D525MW", "D945GSEJT"), names(rows(open("BGA", HomeScreen.FilterType.SOCKET))));
		// The heading wording follows the filter type, giving "NM10 Chipset" here against "Media
		// Board Series" for a board series.
		assertEquals("NM10 Chipset", drawnText(find(open("NM10", HomeScreen.FilterType.CHIPSETSERIES).getWindow().getDecorView(), SizedTextView.class).get(0)).get(0));
	}

	static BoardDetail open(String name, HomeScreen.FilterType type) {
		Intent intent = new Intent(app(), BoardDetail.class);
		intent.putExtra("SELECTEDOBJECT", name);
		intent.putExtra("FILTERTYPE", type);
		// setup() runs create, start and resume, so the rows exist when the activity is returned.
		return Robolectric.buildActivity(BoardDetail.class, intent).setup().get();
	}

	static List<BoardDetail.ProductButton> rows(BoardDetail boards) {
		// Rows come back in drawing order, which is the order the names are checked in.
		return find(boards.getWindow().getDecorView(), BoardDetail.ProductButton.class);
	}

	static List<String> names(List<BoardDetail.ProductButton> rows) {
		List<String> names = new ArrayList<String>();
		for (BoardDetail.ProductButton row : rows) {
			// Reads the board name from the row's data, not from what it draws.
			names.add(row._productData.name);
		}
		return names;
	}

	// the colour the screen shows near a row's top left corner
	private static int drawnColour(View row) {
		// The whole screen is drawn so the sampled pixel includes everything layered over the row.
		View screen = row.getRootView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		int[] location = new int[2];
		row.getLocationInWindow(location);
		// The window location plus 3 pixels samples just inside the row's top left corner.
		return bitmap.getPixel(location[0] + 3, location[1] + 3);
	}

	private static View compareButton(BoardDetail boards) {
		// The second SizedImageButton is Compare; the first is Back.
		return find(boards.getWindow().getDecorView(), SizedImageButton.class).get(1);
	}
}
