/*
 * Shows a side-by-side table comparing the boards the user selected, laid out by hand with
 * absolute margins inside RelativeLayouts. onCreate looks up the selected names in the application
 * object to get their board records, sizes a grid from the landscape screen size, and builds four
 * parts: a fixed header, a fixed title row of board names, a vertically scrolling block of feature
 * rows, and a footer with left and right arrows. The first column holds row labels. The other
 * columns show a window of at most _maxDataColumns boards starting at _displayIndex, and the
 * arrows move that window through UpdateBoards and changeBoardText, which rewrite cell text
 * instead of rebuilding views. Info icons on four label rows open a dialog via onClick, and the
 * Done button also clears the shared selection before finishing.
 */
package com.intel.desktopboardsdecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.intel.android.lib.BitmapScaler;
import com.intel.android.lib.BoardProductData;
import com.intel.android.lib.PositionedTextView;
import com.intel.android.lib.SizedImageButton;
import com.intel.android.lib.SizedTextView;
import com.intel.android.lib.Utils;

import java.util.ArrayList;

public class CompareBoards extends Activity implements View.OnClickListener {

	/**
	 * Shared application object. It supplies the screen metrics, the header height, the prebuilt
	 * button bitmaps, the board lists and the selection state that NavigateDone clears.
	 */
	private BoardsDecoderApplication _app = null;

	/**
	 * Root view passed to setContentView. Every child is placed by leftMargin and topMargin rather
	 * than by relative rules.
	 */
	private RelativeLayout _mainLayout;

	/*
	 * Main layout stuff.
	 */
	private RelativeLayout _headerLayout;
	private SizedTextView _headerText;
	private SizedImageButton _doneButton;
	private SizedImageButton _addButton;

	/**
	 * Scratch LayoutParams reused throughout onCreate. A fresh instance is assigned before each
	 * addView, so reassigning the field leaves views already added with their own params.
	 */
	private RelativeLayout.LayoutParams _layoutParams;

	private RelativeLayout _footerLayout;
	private SizedImageButton _scrollLeftButton;
	private SizedImageButton _scrollRightButton;

	private RelativeLayout _columnTitleLayout;
	private RelativeLayout _columnsLayout;

	private ScrollView _scrollView;

	/*
	 * Dynamically calculated sizes.
	 */
	private int _screenWidth;
	private int _screenHeight;
	/**
	 * Taken from the header height, so the footer strip is as tall as the header.
	 */
	private int _footerHeight;
	/**
	 * Height of one grid row in pixels, a fraction of the screen height chosen by the width
	 * bracket in onCreate.
	 */
	private int _columnHeight;
	private int _columnWidth;
	private int _scrollHeight;
	/**
	 * Per-cell size: the full column size for the title row, reduced by _gridLineWidth for data
	 * rows so the columns layout background shows through as grid lines.
	 */
	private int _effectiveColumnHeight;
	private int _effectiveColumnWidth;
	private int _gridLineWidth;

	/**
	 * Total columns on screen including the label column: 3, 4 or 5 depending on screen width.
	 */
	private int _maxColumns;
	/**
	 * Board columns that fit beside the label column, and the number actually built, which is the
	 * smaller of that and the selected count; e.g. 2 boards on a 4-column screen give 3 and 2.
	 */
	private int _maxDataColumns;
	private int _visibleDataColumns;

	/*
	 * Data.
	 */
	private ArrayList<BoardProductData> _masterBoardList;
	/**
	 * Board records in selection order; with _displayIndex at 0, entry i appears in grid column i
	 * + 1.
	 */
	private ArrayList<BoardProductData> _selectedBoardList;

	/**
	 * Indexed by visible data column, then by row, matching the loops in onCreate and
	 * changeBoardText.
	 */
	private SizedTextView _productTextViews[][];
	private int _selectedBoardCount;
	/**
	 * Index into _selectedBoardList of the board shown in the first data column; only the arrow
	 * buttons change it.
	 */
	private int _displayIndex = 0;

