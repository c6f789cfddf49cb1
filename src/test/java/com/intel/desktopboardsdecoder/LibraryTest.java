/*
 * Calls library classes directly: the CPU and board XML parsers, the lists CpuProductData builds
 * from a record, the feature text of BoardProductData, line wrapping in TextGridView, and
 * AppMetrics values kept across reloads of its singleton.
 */
package com.intel.desktopboardsdecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.intel.android.lib.AppMetrics;
import com.intel.android.lib.BoardProductData;
import com.intel.android.lib.BoardXmlParser;
import com.intel.android.lib.CpuProductData;
import com.intel.android.lib.CpuXmlParser;
import com.intel.android.lib.GridColumn;
import com.intel.android.lib.TextGridView;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The library calls the app itself does not make.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LibraryTest extends AppTest {
	/**
	 * Two CPU records; the second has only cpu and socket, so records with missing elements must
	 * parse too.
	 */
	static final String CPUS = "<products><product><processorfamily>Core i7</processorfamily><cpu>i7-3770K</cpu>"
			+ "<socket>LGA1155</socket><cores>4</cores><maxturbo>3.9 GHz</maxturbo><avx>Yes</avx></product>"
			+ "<product><cpu>i5-2500</cpu><socket>LGA1155</socket></product></products>";

	@Test
	public void cpuRecordsAreParsedAndListedByType() {
		ArrayList<CpuProductData> cpus = new ArrayList<CpuProductData>();
		// With true the records are loaded into the list, and the return value is their count.
		assertEquals(2, CpuXmlParser.parse(cpus, null, new StringReader(CPUS), true));
		CpuProductData cpu = cpus.get(0);
		// SOCKET and PRODUCT hold the same fields, each starting with its own key: the socket
		// first in one, the CPU name first in the other.
		assertEquals(Arrays.asList("LGA1155", "i7-3770K", "4"), cpu.GetProductData(CpuProductData.ListType.SOCKET).subList(0, 3));
		assertEquals(Arrays.asList("i7-3770K", "LGA1155", "4"), cpu.GetProductData(CpuProductData.ListType.PRODUCT).subList(0, 3));
		List<String> compare = cpu.GetProductData(CpuProductData.ListType.COMPARE);
		// Sizes and strings share one list, compared with equals: COMPARE has 11 entries starting
		// with the family and the CPU name.
		assertEquals(Arrays.asList(11, "Core i7", "i7-3770K"), Arrays.asList(compare.size(), compare.get(0), compare.get(1)));
		List<String> popup = cpu.GetProductData(CpuProductData.ListType.PRODUCTPOPUP);
		// PRODUCTPOPUP has 12 entries, with max turbo third and AVX last.
		assertEquals(Arrays.asList(12, "3.9 GHz", "Yes"), Arrays.asList(popup.size(), popup.get(2), popup.get(11)));
		assertEquals("i5-2500", cpus.get(1).cpu);
	}

	@Test
	public void parsersCountWithoutLoadingPreferTheStreamAndGiveZeroForNoInput() {
		ArrayList<CpuProductData> cpus = new ArrayList<CpuProductData>();
		// With false the records are only counted; the list stays empty, as checked below.
		assertEquals(2, CpuXmlParser.parse(cpus, null, new StringReader(CPUS), false));
		assertEquals(0, CpuXmlParser.parse(cpus, null, null, true));
		assertTrue(cpus.isEmpty());

		ArrayList<BoardProductData> boards = new ArrayList<BoardProductData>();
		String oneBoard = "<NewDataSet><boards><name>DH77EB</name></boards></NewDataSet>";
		// Given both a one-board stream and the two-CPU reader, the board parser counts 1, so the
		// stream is the one read.
		assertEquals(1, BoardXmlParser.parse(boards, new ByteArrayInputStream(oneBoard.getBytes(StandardCharsets.UTF_8)),
				new StringReader(CPUS), false));
		// With no stream and no reader the count is 0 and nothing is added.
		assertEquals(0, BoardXmlParser.parse(boards, null, null, true));
		assertTrue(boards.isEmpty());
	}

	@Test
	public void boardFeaturesShowDashesForEmptyValuesInTheirFixedOrder() {
		BoardProductData board = new BoardProductData();
		board.family = "Media";
		board.chipset = "H77";
		board.usb2 = "4+4";
		// Features form HTML lines joined by bullet entities, and any unset field shows as "--".
		assertTrue(board.getFeatures().startsWith("<b>Chipset: H77 &#8226; Socket: -- &#8226; Form Factor: --<br>Memory: --"));
		assertTrue(board.getFeatures().endsWith("<br>USB2 (ext+int): 4+4 &#8226; USB 3: -- &#8226; 1394 (ext+int): -- &#8226; PATA: --</b>"));
		List<String> features = board.listCompareFeatures();
		assertEquals(16, features.size());
		// 16 compare features in fixed order: family first, chipset third and USB 2 last, with
		// "--" for empty values.
		assertEquals(Arrays.asList("Media", "--", "H77", "--"), features.subList(0, 4));
		assertEquals("4+4", features.get(15));
	}

	@Test
	public void textGridWrapsLongTextWithinItsColumn() {
		Typeface typeface = Typeface.createFromAsset(app().getAssets(), "fonts/NeoSansIntel.ttf");
		// Column widths of 120 and 145 add up to the grid width of 265 checked below.
		ArrayList<GridColumn> columns = new ArrayList<GridColumn>(Arrays.asList(
				new GridColumn(120, Paint.Align.LEFT, typeface, 20), new GridColumn(145, Paint.Align.LEFT, typeface, 20)));
		String text = "Core i7, Core i5 and Core i3 processors on the LGA1155 slot";
		TextGridView grid = new TextGridView(app(), 2, 160, 0xff000000, 0xffffffff, 0xffffffff, 1, columns,
				new ArrayList<String>(Arrays.asList("Processors", text, "Socket", "LGA1155/LGA1156/LGA2011")));
		grid.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Measuring and laying out first gives the view its size, which drawnText uses for its
		// bitmap.
		grid.layout(0, 0, grid.gridWidth(), grid.gridHeight());
		assertEquals(265, grid.gridWidth());

		List<String> lines = drawnText(grid);
		assertEquals("Processors", lines.get(0));
		// a single word wider than its column stays whole
		assertEquals(Arrays.asList("Socket", "LGA1155/LGA1156/LGA2011"), lines.subList(lines.size() - 2, lines.size()));
		// The lines between the first label and the last row are the pieces of the long value.
		List<String> wrapped = lines.subList(1, lines.size() - 2);
		assertTrue(wrapped.size() >= 3);
		// Joining the pieces with no separator gives back the text, so the spaces stay inside the
		// pieces.
		assertEquals(text, String.join("", wrapped));
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(20);
		Rect bounds = new Rect();
		// The padding is 1% of the screen width on each side; a 320-pixel screen gives 3, leaving
		// 139 of the 145-pixel column.
		int padding = (int)(app().getResources().getDisplayMetrics().widthPixels * 0.01);
		for (String line : wrapped) {
			paint.getTextBounds(line.trim(), 0, line.trim().length(), bounds);
			assertTrue(line, bounds.width() <= 145 - 2 * padding);
		}
	}

	@Test
	public void appMetricsKeepTheirValuesInANewInstance() {
		AppMetrics metrics = app().getAppMetrics();
		// Starting the application counted one launch.
		assertEquals("1", metrics.getAppMetric(AppMetrics.APPLAUNCHES));
		metrics.setAppMetric(AppMetrics.AUTOUPDATE, AppMetrics.AUTOUPDATE_OFF);
		metrics.setAppMetric(AppMetrics.DATAVERSION, "7");

		// Each reset makes getInstance load the stored values, so the increment and the two
		// earlier values must survive two reloads.
		newProcess();
		metrics = AppMetrics.getInstance(app());
		metrics.incrementAppMetric(AppMetrics.APPLAUNCHES);
		newProcess();
		metrics = AppMetrics.getInstance(app());
		assertEquals(Arrays.asList("2", "Off", "7"), Arrays.asList(metrics.getAppMetric(AppMetrics.APPLAUNCHES),
				metrics.getAppMetric(AppMetrics.AUTOUPDATE), metrics.getAppMetric(AppMetrics.DATAVERSION)));
	}
}
