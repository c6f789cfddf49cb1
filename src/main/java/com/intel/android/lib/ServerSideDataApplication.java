package com.intel.android.lib;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/*
 * This class is the framework of a server side data Application
 * 
 */
public abstract class ServerSideDataApplication extends Application
{
	// abstract method to loading xml data
	public abstract void loadXmlData(InputStream inStream, Reader inReader, boolean loadData);
	
	// Metrics data and methods
	private AppMetrics	_appMetrics			= null;
	/**
	 * Read from the AppLaunches setting in checkForNewData. It stays null until then.
	 */
	private String		_appLaunches		= null;
	
	// data file name
	private String		_dataFileName		= null;
	
	// device operation system data
	private String		_osName				= "Android";										// Android OS

	// phone OS version
	private String		_osVersion			= Build.VERSION.RELEASE;							// phone OS Version
	
	// http status and data
	public static final int	HTTP_REQUEST_PENDING	= 0;											// initial state
	public static final int	HTTP_RESPONSE_RECEIVED	= 1;											// success state
	public static final int	HTTP_REQUEST_FAILED		= 2;											// error state
	private int			_httpRequestStatus	= HTTP_REQUEST_PENDING;
	
	// app descriptor data
	public String		_appName			= null;
	public String		_appVersion			= null;
	
	// new data descriptors
	public String		_httpResponse		= null;
	public int			_newDataVersion;
	public int			_newRecordCount;
	public int			_xmlRecordsFound	= 0;
	private static final String _serviceUrl		= "http://dataservice.example/appdecoder/decoderservice.asmx/";

	/**
	 * Used for the connect timeout, the read timeout and the join wait.
	 */
	private static final int _serviceTimeout	= 10000;						// milliseconds
	
	public int			_currentDataVersion;
    public int          _portraitWidth;
    public int          _portraitHeight;
    public int          _landscapeWidth;
    public int          _landscapeHeight;

	// status flags 
	public static final int UPDATE_NOT_REQUIRED			= 0;
	public static final int UPDATE_AVAILABLE			= 1;
	public static final int UPDATE_WRONG_APP_VERSION	= 2;
	
	// retry count
	public int			_retries            = 0;
	/**
	 * False when metrics are unavailable or AutoUpdate holds anything other than "On".
	 */
	public boolean		_isUpdateActive;
	
	/**
	 * The subclass must pass both names. _dataFileName is both the bundled asset that is copied on
	 * first run and the private file that later updates replace.
	 */
	public ServerSideDataApplication(String appName, String dataFileName)
    {
        _appName        = appName;
        _dataFileName   = dataFileName;
    }
	
	@Override
	public void onCreate()
	{
        // set orientation and screen size class data
        DisplayMetrics screenMetrics = getApplicationContext().getResources().getDisplayMetrics();
        // Sorts the display size into both orientations, whichever way the device is held. For
        // example, 480x800 gives portrait 480x800 and landscape 800x480. A square screen takes the
        // else branch.
        if (screenMetrics.heightPixels > screenMetrics.widthPixels)
        {
            _portraitWidth  = screenMetrics.widthPixels;
            _portraitHeight = screenMetrics.heightPixels;
            _landscapeWidth = screenMetrics.heightPixels;
            _landscapeHeight = screenMetrics.widthPixels;
        }
        else
        {
            _portraitWidth  = screenMetrics.heightPixels;
            _portraitHeight = screenMetrics.widthPixels;
            _landscapeWidth = screenMetrics.widthPixels;
            _landscapeHeight = screenMetrics.heightPixels;
        }
 
        // load or create the data file
        initializeData();
        // initializeData runs before _appMetrics is set, so anything it triggers must use
        // getAppMetrics() rather than the field.
        _appMetrics = AppMetrics.getInstance(this);
        
        // if application metrics are working
        if (_appMetrics != null)
        {
            // increment the application launch count
            _appMetrics.incrementAppMetric("AppLaunches");
            
             // Check the update active status from the settings file
            String activeSetting = _appMetrics.getAppMetric("AutoUpdate");
            // A missing AutoUpdate setting counts as "On", so updates are active by default. The
            // comparison is exact and case-sensitive.
            if((activeSetting == null) || (activeSetting.compareTo("On") == 0))
            {
                // auto update is On
                _isUpdateActive = true;

                // check for new data
                checkForNewData();
            }
            else
            {
                _isUpdateActive = false;
            }
            
        }
        else
        {
            // metrics not working
            _isUpdateActive = false;
        }
	}

