/*
 * Runs one blocking HTTP GET or POST on its own thread and hands the response body, or null, to a
 * listener. The constructor captures the URL, method, form parameters and delivery options. run()
 * form-encodes the parameters with getPostDataString and then takes one of two paths: GET appends
 * them to the query string, POST writes them as the body. It opens a Firebase-instrumented
 * connection, and for https URLs it installs the socket factory and hostname verifier from the
 * lazy getters. Only a 200 response with a non-empty body reaches the listener as text; non-200
 * codes, empty bodies and exceptions yield callback(null), posted to the main looper when
 * callbackOnMainThread is set or made directly otherwise.
 */
package com.welvito.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

@Deprecated
//Thread에서 사용
public class HttpsUrlConnectionThread extends Thread {
	private static final String TAG = HttpsUrlConnectionThread.class.getSimpleName();

	/**
	 * Receives the concatenated response body, or null for any failure, empty body or non-200
	 * status.
	 */
	public interface HttpCallbackListener{
		public void callback(String httpResponseString);
	}
	/**
	 * Lazily filled by getTrustedFactory on the first https request and reused for this instance
	 * afterwards.
	 */
	private SSLSocketFactory TRUSTED_FACTORY;

	private HostnameVerifier TRUSTED_VERIFIER;

	public final static int GET = 0;
	public final static int POST = 1;

	/**
	 * Applied as both connect and read timeout in milliseconds, so a server slower than one second
	 * to accept or to send ends in the exception path and callback(null).
	 */
	public final static int connectionTimeout = 1000;

	/**
	 * Held as a field so the finally block in run() can close its error stream and disconnect it
	 * whichever branch created it.
	 */
	private HttpURLConnection conn;

	private Context context;

	/**
	 * For GET, run() extends this in place with the encoded parameters before opening the
	 * connection.
	 */
	private String url = "";

	/**
	 * A field rather than a local so the anonymous Runnables posted to the main thread can read
	 * the body after run() has moved on.
	 */
	private String httpResponseString = "";

	/**
	 * Only affects GET: when true, the whole form string becomes the encoded value of a single
	 * queryString parameter instead of separate parameters.
	 */
	private boolean isEncode;

	private HttpCallbackListener listener;
	private HashMap<String, String> params;

	private boolean callbackOnMainThread = true;

	/**
	 * Only compared against GET; any other value, not just POST, takes the POST branch.
	 */
	private int method;

	public HttpsUrlConnectionThread(Context context, int method, String url, HashMap<String, String> params,
									HttpCallbackListener listener, boolean isEncode, boolean callbackOnMainThread){
		this.url = url;
		this.method = method;
		this.params = params;
		this.listener = listener;
		this.context = context;
		this.isEncode = isEncode;
		this.callbackOnMainThread = callbackOnMainThread;
	}

	/**
	 * Only changes the JVM-wide http.keepAlive property on SDK levels below FROYO; on later levels
	 * it does nothing.
	 */
	private void disableConnectionReuseIfNecessary() {
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}

	/**
	 * Joins entries as key=value separated by "&", URL-encoding both sides as UTF-8; for example
	 * {"a b":"x&y"} gives "a+b=x%26y". A null value becomes an empty value ("k="), and an empty
	 * map gives "". Order follows HashMap iteration, not insertion. A null map throws, which run()
	 * turns into callback(null).
	 */
	private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException{
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for(HashMap.Entry<String, String> entry : params.entrySet()){
			if (first)
				first = false;
			else
				result.append("&");

			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append("=");
			String temp = entry.getValue();
			if (temp == null) temp = "";
			result.append(URLEncoder.encode(temp, "UTF-8"));
		}

		return result.toString();
	}

