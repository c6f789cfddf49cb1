/*
 * Shows every board whose family, friendly name or socket equals the string passed in the
 * launching intent, as a scrolling column of custom-drawn rows under a header with a title, a back
 * button and a compare button. onCreate filters the application's shared board list, picks a
 * scaled badge for each match, builds one ProductButton per match and stacks the buttons at fixed
 * offsets. Tapping a row flips the board's bIsSelected flag and updates the application's shared
 * selected-name list and count. That count also decides whether the compare button is visible.
 * Each ProductButton draws its row once into a bitmap and reuses it until toggleState forces a
 * redraw.
 */
package com.intel.desktopboardsdecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.intel.android.lib.BitmapScaler;
import com.intel.android.lib.BoardProductData;
import com.intel.android.lib.SizedImageButton;
import com.intel.android.lib.SizedTextView;
import com.intel.android.lib.Utils;

import java.util.ArrayList;

public class BoardDetail extends Activity {

	//	Passed in local data
	private String _strSelectedObject = "";
	/**
	 * Only chooses the header suffix; the filter in onCreate compares the selected string against
	 * family, friendly name and socket whatever this value is.
	 */
	private HomeScreen.FilterType _filterType;

	/**
	 * Source of the landscape screen size, header height, header bitmaps, the full board list and
	 * the app-wide selection state.
	 */
	private BoardsDecoderApplication _app = null;
	private int _badgeHeight;
	private int _screenWidth;
	private int _screenHeight;
	private int _rowHeight;
	/**
	 * Gap in pixels added below each row when stacking them.
	 */
	private int _rowPadding;

	private String _headerString;
	private Typeface _tfBold;

	//	Param structures
	private RelativeLayout.LayoutParams _layoutParams;
	/**
	 * Matching boards in the order of the app's list; index i here lines up with index i in
	 * _productButtons.
	 */
	private ArrayList<BoardProductData> _boardProducts = new ArrayList<BoardProductData>();
	private ArrayList<ProductButton> _productButtons = new ArrayList<BoardDetail.ProductButton>();

	//	UI controls

	// Top level
	private RelativeLayout _mainLayout;
	private RelativeLayout _headerLayout;
	private RelativeLayout _rowLayout;
	private ScrollView _scrollView;

	// Header
	private SizedTextView _headerText;
	private SizedImageButton	_backButton;
	private SizedImageButton	_compareButton;