	/*
	 * String arrays for comparison stuff.
	 */
	private final String _typefaceSizingString = "Core 2 Quad, Core 2 Duo, Celeron";

	/**
	 * Row ids double as indices into _comparisonRowNames and into the second dimension of
	 * _productTextViews; row 0 is the fixed title row and the rest scroll.
	 */
	private static final int ROWID_NAME = 0;
	private static final int ROWID_FAMILY = 1;
	private static final int ROWID_FORMFACTOR = 2;
	private static final int ROWID_CHIPSET = 3;
	private static final int ROWID_SOCKET = 4;
	private static final int ROWID_MEMORY = 5;
	private static final int ROWID_GRAPHICSPORT = 6;
	private static final int ROWID_PROCSUPPORT = 7;
	private static final int ROWID_RAID = 8;
	private static final int ROWID_AUDIO = 9;
	private static final int ROWID_PCIE = 10;
	private static final int ROWID_FIREWIRE = 11;
	private static final int ROWID_PATA = 12;
	private static final int ROWID_SATA3 = 13;
	private static final int ROWID_SATA2 = 14;
	private static final int ROWID_USB3 = 15;
	private static final int ROWID_USB2 = 16;
	/**
	 * Rows built per column; the scrolling block holds ROW_COUNT - 1 of them.
	 */
	private static final int ROW_COUNT = 17;

	/**
	 * Label column text, indexed by the ROWID constants, so its order must match those constants
	 * and the field chains in onCreate and changeBoardText.
	 */
	private final String _comparisonRowNames[] = { "Board Name", "Board Family",
			"Form Factor", "Chipset", "Socket", "Memory", "Int. Graphics Port",
			"Supported Processors", "RAID", "Audio", "PCIe x16",
			"1394(ext+int)", "PATA", "SATA 3", "SATA 2(eSATA)", "USB 3",
			"USB 2(ext+int)", "" };

	/*
	 * Fonts.
	 */
	private Typeface _tfNormal;
	/**
	 * Bold is used for the header and label column, normal for data cells and the info dialog.
	 */
	private Typeface _tfBold;

	/**
	 * Builds the whole screen in one pass. The order matters: sizes computed early (_columnHeight,
	 * _columnWidth, _scrollHeight) feed the positions of later views, and the scroll view and
	 * footer are placed from the summed heights above them. Any exception is logged and the
	 * remaining setup is skipped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Get some reusable Typeface objects.
			_tfNormal = Typeface.createFromAsset(this.getAssets(),
					"fonts/NeoSansIntel.ttf");
			_tfBold = Typeface.createFromAsset(this.getAssets(),
					"fonts/NeoSansIntel-Medium.ttf");

			_app = (BoardsDecoderApplication) getApplication();

			/*
			 * Screen size.
			 */
			_screenWidth = _app._landscapeWidth;
			// Landscape dimensions are taken from the application object whatever the current
			// orientation.
			_screenHeight = _app._landscapeHeight;
			_footerHeight = _app._headerHeight;

			/*
			 * Copy boards.
			 */
			_masterBoardList = _app.getListAllBoards();
			_selectedBoardList = new ArrayList<BoardProductData>();

			final ArrayList<String> selectedBoardNames = _app
					.getListBoardsSelected();
			_selectedBoardCount = selectedBoardNames.size();

			/*
			 * Create text views to store text buffers for the board data table.
			 */
			// Holds one slot per selected board, but onCreate fills only the first
			// _visibleDataColumns columns. changeBoardText reads only those columns.
			_productTextViews = new SizedTextView[_selectedBoardCount][ROW_COUNT];

			// Resolves each selected name to its record in the master list, keeping the order in
			// which names were selected.
			for (int i = 0; i < _selectedBoardCount; i++) {
				_selectedBoardList.add(_masterBoardList.get(_app
						.getIndexOfNamedBoard(selectedBoardNames.get(i))));
			}

			/*
			 * Main layout stuff.
			 */
			_mainLayout = new RelativeLayout(this);
			_mainLayout.setBackgroundResource(R.drawable.bg_navbar);

