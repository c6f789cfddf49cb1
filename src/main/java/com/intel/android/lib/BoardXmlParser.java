/*
 * Streams board XML through a pull parser into BoardProductData objects and returns how many
 * <boards> elements it met, adding each one to productsData only when bLoadData is true. Each
 * <boards> start tag opens a new record, and each non-blank text node is written into that
 * record's public field whose name equals the latest start tag.
 */
package com.intel.android.lib;

import android.util.Log;

import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BoardXmlParser {
	
	public static int parse(ArrayList<BoardProductData> productsData, InputStream is, 
			Reader reader, boolean bLoadData) {
		int nRecords = 0;
		int event;
		// Text seen before the first <boards> tag fills this throwaway object, which is never
		// added.
		BoardProductData objCurrent = new BoardProductData();
		Field[] fields = objCurrent.getClass().getFields();

		String sAttribute = "";
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			
			if (is != null) {
				xpp.setInput(is, "UTF-8");
			} else if (reader != null) {
				xpp.setInput(reader);
			} else {
				return 0;
			}
			
			event = xpp.getEventType();
			while (event != XmlPullParser.END_DOCUMENT){
				if (event == XmlPullParser.START_TAG){
					sAttribute = xpp.getName();
					if (sAttribute.equals("boards")) {
						objCurrent = new BoardProductData();
						if (bLoadData) {
							productsData.add(objCurrent);
						}
						nRecords++;
					}
				} else if (event == XmlPullParser.TEXT){
					String sText = xpp.getText().trim();
					if (sText.length() > 0) {
						for (int i=0; i<fields.length; i++) {
							if (sAttribute.equals(fields[i].getName())) {
								fields[i].set(objCurrent, sText);
							}
						}
					}
				}
				event = xpp.next();
			}
		} catch (Exception ex) { 
			// Any exception ends parsing; the records counted and added so far are kept.
			Log.e("BoardXmlParser", ex.toString());
			ex.printStackTrace();
		}
		return nRecords; 
	}
}
