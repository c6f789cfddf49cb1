/*
 * Builds the landing screen in code: a header bar with an icon, a title and an options button,
 * above a scrolling list of seventeen tappable rows grouped under three headings. Row labels come
 * from seriesNames, split by index into board series (0 to 4), chipset series (5 to 10) and
 * sockets (11 to 16), and each row carries the matching FilterType. Tapping a row opens
 * BoardDetail with that row's label and filter type as extras. The options button opens an update
 * dialog whose OK path stores the auto-update choice as "On" or "Off" in app metrics.
 */
package com.intel.desktopboardsdecoder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.intel.android.lib.AppMetrics;
import com.intel.android.lib.BitmapScaler;
import com.intel.android.lib.SizedImageButton;
import com.intel.android.lib.SizedTextView;
import com.intel.android.lib.UpdateOptionsDialog;
import com.intel.android.lib.Utils;

public class HomeScreen extends Activity implements View.OnClickListener {

	private BoardsDecoderApplication _app = null;
	AppMetrics _appMetrics;
	
	private static final String CLASSIC = "Classic";
	private static final String INNOVATION = "Innovation";
	private static final String EXECUTIVE = "Executive";
	private static final String EXTREME = "Extreme";
	private static final String MEDIA = "Media";
	
	private static final String SERIES7 = "7 Series";
	private static final String SERIES6 = "6 Series";
	private static final String SERIES5 = "5 Series";
	private static final String SERIES4 = "4 Series";
	private static final String SERIES945 = "945 Series";
	private static final String NM10 = "NM10";

	private static final String LGA2011 = "LGA2011";
	private static final String LGA1366 = "LGA1366";
	private static final String LGA1155 = "LGA1155";
	private static final String LGA1156 = "LGA1156";
	private static final String LGA775 = "LGA775";
	private static final String BGA = "BGA";
	
	/**
	 * Order matters: onCreate reads this array by fixed index ranges, so adding, removing or
	 * moving a name means changing the three loop bounds as well.
	 */
	private static final String[] seriesNames = {EXTREME,MEDIA,EXECUTIVE,CLASSIC,INNOVATION,
		SERIES7,SERIES6,SERIES5,SERIES4,SERIES945,NM10, 
		LGA2011,LGA1366,LGA1155,LGA1156,LGA775,BGA};
	
	/**
	 * Sent with the row name as the FILTERTYPE extra, so BoardDetail can tell which kind of name
	 * it received.
	 */
	public enum FilterType{BOARDSERIES,CHIPSETSERIES,SOCKET}

	private int _screenWidth;
	private int _screenHeight;
	private RelativeLayout _mainLayout;
	private RelativeLayout.LayoutParams _layoutParams;
	private RelativeLayout _rowLayout;
	private ImageView _desktopImage;
	private SizedTextView _headerText;

	private SizedImageButton _optionsButton;
	// Update options dialog
	private UpdateOptionsDialog _updateOptionDialog = null;

	/**
	 * Row and heading heights are set in onCreate as a fraction of the screen height left under
	 * the header; _rowPadding is the gap between rows.
	 */
	private int _rowHeight;
	private int _seriesTextHeight;

	private Typeface _tfNormal;
	private Typeface _tfBold;

	private RelativeLayout _headerLayout;
	private int _rowPadding;
	private ScrollView _scrollView;
	
	
	
	// Row button that draws its label once, then reuses the cached drawing.
	
	public class SeriesButton extends Button
	{
		private String _name;
		private FilterType _filter;
		private int _width;
		private int _height;
        private AlphaAnimation _alphaDown;

		/**
		 * Null until the first onDraw; after that every draw just copies this bitmap, so a change
		 * to _name or size after the first draw would not show.
		 */
		private Bitmap _viewBitmap = null;
		
