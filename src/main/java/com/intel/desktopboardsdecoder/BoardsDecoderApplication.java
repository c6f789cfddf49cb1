/*
 * Holds state shared by all activities: a header height and header button bitmaps sized once in
 * onCreate, the full board list, the selected board names with their count, fixed lists of board
 * series, chipset series and sockets, and text sizes chosen by display size. The landscape
 * dimensions come from the superclass and must be set before onCreate sizes anything. loadXmlData,
 * which overrides the superclass hook, refills listAllBoards through BoardXmlParser.
 */
package com.intel.desktopboardsdecoder;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import com.intel.android.lib.BitmapScaler;
import com.intel.android.lib.BoardProductData;
import com.intel.android.lib.BoardXmlParser;
import com.intel.android.lib.ServerSideDataApplication;

import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class BoardsDecoderApplication extends ServerSideDataApplication {

	public Bitmap _doneBitmap;
	public Bitmap _addBitmap;
	public Bitmap _backBitmap;
	public Bitmap _compareBitmap;
	public Bitmap _scrollLeftBitmap;
	public Bitmap _scrollRightBitmap;
	public int _headerHeight;
	
	ArrayList<BoardProductData>	listAllBoards = new ArrayList<BoardProductData>();
	ArrayList<String> 			listBoardsSelected;
	/**
	 * -1 until onCreate sets it to 0; callers must keep it equal to the size of listBoardsSelected
	 * by hand.
	 */
	int									iNumberOfSelectedBoards = -1;

	ArrayList<String> 			listBoardSeries;
	ArrayList<String> 			listChipsetSeries;
	ArrayList<String> 			listSocket;
	
	/**
	 * Keyed by "big", "medium", "small" and "smaller".
	 */
	HashMap<String, Float>		listTextSizes;

	
	public BoardsDecoderApplication()
	{
		super("boarddecoder", "boards.xml");
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// Size the header and scale the header bitmaps to it
		try {
			BitmapScaler scaler;
			// Example: 800x480 gives a 62 px header; 1280x800 gives 88 px.
			if (_landscapeWidth <= 800) {
				_headerHeight = (int)(_landscapeHeight * .13);
			} else {
				_headerHeight = (int)(_landscapeHeight * .11);			
			}

			scaler =  new BitmapScaler (getResources(), R.drawable.btn_done, 2, _headerHeight);
			_doneBitmap = scaler.getScaled();

			scaler =  new BitmapScaler (getResources(), R.drawable.btn_add, 2, _headerHeight);
			_addBitmap = scaler.getScaled();

			scaler =  new BitmapScaler (getResources(), R.drawable.btn_back, 2, _headerHeight);
			_backBitmap = scaler.getScaled();

			scaler =  new BitmapScaler (getResources(), R.drawable.btn_compare, 2, _headerHeight);
			_compareBitmap = scaler.getScaled();

			scaler =  new BitmapScaler (getResources(), R.drawable.arrow_left, 2, _headerHeight);
			_scrollLeftBitmap = scaler.getScaled();

			scaler =  new BitmapScaler (getResources(), R.drawable.arrow_right, 2, _headerHeight);
			_scrollRightBitmap = scaler.getScaled();

		} catch ( Exception e ) {
			Log.e(getClass().getName(), e.toString());
			e.printStackTrace();
		}
		
		// No boards are selected at start
		iNumberOfSelectedBoards = 0;			

		// board series
		listBoardSeries = new ArrayList<String>(Arrays.asList("Extreme", "Media", "Executive", "Classic", "Innovation"));

		// chipset series
		listChipsetSeries = new ArrayList<String>(Arrays.asList("7 Series", "6 Series", "5 Series", "4 Series", "945 Series", "NM10"));

		// sockets
		listSocket = new ArrayList<String>(Arrays.asList("LGA2011", "LGA1366", "LGA1155", "LGA1156", "LGA775", "BGA"));

		// Thresholds are strict, so a display of exactly 960x720 gets the middle sizes. The pixel
		// sizes reflect the current orientation.
		listTextSizes = new HashMap<String, Float>();
		DisplayMetrics metrics = this.getApplicationContext().getResources().getDisplayMetrics();
		if (metrics.heightPixels > 720 && metrics.widthPixels > 960) {
			listTextSizes.put("big", 52f);
			listTextSizes.put("medium", 36f);
			listTextSizes.put("small", 28f);
			listTextSizes.put("smaller", 24f);
		} else if (metrics.heightPixels > 480 && metrics.widthPixels > 640) {
			listTextSizes.put("big", 38f);
			listTextSizes.put("medium", 26f);
			listTextSizes.put("small", 18f);
			listTextSizes.put("smaller", 14f);
		} else {
			listTextSizes.put("big", 26f);
			listTextSizes.put("medium", 20f);
			listTextSizes.put("small", 14f);
			listTextSizes.put("smaller", 11f);
		}
		// Stays null until onCreate runs, so callers before that see no list.
		listBoardsSelected = new ArrayList<String>();
	}

	public int getiNumberOfSelectedBoards() {
		return iNumberOfSelectedBoards;
	}

	/**
	 * Changes only the count; listBoardsSelected is left as it is.
	 */
	public void setiNumberOfSelectedBoards(int iNumberOfSelectedBoards) {
		this.iNumberOfSelectedBoards = iNumberOfSelectedBoards;
	}

	public ArrayList<String> getListBoardsSelected() {
		return listBoardsSelected;
	}

	public void setListBoardsSelected(ArrayList<String> listBoardsSelected) {
		this.listBoardsSelected = listBoardsSelected;
	}

	public ArrayList<BoardProductData> getListAllBoards() {
		return listAllBoards;
	}

	public ArrayList<String> getListBoardSeries() {
		return listBoardSeries;
	}

	public ArrayList<String> getListChipsetSeries() {
		return listChipsetSeries;
	}

	public ArrayList<String> getListSocket() {
		return listSocket;
	}

	public HashMap<String, Float> getListTextSizes() {
		return listTextSizes;
	}

	/// helper method that returns a specific board's index into the ArrayList, or -1 if not found
	public int getIndexOfNamedBoard(String strName) {
		// get the index of the Board in the list
		int iIndex = -1;
		// Linear scan that stops at the first exact name match and returns -1 when none matches.
		for (int i = 0; i < listAllBoards.size(); i++) {
			BoardProductData currentBoard = listAllBoards.get(i);
			if (currentBoard.name.contentEquals(strName)) {
				iIndex = i;
				break;
			}

		}
		return iIndex;
	}

	@Override
	public void loadXmlData(InputStream inputStream, Reader reader, boolean loadData) {
		// Clearing first keeps a reload from duplicating boards; with loadData false the existing
		// list is kept and the flag is passed on to the parser.
		if (loadData) {
			listAllBoards.clear();
		}
		// Stores the parser's return value in the superclass field.
		_xmlRecordsFound = BoardXmlParser.parse(listAllBoards, inputStream, reader, loadData);
	}	
}
