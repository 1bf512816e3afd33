/*
 * Keeps one process-wide instance that decides whether the feature is available for this app.
 * Creation copies tds.ini and its certificate from assets when the asset is newer. It then
 * verifies both files and reads the section named after the app's package: an activation flag and
 * a ratio from 0 to 1000. checkTDSAvailability turns the ratio into the availability flag, and
 * update repeats parsing and that check. Neither runs during initialize, so availability stays
 * false until one of them is called.
 */
package com.telsarix.enginesdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

class TDSManager
{
	private static final String TAG = "TDSManager";
	private static final String TDS_CERT_FILE = "tdscer";
	private static final String TDS_CERT_FILE_ASSET = "telsarix/engine/tdscer";
	private static final String TDS_FILE = "tds.ini";
	private static final String TDS_ASSET_PATH = "telsarix/engine/tds.ini"; 
	private static final String ACTIVATION_KEY = "activation";
	private static final String RATIO_KEY = "ratio";
	private static final boolean DEFAULT_ACTIVATION = true;
	private static final int ACTIVATION_VALUE_ON = 1;
	private static final int DEFAULT_RATIO = 1000;
	
	/**
	 * Share out of 1000 that counts as available: 0 means never and 1000 always. It is set to 0
	 * when deactivated.
	 */
	private int ratio = 0;
	private boolean activation = false;
	private boolean availability = false;
	private String tdsPath;
	private String tdsCertPath;
	
	private INIParser iniParser = new INIParser();
	private SDKVerify verifier = new SDKVerify();
	
	private static String PACKAGE_NAME;
	private volatile static TDSManager INSTANCE = null; 
	
	/**
	 * On any failure the fields are cleared and the error is rethrown, so initialize leaves
	 * INSTANCE null and a later call can try again.
	 */
	private TDSManager( Context context) throws SDKVerify.IntegrityException, IOException
	{
		try
		{
			tdsPath = SDKContext.getWorkingDirectory( context ) + TDS_FILE;
			tdsCertPath = SDKContext.getWorkingDirectory( context ) + TDS_CERT_FILE;
			
			patchTDS(context);
			parseTDS();
		}
		catch (Throwable t)
		{
			SDKLogger.normalLog(TAG, "tds.ini error, " + t.toString());	
			clear();
			throw t;
		}
	}
	
	static void initialize( SDKContext context ) throws SDKVerify.IntegrityException, IOException
	{
		if( context == null )
			throw new IllegalArgumentException( "context cannot be null" );
		
		// Double-checked locking on the volatile field builds the instance once; later calls with
		// another context change nothing.
		if( INSTANCE == null )
		{
			synchronized( TDSManager.class )
			{
				if( INSTANCE == null )
				{
					Context base_context = context.getBaseContext();
					PACKAGE_NAME = base_context.getPackageName();
					INSTANCE = new TDSManager( base_context );
				}
			}
		}
	}
	
	private synchronized void parseTDS() throws SDKVerify.IntegrityException, IOException
	{
		// Both the settings file and the certificate must pass verification, and the signature
		// must start past offset 0, before anything is parsed.
		if( verifier.verifyFiles( new String[] { tdsPath, tdsCertPath } ) == false )
		{
			throw new SDKVerify.IntegrityException( "tds.ini integrity check has failed." );
		}
		
		int offsetLength = verifier.getSignatureStartOffset( tdsPath );
		if( offsetLength <= 0 )
		{
			throw new SDKVerify.IntegrityException( "cannot find signature tds.ini or empty contents." );
		}
			
		HashMap<String, Properties> result = iniParser.parse( tdsPath, offsetLength );
		
		if( result == null )
		{
			throw new InvalidPropertiesFormatException( "Invalid tds.ini data format." );
		}
		else if ( result.containsKey( PACKAGE_NAME) )
		{
			Properties pack = result.get( PACKAGE_NAME );

			// Active only when the trimmed value is exactly 1. When active, a ratio outside
			// 0..1000, such as 1001, resets ratio to 0 and throws.
			activation = Integer.parseInt( pack.getProperty( ACTIVATION_KEY ).trim() ) == ACTIVATION_VALUE_ON;
			
			if ( activation )
			{
				ratio = Integer.parseInt( pack.getProperty( RATIO_KEY ) );
				
				if ((ratio < 0) || (ratio > DEFAULT_RATIO))
				{
					ratio = 0;
					throw new InvalidPropertiesFormatException( "Invalid tds.ini - Invalid ratio value." );
				}
					
			}
			else
			{
				ratio = 0;
			}
		}
		else
		{
			// No section for this package means active with the full ratio of 1000.
			activation = DEFAULT_ACTIVATION;
			ratio = DEFAULT_RATIO;
		}
		
	}
	
