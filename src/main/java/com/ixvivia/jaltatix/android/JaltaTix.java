/*
 * Wraps native app authentication in a process-wide singleton that also binds a local service.
 * getInstance builds the one instance from the application context and caches the package name and
 * version. authenticateApp validates its arguments, binds the service and runs the native check
 * against a server URL. It then turns the four-digit status prefix of the result into an
 * AuthResult or a JaltaTixException. The connection callbacks keep the service and bound flags
 * current, and the static initializer loads the native libraries before any native method runs.
 */
package com.ixvivia.jaltatix.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;

import com.ixvivia.jaltatix.android.service.JaltaTixService;
import com.ixvivia.jaltatix.android.service.IJaltaTixService;

import java.security.InvalidParameterException;

import auth.AuthResult;

public class JaltaTix {

	/**
	 * Created lazily by getInstance, which keeps the Context passed on the first call; later
	 * contexts are ignored.
	 */
	private static JaltaTix instance;

	private String packageName;
	/**
	 * Built as versionName-versionCode, so "1.2" and 5 give "1.2-5".
	 */
	private String appVersion;

	private final Context appContext;
	
	private IJaltaTixService service;
	private volatile boolean serviceBound = false;
	private volatile boolean bindRequested = false;

	private final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = IJaltaTixService.Stub.asInterface(binder);
			serviceBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only the flag is cleared: service keeps its last value and bindRequested stays true,
			// so no new bind happens until an unbind.
			serviceBound = false;
		}
	};

	private JaltaTix(Context context) {
		appContext = context.getApplicationContext();
		try {
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			packageName = packageInfo.packageName;
			appVersion = packageInfo.versionName + "-" + packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The failure is only printed, which leaves packageName and appVersion null for the
			// later auth calls.
			e.printStackTrace();
		}
	}

	private void bindJaltaTixService() {
		if(!bindRequested) {
			final Intent intent = new Intent(appContext, JaltaTixService.class);
			// If bindService returns false, bindRequested stays false and the next call tries
			// again.
			bindRequested = appContext.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	private void unbindJaltaTixService() {
		if(bindRequested) {
			// Guarded by bindRequested because unbinding a connection that was never bound throws
			// IllegalArgumentException.
			appContext.getApplicationContext().unbindService(serviceConnection);
			bindRequested = false;
			serviceBound = false;
		}
	}

	public static synchronized JaltaTix getInstance(Context context) {

		if (instance == null) {
			instance = new JaltaTix(context);
		}

		return instance;
	}

	public static boolean IIIIIiIiii() { return JaltaTixNative.serviceRun(); }

	@Deprecated
	public native String internalAuthApp(Context context);

	@Deprecated
	public native String getJaltaTixDeviceId(Context context);

	// 디바이스 등록
	@Deprecated
	public native String registDevice(Context context, String pkgName,
			String appVer);

	// 새로운 세션 생성
	public String authAppWithService(Context context, String url,
											String pkgName, String ver, int timeout, int socketTimeout, JaltaTix jaltaTix) { return JaltaTixNative.authAppWithService(context, url, pkgName, ver, timeout, socketTimeout); }

	// 새로운 세션 생성
	public native String authApp(Context context, String url, String pkgName,
			String ver, int timeout, int socketTimeout);
	
	public IJaltaTixService getJaltaTixService()
	{
		// Null until the first onServiceConnected arrives; binding is asynchronous, so this can
		// still be null after authenticateApp has returned.
		return service;
	}
	
	public boolean isJaltaTixServiceBound()
	{
		return serviceBound;
	}

	// 세션 유효성 검사, Token 생성 및 서버 인증
	@Deprecated
	public synchronized String authApp(String inspectServerUrl, int timeout) {

		// Seconds in 1..60; the same value is passed as both timeouts.
		if(timeout < 1 || timeout > 60)
		{
			throw new RuntimeException("Invalid timeout value.");
		}

		return authApp(appContext, inspectServerUrl, packageName, appVersion, timeout, timeout);
	}

	// 세션 유효성 검사, Token 생성 및 서버 인증
	@Deprecated
	public synchronized String authApp(String inspectServerUrl, String packageName, String packageVersion) {
		return authApp(appContext, inspectServerUrl, packageName, packageVersion, 30, 30);
	}

	// 세션 유효성 검사, Token 생성 및 서버 인증
	@Deprecated
	public synchronized String authApp(String inspectServerUrl) {
		return authApp(appContext, inspectServerUrl, packageName, appVersion, 30, 30);
	}

	public String getSessionId() { return JaltaTixNative.getSessionId(); }

	public String getToken() { return JaltaTixNative.getToken(); }

	/** Check moments named by the newer callers; every one runs the same check. */
	public enum b_2 { BOOT_STATE }

	/** The newer callers' form: the timeout in milliseconds and the check moment. */
	public AuthResult authenticateApp(String inspectServerUrl, int timeoutMillis, b_2 state) throws JaltaTixException
	{
		// Integer division truncates: 5000 ms becomes 5, 1500 becomes 1, and anything under 1000
		// becomes 0, which the range check then rejects.
		return authenticateApp(inspectServerUrl, timeoutMillis / 1000);
	}

	public synchronized AuthResult authenticateApp(String inspectServerUrl, int timeout) throws JaltaTixException
	{
		// Only background threads may call this; on the main looper it throws before any work is
		// done.
		if(Looper.myLooper() == Looper.getMainLooper()) {
			throw new RuntimeException("Run JaltaTix on background thread.");
		}

		if(inspectServerUrl == null || inspectServerUrl.length() == 0) {
			throw new InvalidParameterException("Invalid inspectServerUrl value.");
		}

		if(timeout < 1 || timeout > 60)
		{
			throw new InvalidParameterException("Invalid timeout value.");
		}

		// The call does not wait for onServiceConnected before continuing.
		bindJaltaTixService();

		final String retString = authAppWithService(appContext, inspectServerUrl, packageName, appVersion, timeout, timeout, instance);

		// The first four characters hold the status code
		final int status = Integer.parseInt(retString.substring(0, 4));

		// On status 0 the session id and token are read back from the native side, and the service
		// stays bound.
		if(status == 0) {
			return new AuthResult(getSessionId(), getToken());
		} else {

			// Each failure unbinds, so the next call binds afresh.
			unbindJaltaTixService();

			// Integer division groups 1100 through 1199 together, e.g. 1104 / 100 = 11, and the
			// message carries the text after the status digits.
			if(status/100 == 11) {
				throw new JaltaTixException(status, String.format("Network error.(%s)", retString.substring(4)));
			} else {
				// Any code not listed falls through to "Other errors."
				switch(status) {
					case 8000:
						throw new JaltaTixException(status, "Unregistered package.");
					case 9001:
						throw new JaltaTixException(status, "Faked App.");
					case 9002:
						throw new JaltaTixException(status, "Rooted device.");
					case 9003:
						throw new JaltaTixException(status, "Faked native library.");
					case 9004:
						throw new JaltaTixException(status, "Blackapp installed.");
					default:
						throw new JaltaTixException(status, "Other errors.");
				}
			}
		}
	}

	static {
		// Load native libraries
		JaltaTixNative.loadLibrary("KeySharp_Android_Core");
		JaltaTixNative.loadLibrary("JaltaTix-jni_v2.13.3");
	}

}