			_headerLayout = new RelativeLayout(this);

			/*
			 * Compute dynamic sizes for buttons and labels.
			 */
			final int headerTextWidth = (int) (_screenWidth * 0.60);
			final int headerTextHeight = (int) (_app._headerHeight * 0.85);

			_headerText = new SizedTextView(this, headerTextWidth,
					headerTextHeight, Color.TRANSPARENT, Color.WHITE, _tfBold,
					"Intel Board Comparison");

			_layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Centers the title horizontally; on a 1280-wide screen the text is 768 wide and
			// starts at (1280 - 768) / 2 = 256.
			_layoutParams.leftMargin = (_screenWidth - headerTextWidth) / 2;
			_layoutParams.topMargin = (_app._headerHeight - headerTextHeight) / 2;

			_headerLayout.addView(_headerText, _layoutParams);

			_doneButton = new SizedImageButton(this, _app._doneBitmap);
			_doneButton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigateDone(v);
				}
			});

			_layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			_layoutParams.leftMargin = 0;
			// Vertically centers the button bitmap within the header height.
			_layoutParams.topMargin = (_app._headerHeight - _app._doneBitmap
					.getHeight()) / 2;

			_headerLayout.addView(_doneButton, _layoutParams);

			_addButton = new SizedImageButton(this, _app._addBitmap);
			_addButton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigateAdd(v);
				}
			});

			_layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Right-aligns the add button by subtracting its bitmap width from the screen width.
			_layoutParams.leftMargin = _screenWidth - _app._addBitmap.getWidth();
			_layoutParams.topMargin = (_app._headerHeight - _app._addBitmap
					.getHeight()) / 2;

			_headerLayout.addView(_addButton, _layoutParams);

			_layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			_layoutParams.leftMargin = 0;
			_layoutParams.topMargin = 0;
			_mainLayout.addView(_headerLayout, _layoutParams);

			/*
			 * Board column titles (board names) - these are fixed.
			 */
			_columnTitleLayout = new RelativeLayout(this);

			_layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			_layoutParams.leftMargin = 0;
			// The title row sits directly below the header, outside the scroll view, so board
			// names stay visible while feature rows scroll.
			_layoutParams.topMargin = _app._headerHeight;
			_mainLayout.addView(_columnTitleLayout, _layoutParams);

			/*
			 * The entire "columns" underneath.
			 */
			_columnsLayout = new RelativeLayout(this);
			// This background shows in the gaps left by the shrunk data cells, forming the grid
			// lines.
			_columnsLayout.setBackgroundResource(R.drawable.bg_navbar);

			// Width brackets: up to 800 pixels gives 3 columns with 1-pixel lines, up to 1024
			// gives 4 with 2-pixel lines, and anything wider gives 5. For example, a 1280x800
			// screen gets 5 columns of 256 and rows of (int)(800 * 0.0475) = 38.
			if (_screenWidth <= 800) {
				_columnHeight = (int) (_screenHeight * 0.06);
				_gridLineWidth = 1;
				_maxColumns = 3;
			} else if (_screenWidth <= 1024) {
				_columnHeight = (int) (_screenHeight * 0.05);
				_gridLineWidth = 2;
				_maxColumns = 4;
			} else {
				_columnHeight = (int) (_screenHeight * 0.0475);
				_gridLineWidth = 2;
				_maxColumns = 5;
			}

			_maxDataColumns = _maxColumns - 1;
			_visibleDataColumns = (_selectedBoardCount < _maxDataColumns) ? _selectedBoardCount
					: _maxDataColumns;

			_columnWidth = _screenWidth / _maxColumns;

			// The height left for the scrolling rows after the header, the fixed title row and the
			// footer; e.g. 800 - 60 - 38 - 60 = 642 with a 60-pixel header.
			_scrollHeight = _screenHeight - _app._headerHeight
					- _columnHeight - _footerHeight;

			// One font size is shared by all data cells, computed from the cell area minus the
			// grid line width against a sample string; label cells use it plus 2.
			final int typefaceSize = Utils.getMaxFontSize(_columnWidth
					- _gridLineWidth, _columnHeight - _gridLineWidth, _tfNormal,
					_typefaceSizingString);

			final Bitmap infoBitmap = new BitmapScaler(this.getResources(),
					R.drawable.info, 2, _columnHeight).getScaled();

			final int infoBitmapWidth = infoBitmap.getWidth();
			// A right pad of 3% of the column width. The icon width plus this pad is handed to
			// each label cell, covering the space the info icon takes at the cell's left edge.
			final int infoBitmapRightPad = (int) (_columnWidth * 0.03);

			String text = null;
			// The outer loop walks columns (0 is labels, then one per visible board) and the inner
			// loop walks rows. Only the first _visibleDataColumns boards are filled in here; later
			// windows come from changeBoardText.
			for (int i = 0; i < _visibleDataColumns + 1; i++) {
				for (int j = 0; j < ROW_COUNT; j++) {
					_effectiveColumnWidth = (j == 0) ? _columnWidth
							: _columnWidth - _gridLineWidth;
					_effectiveColumnHeight = (j == 0) ? _columnHeight
							: _columnHeight - _gridLineWidth;

					// row is the vertical slot inside whichever layout the cell joins. The title
					// row is slot 0 of _columnTitleLayout, and data row j goes to slot j - 1 of
					// _columnsLayout, so both start at the top of their own layout.
					int row = 0;
					int backgroundColor = 0;
					if (j == 0) {
						// Title row.
						backgroundColor = Color.BLACK;
						row = j;
					} else {
						// Regular data row.
						backgroundColor = Color.rgb(30, 144, 255);
						row = j - 1;
					}

					/*
					 * View position.
					 */
					_layoutParams = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
					_layoutParams.leftMargin = _columnWidth * i;
					_layoutParams.topMargin = _columnHeight * row;

					/*
					 * First column is dictionary.
					 */
					if (i == 0) {
						/*
						 * Create text view for the first column.
						 */
						final PositionedTextView textView = new PositionedTextView(
								this, _effectiveColumnWidth,
								_effectiveColumnHeight, backgroundColor,
								Color.WHITE, _tfBold, typefaceSize + 2,
								_comparisonRowNames[j], infoBitmapWidth
										+ infoBitmapRightPad);

						if (j == 0) {
							_columnTitleLayout.addView(textView, _layoutParams);
						} else {
							_columnsLayout.addView(textView, _layoutParams);
						}

						// Only these four rows get an info icon; the id set below selects the
						// dialog text in onClick.
						if ((j == ROWID_PROCSUPPORT)
								|| (j == ROWID_FIREWIRE) || (j == ROWID_PATA)
								|| (j == ROWID_USB2)) {
							final SizedImageButton infoButton = new SizedImageButton(
									this, infoBitmap, infoBitmapWidth,
									infoBitmap.getHeight());

							// The icon sits at the left edge of the label cell in the same row
							// slot, with its width fixed to the icon's width.
							_layoutParams = new RelativeLayout.LayoutParams(
									LayoutParams.FILL_PARENT,
									LayoutParams.FILL_PARENT);
							_layoutParams.width = infoBitmapWidth;
							_layoutParams.leftMargin = 0;
							_layoutParams.topMargin = _columnHeight * row;

							_columnsLayout.addView(infoButton, _layoutParams);

							switch (j) {
							case ROWID_PROCSUPPORT:
								infoButton.setId(R.id.infoSupportedProcs);
								break;
							case ROWID_FIREWIRE:
								infoButton.setId(R.id.infoFirewire);
								break;
							case ROWID_PATA:
								infoButton.setId(R.id.infoPATA);
								break;
							case ROWID_USB2:
								infoButton.setId(R.id.infoUSB2);
								break;
							}

							// The activity handles these clicks itself; in this class only these
							// four buttons are wired to onClick.
							infoButton.setOnClickListener(this);
						}
					} else {
						// Data column i shows board i - 1 because column 0 holds the labels.
						final BoardProductData productData = _selectedBoardList
								.get(i - 1);

						// The chain maps each row id to the matching record field. The same chain
						// appears in changeBoardText, and both must change together.
						if (j == ROWID_NAME) {
							text = productData.name;
						} else if (j == ROWID_FAMILY) {
							text = productData.family;
						} else if (j == ROWID_FORMFACTOR) {
							text = productData.formfactor;
						} else if (j == ROWID_CHIPSET) {
							text = productData.chipset;
						} else if (j == ROWID_SOCKET) {
							text = productData.socket;
						} else if (j == ROWID_MEMORY) {
							text = productData.memory;
						} else if (j == ROWID_GRAPHICSPORT) {
							text = productData.graphicsport;
						} else if (j == ROWID_PROCSUPPORT) {
							text = productData.procsupport;
						} else if (j == ROWID_RAID) {
							text = productData.raid;
						} else if (j == ROWID_AUDIO) {
							text = productData.audio;
						} else if (j == ROWID_PCIE) {
							text = productData.pcie;
						} else if (j == ROWID_FIREWIRE) {
							text = productData.firewire;
						} else if (j == ROWID_PATA) {
							text = productData.pata;
						} else if (j == ROWID_SATA3) {
							text = productData.sata3;
						} else if (j == ROWID_SATA2) {
							text = productData.sata2;
						} else if (j == ROWID_USB3) {
							text = productData.usb3;
						} else if (j == ROWID_USB2) {
							text = productData.usb2;
						}

						/*
						 * Create the board text grid cell, its text is
						 * replaced when scrolling.
						 */
						_productTextViews[i - 1][j] = new SizedTextView(this,
								_effectiveColumnWidth,
								_effectiveColumnHeight, backgroundColor,
								Color.WHITE, _tfNormal, typefaceSize, text);

						// Board name cells go into the fixed title layout and all other cells into
						// the scrolling layout.
						if (j == 0) {
							_columnTitleLayout.addView(
									_productTextViews[i - 1][j], _layoutParams);
						} else {
							_columnsLayout.addView(_productTextViews[i - 1][j],
									_layoutParams);
						}
					}

				}

			}

			_scrollView = new ScrollView(this);
			_scrollView.setSmoothScrollingEnabled(true);
			_layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// The content height is the 16 data rows; the scroll view scrolls only when that
			// exceeds _scrollHeight.
			_layoutParams.height = _columnHeight * (ROW_COUNT - 1);
			_scrollView.addView(_columnsLayout, _layoutParams);

			_layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			_layoutParams.leftMargin = 0;
			// Placed just below the header and the fixed title row.
			_layoutParams.topMargin = _app._headerHeight + _columnHeight;
			_layoutParams.height = _scrollHeight;

			_mainLayout.addView(_scrollView, _layoutParams);

			/*
			 * Scroll left/right buttons.
			 */
			_footerLayout = new RelativeLayout(this);

			_scrollLeftButton = new SizedImageButton(this,
					_app._scrollLeftBitmap);
			_scrollLeftButton.setId(R.id.scrollLeftButton);
			_scrollLeftButton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					UpdateBoards(_scrollLeftButton);
				}
			});

			_layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			_layoutParams.leftMargin = 0;
			_layoutParams.topMargin = (_app._headerHeight - _app._scrollLeftBitmap
					.getHeight()) / 2;

			_footerLayout.addView(_scrollLeftButton, _layoutParams);

			// Starts hidden because the window begins at the first board.
			_scrollLeftButton.setVisibility(View.INVISIBLE);

			_scrollRightButton = new SizedImageButton(this,
					_app._scrollRightBitmap);
			_scrollRightButton.setId(R.id.scrollRightButton);
			_scrollRightButton.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					UpdateBoards(_scrollRightButton);
				}
			});

			_layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			_layoutParams.leftMargin = _screenWidth
					- _app._scrollRightBitmap.getWidth();
			_layoutParams.topMargin = (_app._headerHeight - _app._scrollRightBitmap
					.getHeight()) / 2;

			_footerLayout.addView(_scrollRightButton, _layoutParams);

			// The right arrow shows only when more boards are selected than fit; e.g. 5 boards
			// with 3 data columns leave it visible.
			if (_selectedBoardCount <= _maxDataColumns) {
				_scrollRightButton.setVisibility(View.INVISIBLE);
			}

			_layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			_layoutParams.leftMargin = 0;
			// Header plus title row plus scroll height equals screenHeight - footerHeight, so the
			// footer fills the bottom strip.
			_layoutParams.topMargin = _app._headerHeight + _columnHeight
					+ _scrollHeight;
			_layoutParams.height = _footerHeight;
			_mainLayout.addView(_footerLayout, _layoutParams);

			setContentView(_mainLayout);

		} catch (Exception ex) {
			Log.e(this.getClass().getName(), ex.toString());
			ex.printStackTrace();
		}
	}

	/**
	 * Rewrites the text of the existing cells for the window starting at _displayIndex instead of
	 * creating views; data column i shows board _displayIndex + i. It requires _displayIndex +
	 * _visibleDataColumns <= _selectedBoardCount, which the arrow visibility set in UpdateBoards
	 * maintains.
	 */
	private void changeBoardText() {
		String text = null;
		for (int i = 0; i < _visibleDataColumns; i++) {
			final BoardProductData productData = _selectedBoardList
					.get(_displayIndex + i);

			for (int j = 0; j < ROW_COUNT; j++) {
				if (j == ROWID_NAME) {
					text = productData.name;
				} else if (j == ROWID_FAMILY) {
					text = productData.family;
				} else if (j == ROWID_FORMFACTOR) {
					text = productData.formfactor;
				} else if (j == ROWID_CHIPSET) {
					text = productData.chipset;
				} else if (j == ROWID_SOCKET) {
					text = productData.socket;
				} else if (j == ROWID_MEMORY) {
					text = productData.memory;
				} else if (j == ROWID_GRAPHICSPORT) {
					text = productData.graphicsport;
				} else if (j == ROWID_PROCSUPPORT) {
					text = productData.procsupport;
				} else if (j == ROWID_RAID) {
					text = productData.raid;
				} else if (j == ROWID_AUDIO) {
					text = productData.audio;
				} else if (j == ROWID_PCIE) {
					text = productData.pcie;
				} else if (j == ROWID_FIREWIRE) {
					text = productData.firewire;
				} else if (j == ROWID_PATA) {
					text = productData.pata;
				} else if (j == ROWID_SATA3) {
					text = productData.sata3;
				} else if (j == ROWID_SATA2) {
					text = productData.sata2;
				} else if (j == ROWID_USB3) {
					text = productData.usb3;
				} else if (j == ROWID_USB2) {
					text = productData.usb2;
				}

				// Row 0 also updates the board name in the fixed title row, because those views
				// live in the same array.
				_productTextViews[i][j].changeText(text);
			}
		}
	}

	/**
	 * Moves the board window one step for the arrow whose id matches, refreshes the cells, then
	 * recomputes arrow visibility. The left arrow shows whenever the window is past the first
	 * board, and the right arrow hides once the window's last column reaches the last board. For 6
	 * boards and 3 data columns, indexes 0 to 3 are reachable; at 3, 3 + 3 == 6 hides the right
	 * arrow. Exceptions are caught and ignored.
	 */
	public synchronized void UpdateBoards(View v){
		try{
			int viewId = v.getId();
		
			if (viewId == R.id.scrollRightButton) {
				_displayIndex++;
			} else if (viewId == R.id.scrollLeftButton) {
				_displayIndex--;
			}
			
			this.changeBoardText();
			
			if (_displayIndex > 0) {
				_scrollLeftButton.setVisibility(View.VISIBLE);
			} else {
				_scrollLeftButton.setVisibility(View.INVISIBLE);
			}
			if (_displayIndex + _maxDataColumns == _selectedBoardCount) {
				_scrollRightButton.setVisibility(View.INVISIBLE);
			} else if (_displayIndex + _maxDataColumns < _selectedBoardCount) {
				_scrollRightButton.setVisibility(View.VISIBLE);
			}
		}
		catch(Exception ex){
			
		}
	}
	
	/**
	 * Resets the shared selection (each board's flag, the count and the name list) before
	 * finishing, so the next comparison starts empty; the reset is skipped when the count is
	 * already zero.
	 */
	public void NavigateDone(View v) {
		if (_app.iNumberOfSelectedBoards > 0) {
			for (int i = 0; i < _app.listAllBoards.size(); i++)
				_app.listAllBoards.get(i).bIsSelected = false;
			_app.iNumberOfSelectedBoards = 0;
			_app.listBoardsSelected.clear();

		}
		finish();
	}

	/**
	 * Finishes without touching the selection, so the chosen boards remain selected in the
	 * application object.
	 */
	public void NavigateAdd(View v) {
		finish();
	}

	/**
	 * Shows the info dialog for one of the four info icons. The icon's id picks a header and a
	 * body string resource, each parsed as HTML. Only the supported processors icon keeps the
	 * dialog's extra button, which dismisses the dialog and opens the page from BrowseToCompDB. An
	 * id outside the four leaves both strings empty.
	 */
	@Override
	public void onClick(View v) {
		CharSequence strHeader = "";
		CharSequence strInfo = "";
		switch (v.getId()) {
		case R.id.infoSupportedProcs: {
			strHeader = Html.fromHtml(getText(
					R.string.compareboards_supportedprocs).toString());
			strInfo = Html.fromHtml(getText(
					R.string.compareboards_supportedprocsinfo).toString());
		}
			break;
		case R.id.infoFirewire: {
			strHeader = Html.fromHtml(getText(R.string.compareboards_firewire)
					.toString());
			strInfo = Html.fromHtml(getText(
					R.string.compareboards_firewireinfo).toString());
		}
			break;
		case R.id.infoPATA: {
			strHeader = Html.fromHtml(getText(R.string.compareboards_pata)
					.toString());
			strInfo = Html.fromHtml(getText(R.string.compareboards_patainfo)
					.toString());
		}
			break;
		case R.id.infoUSB2: {
			strHeader = Html
					.fromHtml(getText(R.string.compareboards_usb2).toString());
			strInfo = Html.fromHtml(getText(R.string.compareboards_usb2info)
					.toString());
		}
			break;
		}

		// A new dialog is built on each click; the inner listeners capture it as final so they can
		// dismiss it.
		final Dialog dialog = new Dialog(this, R.style.FeatureDialog);
		dialog.setContentView(R.layout.infoscreen);

		// Setup compdb button
		ImageButton compdb_btn = (ImageButton) dialog
				.findViewById(R.id.imagebutton_compdb);
		// Did user click button from ProcSupport info button
		if (v.getId() == R.id.infoSupportedProcs) {
			compdb_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					BrowseToCompDB(v);
				}
			});
		} else {
			// Remove button, this is not the supported processors info button
			compdb_btn.setVisibility(View.GONE);
		}

		ImageButton close_btn = (ImageButton) dialog
				.findViewById(R.id.imagebutton_back);
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		TextView textviewHeader = (TextView) dialog
				.findViewById(R.id.infoscreen_textview_header);
		TextView textviewProductInfo = (TextView) dialog
				.findViewById(R.id.infoscreen_textview_productinfo);

		textviewHeader.setTypeface(_tfNormal);
		textviewHeader.setText(strHeader);

		textviewProductInfo.setTypeface(_tfNormal);
		textviewProductInfo.setText(strInfo);

		dialog.show();
	}

	/**
	 * Opens a fixed web address through an ACTION_VIEW intent, handled by whichever app the system
	 * resolves for it.
	 */
	public void BrowseToCompDB(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://processormatch.intel.com"));
		startActivity(i);
	}
}
