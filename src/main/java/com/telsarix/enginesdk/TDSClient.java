/*
 * Sends a URL-encoded form body over HTTPS to a given address, trusting only the X.509 certificate
 * read from a file, and reports results as integer codes instead of exceptions. buildRequest makes
 * the body. sendHttpsRequest runs sendRequest on a new single-thread executor, retries once on
 * failure, and waits at most 30 seconds for both attempts together. While it waits, the Future
 * sits in mFuture so cancel can stop it from another thread.
 */
package com.telsarix.enginesdk;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

class TDSClient
{
	private static final String TAG = "TDSClient";
	private Future mFuture = null;
	
	/**
	 * Values are in milliseconds. Connect and read limits apply to each attempt, so two attempts
	 * can outlast REQUEST_TIMEOUT, which bounds the whole call.
	 */
	private static final int CONN_TIMEOUT = 30 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	private static final int REQUEST_TIMEOUT = 30 * 1000;
	Context context = null;
	
    /**
     * Returns a TLS context whose trust managers accept only chains anchored at the certificate in
     * certFile, held under alias in a new empty key store. The file stream is closed on every
     * path.
     */
    private SSLContext getSSLContext(String alias, String certFile) 
            throws CertificateException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException,IOException
    {
        InputStream sslCert = null;
        try
        {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            sslCert = new BufferedInputStream(new FileInputStream(certFile));
            Certificate ca = cf.generateCertificate(sslCert);

            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates the empty store, and entries cannot be added before a
            // load.
            ks.load(null, null);
            ks.setCertificateEntry(alias, ca);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext;
        }
        finally
        {
            if (sslCert != null) sslCert.close();
        }
    }
    
    /**
     * Runs one exchange. It returns 0 on success, -15 for a null address, request or response, -4
     * on socket timeout, -19 when no connection is made, and -231 for a malformed address.
     * Anything else gives -1, such as a bad certificate file or a non-HTTPS address failing the
     * cast.
     */
    private int sendRequest(final String address, final String cert_path, final String request, final StringBuffer response)
    {
		if((address == null || request == null) || response == null)
			return -15;
		
		HttpsURLConnection connection = null;

    	try 
        {
            URL server = new URL(address);
            connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(server.openConnection());
            if( connection == null)
            	throw new ConnectException( "Cannot connect server." );
            connection.setSSLSocketFactory(getSSLContext("Amazon", cert_path).getSocketFactory());
            connection.setUseCaches( false );
            connection.setDoOutput( true );
            connection.setConnectTimeout( CONN_TIMEOUT );
            connection.setReadTimeout( READ_TIMEOUT );
            
            connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");

            SDKLogger.debugLog(TAG, "request: " + request);
            SDKUtils.writeStream(connection, request);

            String inputStream = SDKUtils.readStream(connection);

            SDKLogger.debugLog(TAG, "response: " + inputStream);
            // The buffer is appended only after the whole body is read, so an attempt that throws
            // earlier leaves it untouched for the retry.
            response.append(inputStream);
            SDKLogger.debugLog(TAG, "sendHttpsRequest done.");
        }
        catch( SocketTimeoutException e )
        {
            SDKLogger.normalLog(TAG, "sendHttpsRequest error. " + e.toString());
            return -4;
        }
        catch( ConnectException e )
        {
            SDKLogger.normalLog(TAG, "sendHttpsRequest error. " + e.toString());
            return -19;
        }
        catch( MalformedURLException e ) 
        {
            SDKLogger.normalLog(TAG, "sendHttpsRequest error. " + e.toString());
            return -231;
        }
        catch( Throwable t )
        {
            SDKLogger.normalLog(TAG, "sendHttpsRequest error. " + t.toString());
            return -1;
        }
        finally
        {
            if( null != connection )
        	{
        		connection.disconnect();
        		connection = null;
        	}
        }    
    	
    	return 0;
    }
    