    public AppMetrics getAppMetrics()
    {
        if (_appMetrics == null)
        {
            _appMetrics = AppMetrics.getInstance(this);
        }
        
        return _appMetrics;
    }
	
	/**
	 * Blocks the caller for up to _serviceTimeout while a worker thread performs the GET. Connect
	 * and read each get _serviceTimeout of their own, so the worker can outlast the join. In that
	 * case this returns with the status still HTTP_REQUEST_PENDING, and the worker may set the
	 * status and _httpResponse afterwards.
	 */
	public void makeHttpRequest(String uri)
	{
		// initialize the request state
		_httpRequestStatus = HTTP_REQUEST_PENDING;
		// Clears the last response so that a failed call never leaves earlier data for
		// getXmlElementFromResponse or processNewData to read.
		_httpResponse = null;
		
        // set the request parameters
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, _serviceTimeout);
        HttpConnectionParams.setSoTimeout(httpParameters, _serviceTimeout);
        final DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        
        // create the thread to make the request
        try
        {
            Thread httpRequestThread = new Thread()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // make the http request and wait for the response
                        HttpResponse httpResponse = httpClient.execute(new HttpGet(uri));

                        // get the status
                        StatusLine httpStatus = httpResponse.getStatusLine();

                        // check the status to see if the request succeeded
                        if (httpStatus.getStatusCode() == HttpStatus.SC_OK)
                        {
                            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                            httpResponse.getEntity().writeTo(outStream);
                            outStream.close();
                            _httpRequestStatus = HTTP_RESPONSE_RECEIVED;
                            // Decodes the body with the platform default charset.
                            _httpResponse = outStream.toString();
                        }
                        else if (httpStatus.getStatusCode() == HttpStatus.SC_REQUEST_TIMEOUT)
                        {
                            _httpRequestStatus = HTTP_REQUEST_FAILED;
                            Log.e(getClass().getName(), "HttpRequest timed out");
                        }
                        else
                        {
                            // Closes the body of a rejected response so that the connection is
                            // released.
                            httpResponse.getEntity().getContent().close();
                            _httpRequestStatus = HTTP_REQUEST_FAILED;
                            Log.e(getClass().getName(), "HttpRequest failed: status = " + httpStatus.getStatusCode());
                        }
                    }
                    catch (Exception e)
                    {
                        // unable to complete request
                        _httpRequestStatus = HTTP_REQUEST_FAILED;
                        Log.e(getClass().getName(), "makeHttpRequest Exception: " + e.toString());
                    }
                }
            };
            
            // start the thread
            httpRequestThread.start();
            
            // wait for the request to complete
            httpRequestThread.join(_serviceTimeout);
        }
        catch (Exception e)
        {
            // unable to complete request
            _httpRequestStatus = HTTP_REQUEST_FAILED;
            Log.e(getClass().getName(), "makeHttpRequest Exception: " + e.toString());
        }
    }
	
	// getter for http status
	public int getHttpRequestStatus()
	{
		return _httpRequestStatus;
	}
	
	public void getDataFile()
	{
		// create the uri for the service
		String uri = _serviceUrl + "GetLatestDataFileVersion" +
				"?sOSName=" + _osName +
				"&sOSVersion=" + _osVersion +
				"&sAppName=" + _appName +
				"&sAppVersion=" + _appVersion;
		
		// make the http request for the data file
		makeHttpRequest(uri);
	}
	
	/**
	 * Returns HTTP_RESPONSE_RECEIVED only when the body is in _httpResponse. PENDING means the
	 * wait ran out.
	 */
	public int getNewData()
	{
		// get the data file from the server
		getDataFile();
		
		return getHttpRequestStatus();
	}
	
	/**
	 * Expects _httpResponse to hold the XML data and _newRecordCount and _newDataVersion to be
	 * set. The data is counted in memory, written to a temporary file, counted again from that
	 * file, and only then loaded and renamed over the stored file. A count mismatch at either
	 * check stops before the running data changes.
	 */
	public boolean processNewData()
	{
		StringReader inReader = new StringReader(_httpResponse);
		
		boolean newDataLoaded;
		
		// count the records in the xml data file
		loadXmlData(null, inReader, false);
		
    	// loadXmlData with loadData false is relied on to set _xmlRecordsFound only.
    	if (_newRecordCount != _xmlRecordsFound)
    	{
        	Log.e(getClass().getName(), "New data record count of " + _newRecordCount + " does not match records read " + _xmlRecordsFound);
        	
            // notify the service of the error
            String uri = _serviceUrl + "NotifyClientError" +
                "?sOSName=" + _osName +
                "&sOSVersion=" + _osVersion +
                "&sAppName=" + _appName +
                "&sAppVersion=" + _appVersion +
                "&sErrorMessage=RecordCountError";
            // The notification call replaces _httpResponse, so the downloaded data is gone after
            // this.
            makeHttpRequest(uri);
            newDataLoaded = false;
    	}
    	else
    	{
        	String tempDataFile = "tempData.xml";
        	
            // write the new data to a temporary file
        	try {
        		Context appContext = getApplicationContext();
        		int bytesRead;

        		byte[] buf = new byte[1024];
        		// Encodes with the default charset, matching how the response was decoded.
        		ByteArrayInputStream httpResponseStream = new ByteArrayInputStream(_httpResponse.getBytes());
        		FileOutputStream outStream = appContext.openFileOutput(tempDataFile, Context.MODE_PRIVATE);
        		while((bytesRead = httpResponseStream.read(buf)) > 0) {
        			outStream.write(buf, 0, bytesRead);
        		}
                httpResponseStream.close();
        		outStream.close();
	        	
	        	// count the records in the temporary data file
	        	FileInputStream inStream = appContext.openFileInput(tempDataFile);
	        	loadXmlData(inStream, null, false);
	        	inStream.close();
	        	
            	Log.e(getClass().getName(), "Parsed " + _xmlRecordsFound + " records in temporary data file");
	        	
	        	if (_newRecordCount != _xmlRecordsFound)
	        	{
	            	Log.e(getClass().getName(), "New data record count of " + _newRecordCount + " does not match records read " + _xmlRecordsFound);
	            	
		            // notify the service of the error
		            String uri = _serviceUrl + "NotifyClientError" +
		                "?sOSName=" + _osName +
		                "&sOSVersion=" + _osVersion +
		                "&sAppName=" + _appName +
		                "&sAppVersion=" + _appVersion +
		                "&sErrorMessage=RecordCountError";
		            makeHttpRequest(uri);
		            return false;
	        	}
	        	
	        	// load the records from the temp file to the running data structure
	        	inStream = appContext.openFileInput(tempDataFile);
	        	loadXmlData(inStream, null, true);
	        	inStream.close();
	        	

	        	Log.e(getClass().getName(), "Loaded " + _xmlRecordsFound + " records into data store");
	        	
    			File oldDataFile = appContext.getFileStreamPath(_dataFileName);
    			File newDataFile = appContext.getFileStreamPath(tempDataFile);
    			// Replaces the stored data file so that the next launch's initializeData loads the
    			// new data.
    			newDataFile.renameTo(oldDataFile);
        	}
        	catch (Exception e)
        	{
	            Log.e(getClass().getName(), "Failed to write new data file: " + e.toString());	 

	            // notify the service of the error
	            String uri = _serviceUrl + "NotifyClientError" +
                    "?sOSName=" + _osName +
                    "&sOSVersion=" + _osVersion +
                    "&sAppName=" + _appName +
                    "&sAppVersion=" + _appVersion +
                    "&sErrorMessage=FileSystemError";
	            makeHttpRequest(uri);
	            return false;
        	}
        	
        	// put the new data version in the settings
    		_appMetrics.setAppMetric("DataVersion", String.valueOf(_newDataVersion));
    		_currentDataVersion = _newDataVersion;
            
            // notify the service of the update
            String uri = _serviceUrl + "NotifyDataUpdateStatus" +
                "?sOSName=" + _osName +
                "&sAppName=" + _appName +
                "&sAppVersion=" + _appVersion +
                "&iDataVersion=" + _currentDataVersion +
                "&iAppLaunches=" + _appLaunches;
            // Replaces _httpResponse with the service's reply.
            makeHttpRequest(uri);
            newDataLoaded = true;
    	}
    	
    	return newDataLoaded;
	}
	
	/**
	 * Returns the text between the first opening tag and the first closing tag, or null if either
	 * is absent. For example, tag "Version" on "<Version>7</Version>" gives "7". Tags carrying
	 * attributes do not match. A closing tag placed before the opening tag makes substring throw.
	 */
	public String getXmlElementFromResponse(String tag)
	{
		String inValue = null;
		
		if ((_httpResponse != null) && (tag != null))
		{
		    String openElement = "<" + tag + ">";
		    String closeElement = "</" + tag + ">";
		    
		    int openingBracket = _httpResponse.indexOf(openElement);
		    int closingBracket = _httpResponse.indexOf(closeElement);
		    
		    if ((openingBracket != -1) && (closingBracket != -1))
		    {
		        inValue = _httpResponse.substring(openingBracket + openElement.length(), closingBracket);
		    }
		}
		
		return inValue;
	}
	
	/**
	 * Any exception while opening or parsing the stored file, not only a missing file, overwrites
	 * it with the bundled asset and loads that.
	 */
	private void initializeData()
	{
		Context appContext = getApplicationContext();
		
		try
		{
			// check if a data file already exists
	    	FileInputStream inStream = appContext.openFileInput(_dataFileName);
	    	
	    	// count the records in the stored data file
        	loadXmlData(inStream, null, true);
	    	inStream.close();
	    	
        	Log.e(getClass().getName(), "Parsed " + _xmlRecordsFound + " records in existing data file");
	    	
		}
		catch (Exception e)
		{
		    // no data file, create one from the delivered data
		    try
            {
                int bytesRead;
    
                byte[] buf = new byte[1024];
                InputStream inAssetStream = getAssets().open(_dataFileName);
                FileOutputStream outStream = appContext.openFileOutput(_dataFileName, Context.MODE_PRIVATE);
                while ((bytesRead = inAssetStream.read(buf)) > 0)
                {
                    outStream.write(buf, 0, bytesRead);
                }
                inAssetStream.close();
                outStream.close();
                
                // count the records in the newly created data file
                FileInputStream inStream = appContext.openFileInput(_dataFileName);
                loadXmlData(inStream, null, true);
                inStream.close();

                Log.e(getClass().getName(), "Parsed " + _xmlRecordsFound + " records in newly created data file");
            }
		    catch (Exception e2)
            {
                Log.e(getClass().getName(), "Failed to create data file " + _dataFileName);
            }
		}
	}
	
	private void checkForNewData()
	{
		try
		{
		    // get the application version number
			PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			// A null versionName becomes the text "null".
			_appVersion = String.valueOf(pkgInfo.versionName);
			
            // get the current data version from settings
            _currentDataVersion = Integer.valueOf(_appMetrics.getAppMetric("DataVersion"));
	
			// get the app launch count from settings
			_appLaunches = _appMetrics.getAppMetric("AppLaunches");

			// check for an update of the decoder data
		    String uri = _serviceUrl + "CheckForNewDecoderData" +
			    	"?sOSName=" + _osName +
				    "&sAppName=" + _appName +
				    "&sAppVersion=" + _appVersion +
				    "&iDataVersion=" + _currentDataVersion +
				    "&iAppLaunches=" + _appLaunches;
		    makeHttpRequest(uri);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.e(getClass().getName(),e.toString());
			e.printStackTrace();
		}
	}
}