	/**
	 * Null key and trust managers make SSLContext use the platform defaults. If init fails, the
	 * field stays null and null is returned; HttpsURLConnection rejects a null factory with
	 * IllegalArgumentException, which run() reports as callback(null).
	 */
	private SSLSocketFactory getTrustedFactory() {
		if (TRUSTED_FACTORY == null) {
			try {
				// null trust managers use the platform's default certificate validation
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, null, new SecureRandom());
				TRUSTED_FACTORY = context.getSocketFactory();

			} catch (GeneralSecurityException e) {

			}
		}
		return TRUSTED_FACTORY;
	}

	/**
	 * Caches the platform default hostname verifier the first time it is needed.
	 */
	private HostnameVerifier getTrustedVerifier() {
		if (TRUSTED_VERIFIER == null)
			TRUSTED_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
		return TRUSTED_VERIFIER;
	}

	@Override
	public void run() {
		URL urlReal = null;
		StringBuilder response = null;
		InputStream s = null;
		BufferedReader in = null;
		try{
			// Created before branching so every outcome can post to the main thread; context must
			// be non-null for this to succeed.
			final Handler handler = new Handler(context.getMainLooper());
			if (method == GET) {
				String postData = getPostDataString(params);

				if(!url.contains("?")){
					url += "?";
				}else{
					url += "&";
				}

				// Example: postData "a=1&b=2" is sent as "queryString=a%3D1%26b%3D2", so the
				// separators are encoded a second time.
				if(isEncode)
					url += "queryString=" + URLEncoder.encode(postData, "utf-8");
				else
					url += postData;

				urlReal = new URL(url);
				conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlReal.openConnection());
				// The cast is only done for URLs starting with lowercase "https"; any other scheme
				// keeps the default socket settings.
				if(url.startsWith("https")){
			    	((HttpsURLConnection) conn).setHostnameVerifier(getTrustedVerifier());
			        ((HttpsURLConnection) conn).setSSLSocketFactory(getTrustedFactory());
				}

				conn.setReadTimeout(connectionTimeout);
				conn.setConnectTimeout(connectionTimeout);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Accept-Charset", "UTF-8");
				conn.setDoInput(true);
				// Redirects are not followed, so a 3xx answer counts as non-200 and produces
				// callback(null).
				conn.setInstanceFollowRedirects(false);

				disableConnectionReuseIfNecessary();

				int responseCode = conn.getResponseCode();
				// Only exactly 200 counts as success; 201, 204 and the rest go to the null
				// callback.
				if(responseCode == HttpsURLConnection.HTTP_OK) {
					s = conn.getInputStream();
					in = new BufferedReader(new InputStreamReader(s));

					response = new StringBuilder();
					String str;

					// readLine drops line terminators, so a multi-line body arrives as one string
					// with the lines run together; bytes are decoded with the platform default
					// charset.
					while((str = in.readLine()) != null) {
						response.append(str);
					}
					httpResponseString = response.toString();

					if(httpResponseString != null && !httpResponseString.equals("")) {
						if(callbackOnMainThread) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									listener.callback(httpResponseString);
								}
							});
						}else{
							listener.callback(httpResponseString);
						}
					}else{
						if(callbackOnMainThread){
							handler.post(new Runnable() {
								@Override
								public void run() {
									listener.callback(null);
								}
							});
						}else{
							listener.callback(null);
						}
					}
				} else {
					if(callbackOnMainThread){
						handler.post(new Runnable() {
							@Override
							public void run() {
								listener.callback(null);
							}
						});
					}else{
						listener.callback(null);
					}
				}
			} else {
				urlReal = new URL(url);
				String path = urlReal.getPath();

				// This local shadows the method field and takes the last path segment, for example
				// "/api/track" gives "track". It stays null when the path ends in "/" or has no
				// slash.
				String method = null;
				try {
					if (path.contains("/") && path.lastIndexOf("/") < path.length() - 1)
						method = path.substring(path.lastIndexOf("/") + 1);
				} catch (Exception ie) {
				}

				// Building the body before opening the connection means a null params map fails
				// before any network activity.
				String data = getPostDataString(params);
				conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlReal.openConnection());
				if(url.startsWith("https")){
			    	((HttpsURLConnection) conn).setHostnameVerifier(getTrustedVerifier());
			        ((HttpsURLConnection) conn).setSSLSocketFactory(getTrustedFactory());
				}

				conn.setReadTimeout(connectionTimeout);
				conn.setConnectTimeout(connectionTimeout);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setRequestProperty("Accept-Charset", "UTF-8");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				conn.setInstanceFollowRedirects(false);

				disableConnectionReuseIfNecessary();

				// The body must be fully written and the stream closed before getResponseCode,
				// which completes the request and reads the status.
				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				writer.write(data);
				writer.flush();
				writer.close();
				os.close();

				int responseCode = conn.getResponseCode();
				if (responseCode == HttpsURLConnection.HTTP_OK) {
					s = conn.getInputStream();
					in = new BufferedReader(new InputStreamReader(s));

					response = new StringBuilder();
					String str;

					while((str = in.readLine()) != null) {
						response.append(str);
					}

					httpResponseString = response.toString();

					if(httpResponseString != null && !httpResponseString.equals("")) {
						if(callbackOnMainThread){
							handler.post(new Runnable() {
								@Override
								public void run() {
									listener.callback(httpResponseString);
								}
							});
						}else{
							listener.callback(httpResponseString);
						}
					}else{
						if(callbackOnMainThread){
							handler.post(new Runnable() {
								@Override
								public void run() {
									listener.callback(null);
								}
							});
						}else{
							listener.callback(null);
						}
					}
				} else {
					if(callbackOnMainThread){
						handler.post(new Runnable() {
							@Override
							public void run() {
								listener.callback(null);
							}
						});
					}else{
						listener.callback(null);
					}
				}
			}
		}catch(Exception e){
			// The try block's handler is out of scope here, so a new main-looper handler is built
			// to deliver the null result.
			final Handler handler = new Handler(context.getMainLooper());
			if(callbackOnMainThread){
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.callback(null);
					}
				});
			}else{
				listener.callback(null);
			}
		}finally{
			// Each close is guarded separately so that a failing reader or stream cannot stop the
			// later disconnect.
			try{
				if(in != null){
					in.close();
				}
			}catch(Exception ee){
			}
			if(conn != null){
				if(s != null){
					try{s.close();}catch(Exception ee){}
				}
				try{
					// getErrorStream is non-null after an error response; closing it releases that
					// response's data before disconnect.
					InputStream errorStream = conn.getErrorStream();
					if(errorStream != null){
						errorStream.close();
					}
				}catch(Exception ee){}
				conn.disconnect();
			}
		}
	}
}