	/**
	 * URL-encodes each key and value as UTF-8 and joins them as key=value pairs with &, in array
	 * order; a null value becomes an empty value. For example, keys {"a","b c"} with values
	 * {"1",null} give a=1&b+c=. Null, empty or unequal-length arrays throw
	 * IllegalArgumentException, which is logged and rethrown.
	 */
	String buildRequest(String[] key, String[] value) throws UnsupportedEncodingException
	{
		StringBuilder builder = new StringBuilder();
		
		SDKLogger.debugLog(TAG, "buildRequest start.");
		try
		{
			if( key == null || value == null || key.length != value.length || key.length == 0 )
				throw new IllegalArgumentException( "Cannot build requests - invalid key or value." );
			
			for( int i = 0; i < key.length; i++ )
			{
				builder.append( URLEncoder.encode( key[i], "UTF-8" ) )
				.append( "=" );
				
				if ( value[i] == null)
				{
					builder.append( URLEncoder.encode( "", "UTF-8" ) );
				}
				else
				{
					builder.append( URLEncoder.encode( value[i], "UTF-8" ) );
				}
				
				if( i < key.length - 1 )
					builder.append( "&" );
			}
			
		}
		catch (Throwable t)
		{
			SDKLogger.debugLog(TAG, "buildRequest error. " + t.toString());
			throw t;
		}
		
		return builder.toString();
	}
    
    int cancel()
    {
    	// Read once so a concurrent reset to null cannot fall between the check and the cancel.
    	// Returns 0 when nothing is pending or the cancel worked, in which case the waiting call
    	// returns -100. Returns 2 when cancel fails, as for a task that already finished.
    	Future future = mFuture;
    	if( future != null && future.cancel( true ) == false )
    		return 2; // cancel failed
    	else
    		return 0; // success
    }
    
    /**
     * Unlike sendRequest, this also rejects a null cert_path with -15. Otherwise it returns the
     * worker's code, -100 on interrupt or cancel, -4 on timeout and -1 for other failures.
     */
    int sendHttpsRequest(final String address, final String cert_path, final String request, final StringBuffer response)
    {
    	if( address == null || cert_path == null || request == null || response == null )
    	{
    		return -15;
    	}

    	ExecutorService mExecutorService = null;
    	int retVal;
    	try
    	{
    		mExecutorService = Executors.newSingleThreadExecutor();
    		mFuture = mExecutorService.submit( new Callable<Integer>()
    		{
    			@Override
    			public Integer call()
    			{
    				SDKCommandManager.CommandInfo commandInfo = SDKCommandManager.createStaticCommand(47, RootChecker.getCommandHistoryPath(context));

    				int retVal = sendRequest(address, cert_path, request, response);
    				// Retries exactly once after any nonzero code, unless the thread was
    				// interrupted, as happens when cancel or shutdownNow stops the task.
    				if(retVal != 0 && !Thread.currentThread().isInterrupted())
    				{
    					retVal = sendRequest(address, cert_path, request, response);
    				}

    				SDKCommandManager.destroyStaticCommand(commandInfo);
    				
    				return retVal;
    			}
    		} );
    		
    		retVal = (Integer) mFuture.get( REQUEST_TIMEOUT, TimeUnit.MILLISECONDS );
    	}
    	catch(InterruptedException | CancellationException e)
    	{
    		retVal = -100;
    	}
    	catch( TimeoutException e )
    	{
    		e.printStackTrace();
    		retVal = -4;
    	}
    	catch( Throwable t )
    	{
    		SDKLogger.debugLog(TAG, "sendHttpsRequest error. " + t.toString());
    		retVal = -1;
    	}
    	finally
    	{
    		if( mExecutorService != null )
    		{
    			// Interrupts a worker still running after a timeout or cancel; a fresh executor
    			// per call keeps calls independent.
    			mExecutorService.shutdownNow();
    			mExecutorService = null;
    		}
    		mFuture = null;
    	}
    	
    	return retVal;
    }
}