	// Logo bitmaps
	private Bitmap _productBitmap;
	/**
	 * Scaled once per activity; every row whose board maps to a badge shares one of these bitmaps.
	 */
	private Bitmap _atomBitmap;
	private Bitmap _desktopBitmap;
	private Bitmap _extremeBitmap;



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Any exception during setup is only logged; if it comes before setContentView, the
		// activity is left without this layout.
		try {
			// get selected item if passed in
			Bundle b = getIntent().getExtras();
			if (b != null) {
				_strSelectedObject = b.getString("SELECTEDOBJECT");
				// With no extras, the selected string stays empty and _filterType stays null, so
				// no header suffix is chosen.
				_filterType = (HomeScreen.FilterType)b.get("FILTERTYPE");
			}

			//	Get the app
			_app = (BoardsDecoderApplication) getApplication();
			// Landscape sizes are used, so all layout below assumes a landscape screen.
			_screenWidth = _app._landscapeWidth;
			_screenHeight = _app._landscapeHeight;

			// Load the bold font
			_tfBold = Typeface.createFromAsset(getAssets(), "fonts/NeoSansIntel-Medium.ttf");

			//	Size the rows for the screen width
			if (_screenWidth <= 800) {
				// Example on 800x480: the header is 62, so (480 - 62) / 4 = 104 px per row, giving
				// about four rows on screen.
				_rowHeight = (_screenHeight - _app._headerHeight) / 4;
				_rowPadding = 2;
			} else if (_screenWidth <= 1024) {
				// Example on 1024x600: the header is 66, so (600 - 66) / 5 = 106 px per row.
				_rowHeight = (_screenHeight - _app._headerHeight) / 5;
				_rowPadding = 3;
			} else {
				_rowHeight = (_screenHeight - _app._headerHeight) / 5;
				_rowPadding = 3;
			}

			// Example: a 104 px row gives a badge 72 px high.
			_badgeHeight = (int)(_rowHeight * .70);

			BitmapScaler scaler;
			scaler =  new BitmapScaler (getResources(), R.drawable.badge_atom, 2, _badgeHeight);
			_atomBitmap = scaler.getScaled();

			scaler =  new BitmapScaler (getResources(), R.drawable.badge_desktop, 2, _badgeHeight);
			_desktopBitmap = scaler.getScaled();

			scaler =  new BitmapScaler (getResources(), R.drawable.badge_extreme, 2, _badgeHeight);
			_extremeBitmap = scaler.getScaled();

			// A filter type not listed here leaves _headerString null.
			if ( _filterType == HomeScreen.FilterType.BOARDSERIES) {
				_headerString = _strSelectedObject+" Board Series";
			} else if ( _filterType == HomeScreen.FilterType.CHIPSETSERIES) {
				_headerString = _strSelectedObject+" Chipset";
			} else if ( _filterType == HomeScreen.FilterType.SOCKET ) {
				_headerString = _strSelectedObject+" Socket";
			}

			// Loop through all boards and select those with matching series/socket/chipset and add them to our local list
			for (int i = 0; i < _app.listAllBoards.size(); i++) {
				BoardProductData currentBoard = _app.listAllBoards.get(i);
				// Exact, case-sensitive match on any one of the three fields; a board matching
				// several fields is still added only once.
				if (currentBoard.family.contentEquals(_strSelectedObject) || currentBoard.friendlyName.contentEquals(_strSelectedObject) ||
						currentBoard.socket.contentEquals(_strSelectedObject)) {
					_boardProducts.add(currentBoard);
				}
			}

			//	Create the main layout for the activity
			_mainLayout = new RelativeLayout(this);
			_mainLayout.setBackgroundResource(R.drawable.bg_navbar);

			int widthPixels;
			int heightPixels;
			// Header layout contains the title, the 'Back' button and the 'Compare' button
			_headerLayout = new RelativeLayout(this);


			// Setup header title
			widthPixels = (int)(_screenWidth * .60);
			// Title box is 60% of the width and 85% of the header height; the margins below centre
			// it, e.g. 480 px wide on an 800 px screen with a 160 px left margin.
			heightPixels = (int)(_app._headerHeight * .85);
			_headerText = new SizedTextView(this, widthPixels, heightPixels, Color.TRANSPARENT, Color.WHITE, _tfBold, _headerString);

			_layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			_layoutParams.leftMargin = (_screenWidth - widthPixels) / 2;
			_layoutParams.topMargin = (_app._headerHeight - heightPixels) / 2;
			_headerLayout.addView(_headerText, _layoutParams);

			//	Button to go back
			_backButton = new SizedImageButton( this, _app._backBitmap );
			_backButton.setOnClickListener( new View.OnClickListener() {
				public void onClick( View v ) {
					NavigateBack( v );
				}
			} );
			_layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			_layoutParams.leftMargin = 0;
			// Vertically centres the back button in the header.
			_layoutParams.topMargin = (_app._headerHeight - _app._backBitmap.getHeight()) / 2;
			_headerLayout.addView( _backButton, _layoutParams );

			//	Button to go compare boards
			_compareButton = new SizedImageButton( this, _app._compareBitmap );
			_compareButton.setOnClickListener( new View.OnClickListener() {
				public void onClick( View v ) {
					CompareBoards( v );
				}
			} );
			_layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
			// Right-aligns the compare button against the screen edge.
			_layoutParams.leftMargin = _screenWidth - _app._compareBitmap.getWidth();
			_layoutParams.topMargin = (_app._headerHeight - _app._compareBitmap.getHeight()) / 2;
			_headerLayout.addView(_compareButton, _layoutParams);

			_layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
			_layoutParams.leftMargin = 0;
			_layoutParams.topMargin = 0;
			_mainLayout.addView( _headerLayout, _layoutParams );

			//	Create list area to contain the rows representing each board.
			_rowLayout = new RelativeLayout(this);
			_rowLayout.setBackgroundColor(Color.rgb(30, 144, 255));

			// The count is app-wide, so boards selected on other screens also keep the compare
			// button visible.
			if (_app.iNumberOfSelectedBoards == 0) {
				_compareButton.setVisibility(SizedImageButton.INVISIBLE);
			}

			// Each row's top margin is the sum of the previous row heights and paddings, e.g. 0,
			// 106, 212 for 104 px rows with 2 px padding.
			int currentRowYPosition = 0;
			for (int i = 0; i < _boardProducts.size(); i++) {
				// Final so that the click listener below can capture this board.
				final BoardProductData currentBoard = _boardProducts.get(i);
				
				// Pick the badge matching the board's series, chipset or socket; unknown ones keep the previous badge
				if (currentBoard.friendlyName.equals("LGA1366") || currentBoard.friendlyName.equals("7 Series") || currentBoard.friendlyName.equals("LGA2011") )  
				{
					if (currentBoard.family.equals("Extreme")) {
						_productBitmap = _extremeBitmap;
					} else {
						_productBitmap = _desktopBitmap;						
					}
				}
				else if (currentBoard.friendlyName.equals("Media") || currentBoard.friendlyName.equals("Executive") ||  currentBoard.friendlyName.equals("Executive") || currentBoard.friendlyName.equals("4 Series") || currentBoard.friendlyName.equals("LGA775")  )  
				{		
					_productBitmap = _desktopBitmap;
				}
				else if (currentBoard.friendlyName.equals("Innovation") || currentBoard.friendlyName.equals("945 Series") || currentBoard.friendlyName.equals("NM10")
						|| currentBoard.friendlyName.equals("BGA")) 		
				{		
					_productBitmap = _atomBitmap;
				}
				else if (currentBoard.friendlyName.equals("6 Series") || currentBoard.friendlyName.equals("5 Series") || currentBoard.friendlyName.equals("LGA1155")
						|| currentBoard.friendlyName.equals("LGA1156") )
				{
					if (currentBoard.family.equals("Extreme")) {
						_productBitmap = _extremeBitmap;
					} else {
						_productBitmap = _desktopBitmap;						
					}
				}
				
				_productButtons.add(new ProductButton(this, _productBitmap, currentBoard, _screenWidth, _rowHeight));

				// Valid because exactly one button is appended per pass, keeping the list size
				// equal to i + 1.
				final ProductButton productButton = _productButtons.get(i);

				// The selection flag lives on the shared BoardProductData, so rows reopen with
				// their earlier state.
				if (currentBoard.bIsSelected == true) {
					productButton.setBackgroundResource(R.drawable.row_on);
				} else {
					productButton.setBackgroundResource(R.drawable.row_off);
				}

				productButton.setOnClickListener(new View.OnClickListener() {
					public void onClick( View v ) {

						// Both branches keep the flag, the row image, listBoardsSelected and
						// iNumberOfSelectedBoards in step; changing one without the others
						// desynchronises them.
						if (currentBoard.bIsSelected == true) {
							productButton.setBackgroundResource(R.drawable.row_off);
							
							currentBoard.bIsSelected = false;
							productButton.toggleState();
							// Removes the first entry equal to this board's name.
							_app.listBoardsSelected.remove(currentBoard.name);
							_app.iNumberOfSelectedBoards--;
							if (_app.iNumberOfSelectedBoards == 0) {
								_compareButton.setVisibility(SizedImageButton.INVISIBLE);
							}
						} else {
							productButton.setBackgroundResource(R.drawable.row_on);
							
							currentBoard.bIsSelected = true;
							productButton.toggleState();
							// Inserts at the front, so the most recently selected board comes
							// first.
							_app.listBoardsSelected.add(0, currentBoard.name);
							_app.iNumberOfSelectedBoards++;
							if (_app.iNumberOfSelectedBoards > 0) {
								_compareButton.setVisibility(SizedImageButton.VISIBLE);
							}
						}
					}
				});

				// Rows are placed absolutely inside the RelativeLayout by their top margin alone.
				_layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
				_layoutParams.leftMargin = 0;
				_layoutParams.topMargin = currentRowYPosition;
				_rowLayout.addView(productButton, _layoutParams);
				currentRowYPosition += _rowHeight;
				currentRowYPosition += _rowPadding;
			}

			_scrollView = new ScrollView(this);
			_scrollView.setBackgroundColor(Color.rgb(30, 144, 255));
			_scrollView.setSmoothScrollingEnabled(true);
			_layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
			_layoutParams.leftMargin = 0;
			// Starts the list below the header height.
			_layoutParams.topMargin = _app._headerHeight;
			// The scroll view's top margin pushes the list below the header; its child starts at its top.
			_scrollView.addView(_rowLayout, new ScrollView.LayoutParams(_layoutParams.width, _layoutParams.height));
			_mainLayout.addView(_scrollView, _layoutParams);

		    setContentView( _mainLayout );

		} catch ( Exception e ) {
			Log.e( getClass().getName(), e.toString() );
			e.printStackTrace();
		}
	}

	///
	///	Event Handlers
	///
	public void NavigateBack(View v) {
		// Ends this screen and returns to the previous activity on the back stack.
		BoardDetail.this.finish();
	}

	/**
	 * Selections are held in the application object, not in this activity, so they outlive
	 * finishing it.
	 */
	public void CompareBoards(View v) {
		// Exit this activity and start the compare activity
		BoardDetail.this.finish();

		Intent i = new Intent( this, CompareBoards.class );
		startActivity( i );
	}

	/**
	 * A fixed-size button that draws its board's name above the badge in a left column and five
	 * spec lines in a right column. onDraw renders the full row once, snapshots it into
	 * _viewBitmap and draws that snapshot afterwards; toggleState sets _toggled so the next onDraw
	 * renders again. The row background set by the activity shows through the transparent fill.
	 */
	public class ProductButton extends Button {

		/**
		 * Snapshot of the last full render; null until the first onDraw.
		 */
		private Bitmap _viewBitmap = null;
		/**
		 * Set by toggleState to force a full render on the next draw.
		 */
		private boolean _toggled = false;

		BoardProductData _productData;

		private int _width;
		private int _height;
		private Bitmap _bitmap;
		private String _line1;
		private String _line2;
		private String _line3;
		private String _line4;
		private String _line5;

		/**
		 * The five info lines are built once here, so later changes to productData are not
		 * reflected in the text.
		 */
		public ProductButton(Context context, Bitmap bitmap, BoardProductData productData, int width, int height) {
			super(context);

			_productData = productData;
			_width = width;
			_height = height;
			_bitmap = bitmap;
			_line1 = "Chipset: " + _productData.chipset + " - Socket: " + _productData.socket + " - Form Factor: " + _productData.formfactor;
			_line2 = "Memory: " + _productData.memory + " - Video: " + _productData.graphicsport;
			_line3 = "Supported: " + _productData.procsupport + " - PCIe x16: " + _productData.pcie;
			_line4 = "RAID: " + _productData.raid + " - Audio: " + _productData.audio + " - SATA2: " + _productData.sata2 + " - SATA3: " + _productData.sata3;
			_line5 = "USB2: " + _productData.usb2 + " - USB3: " + _productData.usb3 + " - 1394 (ext+int): " + _productData.firewire + " - PATA: " + _productData.pata;
		}

		public void toggleState( ) {
			_toggled = !_toggled;
			// The view's own drawing cache still holds the old state, so it is rebuilt too.
			destroyDrawingCache();
			invalidate();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Always the size given at construction, whatever the parent offers.
			setMeasuredDimension(_width, _height);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// Clearing _toggled here means only one full render follows each toggleState call.
			if (_viewBitmap == null || _toggled == true) {
				_toggled = false;
				_viewBitmap = null;

				// The button has two sections - the product name above its badge on the left,
				// and five lines of product info on the right.

				// The badge column starts at 3.5% of the overall width,
				// and is 40% wider than the badge bitmap.
				int badgeColumnXOrigin;
				int badgeColumnWidth;
				int badgeTextHeight;

				// Example: a width of 800 gives an origin of 28; a 100 px badge gives a 140 px
				// column, so the text starts at 168 and is 632 px wide.
				badgeColumnXOrigin = (int)(_width * 0.035);
				badgeColumnWidth = (int)(_bitmap.getWidth() * 1.4);
				// Height left above the badge for the name.
				badgeTextHeight = _height - _bitmap.getHeight();

				// The text column is positioned after the badge column and takes the remaining width.
				int textColumnXOrigin;
				int textColumnWidth;
				int textColumnHeight;

				textColumnXOrigin = badgeColumnXOrigin + badgeColumnWidth;
				textColumnWidth = _width - (badgeColumnXOrigin) - badgeColumnWidth;
				// Each of the five lines gets a fifth of the row, e.g. 20 px for a 104 px row.
				textColumnHeight = (_height / 5);

				//	Use a paint object to draw our text.
				Paint paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				// Fully transparent, so the row background resource shows through.
				paint.setColor(Color.TRANSPARENT);
				canvas.drawPaint(paint);
				Typeface typeface = Typeface.createFromAsset(BoardDetail.this.getAssets(), "fonts/NeoSansIntel-Medium.ttf");

				paint.setColor(Color.WHITE);
				paint.setAntiAlias(true);
				paint.setTypeface (typeface);

				float f = Utils.getMaxFontSize(_bitmap.getWidth(), badgeTextHeight, typeface, _productData.name);

				paint.setTextSize(f);

				int x = 0;
				int y = 0;

				Rect bounds = new Rect();
				paint.getTextBounds(_productData.name, 0, _productData.name.length(), bounds);

				// How many pixels to add above or below the text and graphic
				y = (_height - (bounds.top * -1) - _bitmap.getHeight()) / 3;
				// Centres the name horizontally in the badge column.
				x = (badgeColumnWidth - bounds.right) / 2;

				// Draw the text and bitmap on the canvas to place at the start
				canvas.drawText(_productData.name, x + badgeColumnXOrigin, (bounds.top * -1) + y, paint);
				// The badge is centred in the column with its bottom y pixels above the row
				// bottom.
				canvas.drawBitmap(_bitmap, ((badgeColumnWidth - _bitmap.getWidth()) / 2) + badgeColumnXOrigin,  _height - _bitmap.getHeight() - y, paint);

				paint.setTypeface (typeface);
				// The size is fitted to _line1 only; the other four lines reuse it.
				f = Utils.getMaxFontSize(textColumnWidth, textColumnHeight, typeface, _line1);

				paint.setTextSize(f);

				int lineCount = 0;
				// Baselines fall at 1 to 5 times the line height, e.g. 20, 40, 60, 80 and 100 in a
				// 104 px row.
				canvas.drawText(_line1, textColumnXOrigin, (textColumnHeight * ++lineCount), paint);
				canvas.drawText(_line2, textColumnXOrigin, (textColumnHeight * ++lineCount), paint);
				canvas.drawText(_line3, textColumnXOrigin, (textColumnHeight * ++lineCount), paint);
				canvas.drawText(_line4, textColumnXOrigin, (textColumnHeight * ++lineCount), paint);
				canvas.drawText(_line5, textColumnXOrigin, (textColumnHeight * ++lineCount), paint);

				// A copy, as the view recycles or redraws its own drawing cache.
				setDrawingCacheEnabled(true);
				_viewBitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
			} else {
				Paint paint = new Paint();
				// Reuses the snapshot instead of measuring and drawing the text again.
				canvas.drawBitmap(_viewBitmap, 0, 0, paint);
			}
		}
	}
}
