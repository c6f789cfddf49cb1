/*
 * Works like BoardXmlParser but for processors: each <product> start tag begins a new
 * CpuProductData, non-blank text goes into the public field named like the latest start tag, and
 * the number of <product> elements is returned.
 */
package com.intel.android.lib;

import android.util.Log;

import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CpuXmlParser {
	public static int parse(ArrayList<CpuProductData> productsData, InputStream is, 
			Reader reader, boolean bLoadData) {
		int nRecords = 0;
		int event;
		CpuProductData objCurrent = new CpuProductData();
		Field[] fields = objCurrent.getClass().getFields();

		String sAttribute = "";
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			
			// A non-null byte stream wins over the reader, and with neither the method returns 0
			// without parsing.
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
					if (sAttribute.equals("product")) {
						objCurrent = new CpuProductData();
						if (bLoadData) {
							productsData.add(objCurrent);
						}
						nRecords++;
					}
				} else if (event == XmlPullParser.TEXT){
					// End tags do not reset sAttribute, so non-blank text after a closing tag
					// still goes to the last opened field; whitespace between tags trims to empty
					// and is skipped.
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
			Log.e("CpuXmlParser", ex.toString());
			ex.printStackTrace();
		}
		return nRecords; 
	}
}
