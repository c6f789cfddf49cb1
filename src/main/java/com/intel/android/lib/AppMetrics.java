/*
 * Keeps string key-value app metrics (launch count, auto-update switch, data version) in a
 * singleton backed by a Hashtable serialized to a private app file. getInstance(Application) must
 * run first: it loads the file and fills in any missing default keys, or on a read error writes a
 * fresh file of defaults, and it stores the context. After that, the no-argument getInstance and
 * the accessors use the in-memory table, and setAppMetric and incrementAppMetric rewrite the whole
 * file through save.
 */
package com.intel.android.lib;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class AppMetrics {
	public static final String APPLAUNCHES	= "AppLaunches";
	public static final String AUTOUPDATE	= "AutoUpdate";
	public static final String AUTOUPDATE_ON	= "On";
	public static final String AUTOUPDATE_OFF	= "Off";
	public static final String DATAVERSION	= "DataVersion";
	
	private Context _context 					= null;
	private static AppMetrics _instance			= null;
	private static String _metricsFile			= "AppMetrics.txt";	// file that stores app metrics
	private Hashtable<String, String> _metricsTable	= new Hashtable<String, String>();
	
	private AppMetrics() {
	}
	
	/**
	 * Returns null until getInstance(Application) has succeeded.
	 */
	public static AppMetrics getInstance() {
	    return _instance;
	}
	
	public static AppMetrics getInstance(Application app) {
		if (_instance == null) {
			AppMetrics temp = new AppMetrics();
			Context context = app.getApplicationContext();
			
			try {
				FileInputStream fin = context.openFileInput(_metricsFile);
				ObjectInputStream is = new ObjectInputStream(fin);
				temp._metricsTable = (Hashtable<String, String>)is.readObject();
				is.close();
				
				// Adds defaults for keys missing from an older file; they stay in memory only
				// until the next save writes them out.
				if (temp._metricsTable.get(APPLAUNCHES) == null) {
					temp._metricsTable.put(APPLAUNCHES, "0");
				}
				if (temp._metricsTable.get(AUTOUPDATE) == null) {
					temp._metricsTable.put(AUTOUPDATE, AUTOUPDATE_ON);
				}
				if (temp._metricsTable.get(DATAVERSION) == null) {
					temp._metricsTable.put(DATAVERSION, "1");
				}
				
			} catch (ClassNotFoundException exClass) {
				// A file that cannot be deserialized leaves the singleton unset, so null is
				// returned.
				Log.e("AppMetrics", "Failed to open metrics file "+_metricsFile+": "+exClass.toString());
				exClass.printStackTrace();
				return _instance;
			} catch (IOException e) {
				// Any IOException ends here, including a missing file on first launch, and a new
				// file holding only the three defaults is written.
				try {
					FileOutputStream fos = context.openFileOutput(_metricsFile, Context.MODE_PRIVATE);
					ObjectOutputStream os = new ObjectOutputStream(fos);
					temp._metricsTable.put(APPLAUNCHES, "0");
					temp._metricsTable.put(AUTOUPDATE, AUTOUPDATE_ON);
					temp._metricsTable.put(DATAVERSION, "1");
					os.writeObject(temp._metricsTable);
					os.flush();
					os.close();
					_instance = temp;
				} catch (IOException exOut) {
					Log.e("AppMetrics", "Failed to create metrics file "+_metricsFile+": "+exOut.toString());
					exOut.printStackTrace();
					return _instance;
				}
			}
			_instance = temp;
			// save needs this context to reach the file.
			_instance._context = context;
		}
		
		// DEBUG: show all keys and values
		Enumeration<String> keys = _instance._metricsTable.keys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			String value = _instance._metricsTable.get(key);
			Log.e("AppMetrics", "AppMetrics.getInstance(): key = "+key+", value = "+value);
		}
		
		return _instance;
	}
	
	public String getAppMetric(String key) {
		return _metricsTable.get(key);
	}
	public void setAppMetric(String key, String value) {
		_metricsTable.put(key, value);
		
		// save changes to file
		save();
	}
	/**
	 * Parses the value, adds one and saves, e.g. "4" becomes "5"; a missing key or a non-numeric
	 * value makes parseInt throw NumberFormatException, which is only logged, and the table and
	 * file stay as they were.
	 */
	public void incrementAppMetric(String key) {
		try {
			int newValue = Integer.parseInt(_metricsTable.get(key));
			_metricsTable.put(key, String.valueOf(++newValue));
	
			// save changes to file
			save();
		} catch (NumberFormatException ex) {
			Log.e(this.getClass().getName(), ex.toString());
		}
	}
	
	/**
	 * Overwrites the file with the whole table; a write error is only logged, so memory and file
	 * can then differ.
	 */
	public void save() {
		// DEBUG: show all keys and values
		Enumeration<String> keys = _instance._metricsTable.keys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			String value = _instance._metricsTable.get(key);
			Log.e("AppMetrics", "AppMetrics.save(): key = "+key+", value = "+value);
		}

		try {
			FileOutputStream fos = _context.openFileOutput(_metricsFile, Context.MODE_PRIVATE);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(_metricsTable);
			os.flush();
			os.close();
		} catch (IOException ex) {
			Log.e("AppMetrics", "Failed to save metrics file "+_metricsFile+": "+ex.toString());
			ex.printStackTrace();
		}
	}
}