	/**
	 * File.lastModified returns 0 for a missing file, so a missing local copy is created whenever
	 * the asset's time is positive. A nonzero copy result throws IOException.
	 */
	private void patchTDS(Context context) throws IOException
	{
		File tds_file = new File(tdsPath);
		long properties_last_modified = tds_file.lastModified();
		long asset_last_modified = SDKMetaData.getLastModifiedTime(TDS_ASSET_PATH);
		
		/* tds.ini check */
		if (asset_last_modified > properties_last_modified)
		{
			tds_file.delete();
			if (SDKUtils.copyFromAsset(context, TDS_ASSET_PATH, tdsPath, asset_last_modified) != 0)
				throw new IOException("Cannot copy tds.ini from assets.");
		}
		
		File tds_cert_file = new File(tdsCertPath);
		properties_last_modified = tds_cert_file.lastModified();
		asset_last_modified = SDKMetaData.getLastModifiedTime(TDS_CERT_FILE_ASSET);
		
		/* tdscer check */
		if (asset_last_modified > properties_last_modified)
		{
			tds_cert_file.delete();
			if (SDKUtils.copyFromAsset(context, TDS_CERT_FILE_ASSET, tdsCertPath, asset_last_modified) != 0)
				throw new IOException("Cannot copy tdscer from assets.");
		}
	}
	
	void checkTDSAvailability()
	{	
		try
		{
			if (ratio == DEFAULT_RATIO)
			{
				availability = true;
			}
			else if (ratio == 0)
			{
				availability = false;
			}
			else
			{
				long currentTime = System.currentTimeMillis();
				String AdopterIdKey = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);
				if (AdopterIdKey ==  null)
				{
					availability = false;
					return;
				}
				//앞 0x 제거 
				AdopterIdKey = AdopterIdKey.substring(2);
				//16진수의 AdopterIdKey를 10진수로 변경
				BigInteger converAdopterIdKey = new BigInteger(AdopterIdKey, 16);
				// The bucket is (current millis + hex ID) mod 1000, with abs because the sum can
				// be negative. With ratio 250, ID 0x1f4 (500) and time 1000, the bucket is 1500 %
				// 1000 = 500, which is not below 250, so the feature is unavailable. The time term
				// means repeated calls can answer differently.
				long sumTime = currentTime + converAdopterIdKey.longValue();
				long calAdopterID = Math.abs(sumTime % DEFAULT_RATIO);			
				if (calAdopterID < ratio)
				{
					SDKLogger.normalLog(TAG, "TDS Adopter percentage: "+ ratio + ", adopter id: " +calAdopterID);
					availability = true;
				}
				else
				{
					availability = false;
				}
			}
		}
		catch (Throwable t)
		{
			// Logs and rethrows, for example a NumberFormatException from a non-hex ID; update
			// turns it into -1.
			SDKLogger.normalLog(TAG, "Failed to TDS Availability function, Throwable: " 
					+ t.toString());
			throw t;	
		}
	}
	
	void destroy()
	{
		synchronized( TDSManager.class )
		{
			clear();
			INSTANCE = null;
		}
	}
	
	int update()
	{
		// Re-verifies and re-parses the files already in place without copying assets again.
		try
		{
			parseTDS();
			checkTDSAvailability();
		}
		catch( Throwable t )
		{
			return -1;
		}
		
		return 0;
	}
	
	private void clear()
	{
		// With the verifier and parser gone, a later parseTDS fails, so update returns -1 after
		// clear.
		verifier = null;
		iniParser = null;
		ratio = 0;
		activation = false;
		tdsPath = null;
		availability = false;
	}
	
	static TDSManager getInstance()
	{
		return INSTANCE;
	}
	
	boolean getTDSAvailability()
	{
		return availability;
	}
}