		public SeriesButton(Context cxt, int width, int height, String name, FilterType filter)
		{
			super(cxt);
			_width = width;
			_height = height;
			_name = name;
			_filter = filter;
			
            // Fades to half opacity over 100 ms on touch down as press feedback; no end state is
            // kept, so the view returns to full opacity afterwards.
            _alphaDown = new AlphaAnimation(1.0F, 0.5F);
            _alphaDown.setDuration(100L);	
		}
	    
	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	    {
	        // Ignores the parent's measure specs and always reports the constructor's size, so the
	        // FILL_PARENT params used in onCreate do not stretch the row.
	        setMeasuredDimension( _width , _height );
	    }
	    
	    @Override
	    public boolean onTouchEvent(MotionEvent event)
	    {
	    	// super still runs so the Button's own click handling reaches onClick; returning true
	    	// keeps the rest of the gesture coming to this view.
	    	super.onTouchEvent(event);
	    	if(event.getAction() == MotionEvent.ACTION_DOWN)
	    	{
	            startAnimation(_alphaDown);
	    	}
	    	return true;
	    }

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			if (_viewBitmap == null)
			{
				// Text starts 15% in from the left and is fitted into 85% of the width and 80% of
				// the height.
				int xStart = (int) (_width * 0.15);
				
				Paint paint = new Paint();
	    		paint.setStyle(Style.FILL);
	    		paint.setColor(Color.TRANSPARENT);
	    		canvas.drawPaint(paint);    		
	    		
				Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/NeoSansIntel.ttf");
				
				paint.setColor(Color.WHITE);
				paint.setAntiAlias(true);
				paint.setTypeface(typeface);
				
    			paint.setTextSize(Utils.getMaxFontSize((int) (_width * 0.85), (int) (_height * 0.80), typeface, _name));
	    		
	    		
				Rect bounds = new Rect();
				paint.getTextBounds(_name, 0, _name.length(), bounds);

				// bounds.top is negative, so -bounds.top is the text height above the baseline,
				// and adding half the leftover height centres it. Example: height 50 and
				// bounds.top -20 give a baseline at 20 + (50 - 20) / 2 = 35.
				canvas.drawText(_name, xStart
						, (-1 * bounds.top) + ((_height - (-1 * bounds.top)) / 2), paint);
				

				// The snapshot is a copy of the drawing cache, as the view recycles or redraws
				// its own cache.
				setDrawingCacheEnabled(true);
				_viewBitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);  // snapshot
			}
			else
			{
				Paint paint = new Paint();
				
				canvas.drawBitmap(_viewBitmap, 0, 0, paint);
				
			}
		}   
	}
	
	/**
	 * Sizes everything from the application's stored landscape width and height rather than from
	 * measured views, and places each child by absolute left and top margins inside
	 * RelativeLayouts. Any exception is logged and swallowed, so a failure before setContentView
	 * leaves no content view set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try
		{
			_app = (BoardsDecoderApplication)this.getApplication();
			_appMetrics = _app.getAppMetrics();
			_screenWidth = _app._landscapeWidth;
			_screenHeight = _app._landscapeHeight;
			
			_tfNormal = Typeface.createFromAsset(getAssets(), "fonts/NeoSansIntel.ttf");
			_tfBold = Typeface.createFromAsset(getAssets(), "fonts/NeoSansIntel-Medium.ttf");
			
			// Narrower screens give rows a larger share of the height. Example: 800 by 480 with a
			// 60 pixel header gives rows (480 - 60) * 0.12 = 50.4, cut to 50, and headings 420 *
			// 0.13 = 54.6, cut to 54.
			if (_screenWidth <= 800)
			{
				_rowHeight = (int)((_screenHeight - _app._headerHeight) * 0.12);
				_seriesTextHeight = (int)((_screenHeight - _app._headerHeight) * 0.13);
				_rowPadding = 2;
			}
			else if (_screenWidth <= 1024)
			{
				_rowHeight = (int)((_screenHeight - _app._headerHeight) * 0.1);
				_seriesTextHeight = (int)((_screenHeight - _app._headerHeight) * 0.11);
				_rowPadding = 2;
			}
			else 
			{
				_rowHeight = (int)((_screenHeight - _app._headerHeight) * 0.09);
				_seriesTextHeight = (int)((_screenHeight - _app._headerHeight) * 0.1);
				_rowPadding = 2;
			}
			
		    _mainLayout = new RelativeLayout(this);
		    _mainLayout.setBackgroundColor(Color.BLACK);		    
		 	
		    // setup header
		    _headerLayout = new RelativeLayout(this);
		    _headerLayout.setBackgroundResource(R.drawable.bg_navbar);
		    
		    
		    // desktop icon
		    // Load desktop icon image
			BitmapScaler scaler = new BitmapScaler(getResources(), R.drawable.badge_desktop, 2, (int) (_app._headerHeight * 0.80));
			Bitmap desktopImage = scaler.getScaled();
			_desktopImage = new ImageView(this);
			_desktopImage.setImageBitmap(desktopImage);
			
	    	// A fresh LayoutParams is made before each addView because the added view keeps the
	    	// object it is given; changing a shared one would move earlier views too.
	    	_layoutParams = new RelativeLayout.LayoutParams(
	    			RelativeLayout.LayoutParams.WRAP_CONTENT,
	    			RelativeLayout.LayoutParams.WRAP_CONTENT);

	    	_layoutParams.leftMargin = (int) (_screenWidth * 0.01);
	    	// Centres the scaled icon vertically within the header height.
	    	_layoutParams.topMargin = (_app._headerHeight - desktopImage.getHeight()) / 2;
	    	_headerLayout.addView(_desktopImage, _layoutParams);
	    	
	    	// header text
	    	int headerWidth = (int) (_screenWidth * 0.60);
	    	int headerHeight = (int) (_app._headerHeight * 0.85);
			_headerText = new SizedTextView(this, headerWidth, headerHeight, Color.TRANSPARENT, Color.WHITE, _tfBold, "Select a Board");
	    	_layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

	    	// Centres the title horizontally: on an 800 pixel screen the 480 pixel title box
	    	// starts at (800 - 480) / 2 = 160.
	    	_layoutParams.leftMargin = (_screenWidth - headerWidth) / 2;
	    	_layoutParams.topMargin = (_app._headerHeight - headerHeight) / 2;
	    	_headerLayout.addView(_headerText, _layoutParams);		

	    	
	    	// update
			scaler = new BitmapScaler(getResources(), R.drawable.image_options, 2, (int) (_app._headerHeight * 0.80));
			Bitmap optionsImage = scaler.getScaled();
			_optionsButton = new SizedImageButton(this, optionsImage);
			_optionsButton.setVisibility(View.VISIBLE);
			_optionsButton.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view)
				 {	
					 setUpdateOption(view);
				 }
			});
			

	    	_layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
	    	// Right-aligns the button by putting its left edge one image width in from the
	    	// screen's right edge.
	    	_layoutParams.leftMargin = _screenWidth - optionsImage.getWidth();
	    	_layoutParams.topMargin = (_app._headerHeight - optionsImage.getHeight()) / 2;
	    	_headerLayout.addView(_optionsButton, _layoutParams);	
		    
			_layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);	
			
			_layoutParams.leftMargin = 0;
			_layoutParams.topMargin = 0;
			// Only the header's height is fixed here; the row list is pushed below it by the
			// scroll view's top margin.
			_layoutParams.height =_app._headerHeight;
			_mainLayout.addView(_headerLayout, _layoutParams);
			

			
			// setup rows
			_rowLayout = new RelativeLayout(this);
			
			// Running top position inside _rowLayout; each heading adds _seriesTextHeight and each
			// row adds _rowHeight plus _rowPadding.
			int offset = 0;
			
			// Headings are inset 7.5% of the screen width and may use the rest of the width.
			int leftOffset = (int) (_screenWidth * 0.075);
			
			int width = _screenWidth - leftOffset;
			
			SizedTextView textView = new SizedTextView(this,
					width, 
					(int)(_seriesTextHeight * 0.8), 
					Color.TRANSPARENT,
					Color.WHITE,
					_tfNormal, 
					"Board Series",
					Paint.Align.LEFT);
			
			_layoutParams = new RelativeLayout.LayoutParams(
	    			RelativeLayout.LayoutParams.FILL_PARENT,
	    			RelativeLayout.LayoutParams.FILL_PARENT);		
			

			_layoutParams.leftMargin = leftOffset;
			// Centres the heading's reported height within its band of _seriesTextHeight.
			_layoutParams.topMargin = offset + ((_seriesTextHeight - textView.Height()) / 2);
			_rowLayout.addView(textView, _layoutParams);			
			

			offset += _seriesTextHeight;
			for (int i=0; i<5; i++)
			{
				// Rows span the full screen width, and this activity handles every row click.
				SeriesButton button = new SeriesButton(this, _screenWidth, _rowHeight, seriesNames[i], FilterType.BOARDSERIES);
				button.setBackgroundResource(R.drawable.bg_categoryrow_arrow);
				button.setOnClickListener(this);
				
				_layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				_layoutParams.leftMargin = 0;
				_layoutParams.topMargin = offset;
				_rowLayout.addView(button, _layoutParams);
				
				offset += _rowHeight + _rowPadding;
			}

			// Takes back the padding added after the last row so the next heading follows it
			// directly. Example: with headings of 54 and rows of 50, the board section ends at 54
			// + 5 * 52 - 2 = 312.
			offset -= _rowPadding;

			textView = new SizedTextView(this,
					width, 
					(int)(_seriesTextHeight * 0.8), 
					Color.TRANSPARENT,
					Color.WHITE,
					_tfNormal, 
					"Chipset Series",
					Paint.Align.LEFT);
			
			_layoutParams = new RelativeLayout.LayoutParams(
	    			RelativeLayout.LayoutParams.FILL_PARENT,
	    			RelativeLayout.LayoutParams.FILL_PARENT);		
			

			_layoutParams.leftMargin = leftOffset;
			_layoutParams.topMargin = offset + ((_seriesTextHeight - textView.Height()) / 2);
			_rowLayout.addView(textView, _layoutParams);			
			

			offset += _seriesTextHeight;
			// Indexes 5 to 10, the six chipset names.
			for (int i=5; i<11; i++)
			{
				SeriesButton button = new SeriesButton(this, _screenWidth, _rowHeight, seriesNames[i], FilterType.CHIPSETSERIES);
				button.setBackgroundResource(R.drawable.bg_categoryrow_arrow);
				button.setOnClickListener(this);
				
				_layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				_layoutParams.leftMargin = 0;
				_layoutParams.topMargin = offset;
				_rowLayout.addView(button, _layoutParams);
				
				offset += _rowHeight + _rowPadding;
			}
			
			offset -= _rowPadding;
			
			textView = new SizedTextView(this,
					width, 
					(int)(_seriesTextHeight * 0.8), 
					Color.TRANSPARENT,
					Color.WHITE,
					_tfNormal, 
					"Socket Series",
					Paint.Align.LEFT);
			
			_layoutParams = new RelativeLayout.LayoutParams(
	    			RelativeLayout.LayoutParams.FILL_PARENT,
	    			RelativeLayout.LayoutParams.FILL_PARENT);		
			

			_layoutParams.leftMargin = leftOffset;
			_layoutParams.topMargin = offset + ((_seriesTextHeight - textView.Height()) / 2);
			_rowLayout.addView(textView, _layoutParams);			
			

			offset += _seriesTextHeight;

			// Indexes 11 to 16, the six socket names at the end of seriesNames.
			for (int i=11; i<17; i++)
			{
				SeriesButton button = new SeriesButton(this, _screenWidth, _rowHeight, seriesNames[i], FilterType.SOCKET);
				button.setBackgroundResource(R.drawable.bg_categoryrow_arrow);
				button.setOnClickListener(this);
				
				_layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				_layoutParams.leftMargin = 0;
				_layoutParams.topMargin = offset;
				_rowLayout.addView(button, _layoutParams);
				
				offset += _rowHeight + _rowPadding;
			}
			
			_scrollView = new ScrollView(this);
			_scrollView.setSmoothScrollingEnabled(true);
			_layoutParams = new RelativeLayout.LayoutParams(
    				RelativeLayout.LayoutParams.FILL_PARENT,
    				RelativeLayout.LayoutParams.FILL_PARENT);	
			_layoutParams.leftMargin = 0;
			// Starts the scroll view at the header's bottom edge so the rows scroll below the
			// header bar.
			_layoutParams.topMargin = _app._headerHeight;
			_scrollView.addView(_rowLayout, _layoutParams);
			_mainLayout.addView(_scrollView, _layoutParams);

		    setContentView(_mainLayout);
		}
		catch (Exception ex)
		{
			Log.e(this.getClass().getName(), ex.toString());
			ex.printStackTrace();
		}
	}	

	/**
	 * The enum goes in as a Serializable extra, which every Java enum is, beside the row name
	 * under SELECTEDOBJECT.
	 */
	private void ShowBoardDetails(View v, String boardName, FilterType filterType)
	{
		Intent intent = new Intent(this,BoardDetail.class);
		intent.putExtra("SELECTEDOBJECT", boardName);
		intent.putExtra("FILTERTYPE", filterType);
		startActivity(intent);     	
	}

	/**
	 * Reads the current AutoUpdate metric so the dialog can show it, then builds and shows a new
	 * dialog on each tap. The dialog is kept in _updateOptionDialog because okCallBack reads it;
	 * failures are only logged.
	 */
	public void setUpdateOption(View view)
	{
		try
		{
			String uOptionOnOff = _appMetrics.getAppMetric("AutoUpdate");

			// Load update option  image
			BitmapScaler scaler = new BitmapScaler(
					getResources(), R.drawable.image_update_options,
					1, _screenWidth / 2);
			Bitmap bm = scaler.getScaled();

			// Load ok button image
			BitmapDrawable btmapDrawable = (BitmapDrawable)(getResources().getDrawable(R.drawable.image_ok_narrow_button));
			Bitmap bm1 = btmapDrawable.getBitmap();

			// Names the OK handler by the string "okCallBack", matching the method below, so the
			// two must stay in step.
			_updateOptionDialog = new UpdateOptionsDialog(this, bm, _screenHeight / 15, bm1,
					"okCallBack", uOptionOnOff);

			_updateOptionDialog.show();
		}
		catch (Exception ex)
		{
			Log.e(this.getClass().getName(), ex.toString());
		}
	}
    
    /**
     * Stores the dialog's choice as "On" or "Off" under AutoUpdate, then closes the dialog; it
     * relies on setUpdateOption having set _updateOptionDialog first.
     */
    public void okCallBack()
    {
    	if (_updateOptionDialog.isUpdateActive())
    	{
			_appMetrics.setAppMetric("AutoUpdate", "On");
    	}
    	else
    	{
			_appMetrics.setAppMetric("AutoUpdate", "Off");
    	}
    	
    	_updateOptionDialog.dismiss();
    }
	
	@Override
    public void onBackPressed()
    { 
		// Ends the whole process instead of finishing the activity, so Back on this screen closes
		// the app.
		android.os.Process.killProcess(android.os.Process.myPid());
    }

	@Override
	public void onClick(View view) {
		// Only SeriesButton rows register this activity as their listener, while the options
		// button has its own, so the cast holds.
		SeriesButton btn = (SeriesButton)view;
		ShowBoardDetails(view, btn._name, btn._filter);
	}
}
