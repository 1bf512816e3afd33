/*
 * Wraps a native detection engine behind one shared instance that loads the engine and runs
 * rooting, hooking, VM, debugger and remote-control checks. It also issues and verifies
 * tamper-detection tokens, lists installed apps and runs a three-step client/server verification
 * handshake. setContext builds the instance, verifies the engine files and calls load, which loads
 * the library, records versions and runs one synchronous initial check; most engine calls then
 * pass through checkEngineState first. Asynchronous requests wrap their work in RCRunnable,
 * RCRepeatRunnable, AuthRunnable or AppListRunnable, run it on a PendingTaskThread or WorkManager,
 * and hand the outcome to the caller's callback in done. Remote-control detections can be filtered
 * against an ATSC policy that exempts listed packages, or exempts a registered device for one
 * hour.
 */
package com.telsarix.enginesdk;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.telsarix.enginesdk.atsc.ATSCPolicy;
import com.telsarix.enginesdk.atsc.PolicyCallback;
import com.telsarix.enginesdk.exception.PatchRequiredException;
import com.telsarix.enginesdk.rc.AppListCallback;
import com.telsarix.enginesdk.rc.AppListElement;
import com.telsarix.enginesdk.rc.EngineManagerWrapper;
import com.telsarix.enginesdk.rc.HookingCheckCallback;
import com.telsarix.enginesdk.rc.RootCheckCallback;
import com.telsarix.enginesdk.rc.RootCheckElement;
import com.telsarix.enginesdk.rc.RootCheckInfo;
import com.telsarix.enginesdk.rc.RootCheckSetting;
import com.telsarix.enginesdk.rc.RootMultiCheckCallback;
import com.telsarix.enginesdk.rc.TamperDetectionCallback;
import com.telsarix.enginesdk.rc.TamperDetectionElement;
import com.telsarix.enginesdk.secureview.SecureViewManager;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Root checking engine context.
 */
public class RootChecker extends SDKContext {

	/**
	 * Used as the log tag and also returned by getModuleName.
	 */
	private static final String TAG = "RootChecker";
	/**
	 * Name under which the unpacked library sits in the working directory; it forms ENGINE_PATH
	 * and is the key getEngineVersion looks up in the version map.
	 */
	static final String	LIB_NAME				= "librcengine.so";
	/**
	 * Asset name of the packed library inside the per-ABI engine folder; the constructor maps it
	 * to LIB_NAME.
	 */
	static final String PACKED_LIB_NAME = "librcengine";
	/**
	 * Rule file shipped with the engine; its name is also the version-map key read by
	 * getSignatureVersion.
	 */
	static final String RULE_FILE2_NAME			= "rootchecker2.rcd";
	/**
	 * Subfolder appended to the debug-log and command-history directories; NATIVE_MODULE_DIR plays
	 * the same role for the native command history.
	 */
	static final String MODULE_DIR				= "rc";
	static final String NATIVE_MODULE_DIR		  = "rcn";

	/**
	 * 20000 ms; within this class it is only used to derive ROOTING_CHECK_MIN_INTERVAL.
	 */
	private static final int RC_RUNNABLE_TIMEOUT	= 20000;	// timeout (msec)
	/** minimum repeat check interval */
	public static final int INTERVAL_MIN				= 5;
	/** maximum repeat check interval */
	public static final int INTERVAL_MAX				= 600;
	/**
	 * 20000 * 3 = 60000 ms. A repeating check only re-adds the rooting, hooking, VM and debugger
	 * scopes when at least this long has passed since the last full run. With a 5 second interval,
	 * roughly one run in twelve is a full run.
	 */
	private static final int ROOTING_CHECK_MIN_INTERVAL = RC_RUNNABLE_TIMEOUT * 3;	// rooting checking interval (msec)
	/**
	 * Inclusive bounds for the rule IDs that checkTechnicalSupportDevice treats as remote-app
	 * detections: 91000 and 109999 qualify, 90999 and 110000 do not.
	 */
	static final int MIN_REMOTE_RULE_ID = 91000;
	static final int MAX_REMOTE_RULE_ID = 109999;

	/**
	 * Option flags are distinct bits, so they can be OR-ed together; for example, load's initial
	 * check uses OPTION_INIT | OPTION_CALLSTACK = 0x10000010.
	 */
	public static final int OPTION_FILE				= 0x00000001;
	public static final int OPTION_SYSTEM			= 0x00000002;
	public static final int OPTION_PROCESS			= 0x00000004;
	public static final int OPTION_APPLICATION		= 0x00000008;
	public static final int OPTION_CALLSTACK		= 0x00000010;
	public static final int OPTION_PROPERTY	= 0x00000020;
	public static final int OPTION_MOUNT			= 0x00000040;
	public static final int OPTION_VM				= 0x00000080;
	public static final int OPTION_DEBUGGER		= 0x00000100;
	public static final int OPTION_NONE				= 0x00000000;
	public static final int OPTION_REMOTE	= 0x00010000;
	public static final int OPTION_HOOKING = 0x00008000;
	public static final int OPTION_ROOTING = 0x00004000;

	/**
	 * Package-private options that fill the bits from 0x200 to 0x2000, between the public
	 * per-category flags and the scope-like flags.
	 */
	static final int OPTION_SYM_LINK		= 0x00000400;
	static final int OPTION_MEMORY_MAP	= 0x00000200;
	static final int OPTION_FILTER_OS		= 0x00001000;
	static final int OPTION_FUNCTION		= 0x00000800;
	static final int OPTION_FILTER_PROPERTY	= 0x00002000;
	/**
	 * Combined only into the options of load's initial synchronous check.
	 */
	protected static final int OPTION_INIT		= 0x10000000;

	public static final String DEFAULT_SCOPE_PROP = "default-scope";
	public static final String DETECT_SELF_DEBUGGER_PROP = "detect-selfdebugger";

	public static final String DETECT_REMOTE_APP = "detect-remoteapp";

	/**
	 * Return codes of filterRemoteApp, switched on by checkTechnicalSupportDevice.
	 */
	static final int EXIST_POLICY_REMOTE_ONLY = 0;
	static final int EXIST_ANOTHER_REMOTE_ONLY = 1;
	static final int EXIST_POLICY_REMOTE_AND_ANOTHER_REMOTE = 2;

	/**
	 * Empty array handed out by getExclusionsFromReports.
	 */
	static final String[] REPORT_EXCLUSION_DIRS = new String[] {};

	/**
	 * Handshake progress: getClientInitData moves it to INITIALIZED, getVerifyData to VERIFIED,
	 * and getVerifyResult back to NONE. Each step refuses to run from the wrong state.
	 */
	private int mServerTamperState = TAMPER_CHECK_STATE.NONE;

	private static class TAMPER_CHECK_STATE {
		private static final int NONE = 0;
		private static final int INITIALIZED = 1;
		private static final int VERIFIED = 2;
	}

	/**
	 * Selects what AuthRunnable.execute does: GET asks the engine for a token, and VERIFY checks a
	 * token the caller supplied.
	 */
	private static class TDS_REQUSET_TYPE {
		private static final int GET = 1;
		private static final int VERIFY = 2;
	}


	/**
	 * The single instance. It is volatile for the double-checked locking in setContext and is read
	 * by runnables on worker threads to see whether the engine is still there. destroy and unload
	 * clear it.
	 */
	private static volatile RootChecker ROOTCHECKER_CONTEXT = null;

	/**
	 * Engine bridge shared by all threads. It is replaced in each constructor run and cleared by
	 * destroy; runnables test it for null and return -17 instead of calling it.
	 */
	private static volatile EngineManagerWrapper ENGINE_MANAGER = null;
	/**
	 * Full path of the unpacked library, passed to loadEngine.
	 */
	private final String ENGINE_PATH;
	private TDSManager tdsManager = null;

	private static SDKOperationManager operationManager = SDKOperationManager.getInstance();

	/**
	 * Thread shared by startCheck's first repeat run and getInstalledAppList. Token requests
	 * create their own PendingTaskThread per call.
	 */
	private PendingTaskThread pendingTaskThread = null;
	/**
	 * The one active repeating check, if any. startCheck stops it before installing a new one, and
	 * stopCheck clears it.
	 */
	private RCRepeatRunnable repeatRunnable = null;

	private SDKCommandManager commandManager = null;
	private MMSVManager mmsvManager = null;
	private WorkManager workManager = null;

	/**
	 * Country code per TYPE_API_REQUEST kind; -1 means none was supplied. Values set through the
	 * countryCode overloads stay in the map for later calls of the same kind.
	 */
	private HashMap<Integer, Integer> countryCodeMap = null;

	private RootChecker (Context ctx) throws IOException, JSONException, SDKVerify.IntegrityException {
		super(ctx);
		// The state is set before the engine files are prepared and set again at the end, so a
		// failure in between leaves the earlier state in place.
		setState(65792);

		// The packed library is taken from the folder for the running ABI and stored under
		// LIB_NAME. The rule file is listed with a null target name.
		String abi = EngineManagerWrapper.getCurrentABI();
		String sep = File.separator;
		String enginePrefix = "telsarix/engine/" + sep;

		HashMap<String, String> fileNames = new HashMap<String, String>();
		fileNames.put(enginePrefix + abi + sep + PACKED_LIB_NAME, LIB_NAME);
		fileNames.put(enginePrefix + RULE_FILE2_NAME, null);

		// Must run before EngineManagerWrapper is created, because that wrapper works on the files
		// prepared here.
		initialize(fileNames);

		ENGINE_MANAGER = new EngineManagerWrapper(this);

		ENGINE_PATH = LOCAL_WORKING_DIR + LIB_NAME;

		this.pendingTaskThread = new PendingTaskThread();
		this.workManager = new WorkManager();

		this.commandManager = new SDKCommandManager(this);
		this.mmsvManager = MMSVManager.getInstance();
		this.tdsManager = TDSManager.getInstance();
		// Seeds the three request kinds (1 rootchecker, 2 TDS, 3 app list) with -1, so a needed
		// update fails with -28 in checkMaxAPILevel until a country code is set.
		this.countryCodeMap = new HashMap<Integer, Integer>();
		this.countryCodeMap.put(1, -1);
		this.countryCodeMap.put(2, -1);
		this.countryCodeMap.put(3, -1);

		setState(257);
	}

	protected static String getDebugLogPath(Context ctx) {
		return getDebugLogDirectory(ctx) + File.separator + MODULE_DIR;
	}

	/**
	 * Creates the instance at most once: the null test outside the lock avoids locking on later
	 * calls, and the test inside it stops two racing threads from both building one. The command
	 * history path comes from ctx because no instance exists yet, and the static command is
	 * destroyed in finally even when construction throws.
	 */
	static void setContext(Context ctx) throws IllegalArgumentException, IOException, JSONException, SDKVerify.IntegrityException, PatchRequiredException, InstantiationException, IllegalStateException, UnsupportedOperationException {
		if(ROOTCHECKER_CONTEXT == null) {
			synchronized (RootChecker.class) {
				if(ROOTCHECKER_CONTEXT == null) {
					SDKCommandManager.CommandInfo commandInfo = SDKCommandManager.createStaticCommand(0, getCommandHistoryPath(ctx));
					try {
						ROOTCHECKER_CONTEXT = new RootChecker(ctx);

						// File verification runs after construction. On failure destroy clears
						// both static references, so the next setContext call starts from scratch.
						if(new SDKVerify().verifyFiles(SDKVerify.GET_RC_ENGINE_FILES) == false) {
							getInstance().destroy();
							throw new SDKVerify.IntegrityException("rcengine/rcd integrity check has failed");
						}

						// When the library fails to load, load has already called destroy, so the
						// instance reference is cleared again before this exception leaves.
						if(ROOTCHECKER_CONTEXT.load() < 0)
							throw new InstantiationException("Failed to load " + RootChecker.class.getSimpleName());
					}
					finally {
						SDKCommandManager.destroyStaticCommand(commandInfo);
					}
				}
			}
		}
	}

	/**
	 * Stores the callback in RootCheckSetting without checking engine state, so it can be set
	 * before setContext.
	 */
	public static void setHookingCheckCallback(HookingCheckCallback callback) {
		RootCheckSetting.setCallback(callback);
	}

	protected static String getCommandHistoryPath(Context ctx) {
		return getCommnandLogDirectory(ctx) + File.separator + MODULE_DIR;
	}

	protected static String getCommandHistoryNativePath(Context ctx) {
		return getCommnandLogDirectory(ctx) + File.separator + NATIVE_MODULE_DIR;
	}

	@Override
	protected String getCommandHistoryNativePath() {
		return getCommandHistoryNativePath(getBaseContext());
	}

	@Override
	protected String getCommandHistoryPath() {
		return getCommandHistoryPath(getBaseContext());
	}

	protected static String[] getExclusionsFromReports() {
		return REPORT_EXCLUSION_DIRS;
	}

	/**
	 * Throws when setContext has not produced an instance, or when the context is locked or not
	 * runnable; the message carries the state in hex for diagnosis.
	 */
	private void checkEngineState() throws IllegalStateException {
		if(ROOTCHECKER_CONTEXT == null)
			throw new IllegalStateException(RootChecker.class.getSimpleName() + " was not initialized.");

		if(isLocked() || !isRunnable())
			throw new IllegalStateException(RootChecker.class.getSimpleName() + " Context is not runnable. state: " + Integer.toHexString(getState()));
	}

	@SuppressLint({ "MissingPermission", "HardwareIds" })
	private synchronized void applyDeviceFilterOnSecureView(ATSCPolicy policy) {
		// Sets how long the secure-view remote exception lasts, from the policy's device rule. A
		// null rule resets it to 0. Malformed JSON, a blank identification, a type other than 1,
		// or an Android ID mismatch leave the stored value unchanged. A match stores
		// registrationDate plus 3600000 ms, so a registration at time T yields T + 3600000.
		Context context = ROOTCHECKER_CONTEXT.getBaseContext();
	
		String rcDeviceInfo = policy.getRcDeviceInfo();
		if (rcDeviceInfo == null) {
			SecureViewFilter.setRemoteExceptionDateUntil(context, 0L);
			return;
		}
		
		JSONObject deviceRule;
		try {
			deviceRule = new JSONObject(rcDeviceInfo);
		} catch (JSONException e) {
			return;
		}
		String deviceID = deviceRule.optString("identification", "").trim();
		if (deviceID.length() < 1) {
			return;
		}

		try {
			if (deviceRule.optInt("type") != 1) {
				return;
			}
			
			// A missing Android ID becomes an empty string, which can only match an empty
			// identification, and that case has already returned above.
			String androidID = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);
			androidID = androidID != null ? androidID : "";
			// The device ID is compared after every "0x" is removed from the Android ID.
			if (!SDKUtils.equals(androidID.replace("0x", ""), deviceID)) {
				return;
			}
			
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			// A missing registrationDate yields an empty string from optString; parsing that
			// throws ParseException, which is logged below.
			Date regDate = formatter.parse(deviceRule.optString("registrationDate"));
			// 장치기반 예외처리 유효시간은 1시간이다
			long regDateUntil = regDate != null ? regDate.getTime() + 3600000L : 0;
			
			SecureViewFilter.setRemoteExceptionDateUntil(context, regDateUntil);
			
		} catch (ParseException | SecurityException e) {
			SDKLogger.normalLog(TAG, "Exception while parsing device policy : " + e.getMessage());
			return;
		}
	}

	/**
	 * TDS 인증 토큰을 요청한다. 결과는 콜백으로 전달된다.
	 * @param tdsElement 요청 정보, null이면 기본값을 사용한다.
	 * @param tdCallback 결과를 받을 콜백
	 * @throws IllegalStateException
	 * @throws IllegalArgumentException
	 * @throws UnsupportedOperationException
	 */
	public int getAuthToken (TamperDetectionElement tdsElement, TamperDetectionCallback tdCallback) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
		// Returns 0 once the token request is queued, 3 when TDS is unavailable, and -1 when
		// scheduling fails or throws. The token itself reaches tdCallback.onGet later, from
		// AuthRunnable.done.
		int ret = -1;
		boolean exceptionSent = false;

		// A new thread per call keeps token requests off the instance thread used by startCheck
		// and getInstalledAppList.
		PendingTaskThread pendingTaskThreadTdsToken = new PendingTaskThread();
		// A null element is replaced by one built with default settings from the base context.
		TamperDetectionElement tamperElement = tdsElement != null ? tdsElement : new TamperDetectionElement.Builder(getBaseContext()).build();


		if(operationManager.isAllowedOperation(32) == false)
			throw new UnsupportedOperationException("TDS");

		if(tdCallback == null)
			throw new IllegalArgumentException("Invalid TamperDetectionCallback");

		checkEngineState();

		Integer countryCode = countryCodeMap.get(TYPE_API_REQUEST.TDS);
		// The stored country code, or -1, goes to checkSupportedAPILevel; a nonzero result makes
		// the runnable attempt an update before asking for the token.
		boolean needUpdate = this.checkSupportedAPILevel(countryCode != null ? countryCode : -1, false) != 0;

		// This early return happens before any command or log is created, so nothing is reported
		// for it.
		if(tdsManager.getTDSAvailability() == false) {
			return 3;
		}

		SDKCommandLog cmdCBLog = new SDKCommandLog(2, false, 40);
		cmdCBLog.printStart();

		// cmdInfoAuth lives only for this call. The virtual command passes to AuthRunnable when
		// scheduling succeeds and is destroyed in its done.
		SDKCommandManager.CommandInfo cmdInfoAuth = commandManager.createCommand(42);
		SDKCommandManager.CommandInfo virtualCommandInfo = commandManager.createCommand(40, 2);

		SDKLogger.normalLog(TAG, "start getting auth token");

		try {
			AuthRunnable authRunnable = new AuthRunnable(tamperElement, virtualCommandInfo, tdCallback, needUpdate, TDS_REQUSET_TYPE.GET);
			// execute returns 1 when the task is accepted; that becomes 0, and any other value
			// becomes -1.
			ret = pendingTaskThreadTdsToken.execute(null, authRunnable, null);

			if (ret == 1) {
				ret = 0;
				SDKLogger.normalLog(TAG, "getting...");
			} else {
				SDKLogger.normalLog(TAG, "auth token generation failed. ret: " + ret);
				ret = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SDKLogger.normalLog(TAG, "auth token generation error. " + e.toString());
			cmdCBLog.printThrowable(e);
			cmdCBLog = null;
			AHLOHAClient.sendException(2, cmdInfoAuth.commandID, e, tamperElement.getOriginalRequestorName(20));
			exceptionSent = true;
			return -1;
		} catch (Throwable r) {
			cmdCBLog.printThrowable(r);
			cmdCBLog = null;
			AHLOHAClient.sendException(2, cmdInfoAuth.commandID, r, tamperElement.getOriginalRequestorName(20));
			exceptionSent = true;
			throw r;
		} finally {
			// sendError runs only when no exception was reported already, so one failure never
			// produces two reports.
			if(!exceptionSent && ret != 0)
				AHLOHAClient.sendError(2, cmdInfoAuth.commandID, ret, tamperElement.getOriginalRequestorName(20));

			// On success the virtual command must survive, because the queued AuthRunnable still
			// owns it.
			if(ret != 0) commandManager.destroyCommand(virtualCommandInfo);
			commandManager.destroyCommand(cmdInfoAuth);

			if(cmdCBLog != null) cmdCBLog.printDone(ret);
		}
		return ret;
	}

	public int getAuthToken(TamperDetectionCallback tdCallback) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
		// A null element makes the main overload build a default TamperDetectionElement.
		return getAuthToken(null, tdCallback);
	}

	/**
	 * TDS 인증 토큰을 요청한다.
	 * @param countryCode
	 * @param tdCallback 결과를 받을 콜백
	 * @throws IllegalStateException
	 * @throws IllegalArgumentException
	 * @throws UnsupportedOperationException
	 */
	public int getAuthToken(int countryCode, TamperDetectionCallback tdCallback) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
		// Stores the code for all later TDS calls, not only this one.
		this.countryCodeMap.put(TYPE_API_REQUEST.TDS, countryCode);

		return getAuthToken(tdCallback);
	}

	public int getAuthToken(TamperDetectionElement tdElement, int countryCode, TamperDetectionCallback tdCallback) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
		this.countryCodeMap.put(TYPE_API_REQUEST.TDS, countryCode);

		return getAuthToken(tdElement, tdCallback);
	}

	/**
	 * 해킹 검출 요청을 수행한다. interval이 0이면 1회만 수행하고, 아니면 주기적으로 수행한다.
	 * @param rcElement
	 * 		검출 범위, 옵션, 인터벌을 담은 요청 정보
	 * @param rcCallback
	 * 		감지 결과를 받을 콜백
	 * @throws IllegalStateException
	 * 		current Engine won't be loaded
	 * @throws IllegalArgumentException
	 * 		Invalid RootCheckCallback
	 * @throws UnsupportedOperationException
	 */
	public int startCheck(RootCheckElement rcElement, RootCheckCallback rcCallback) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
		// Validates the request, trims scopes the operation manager does not allow, then schedules
		// a one-time check (interval 0) through WorkManager or a repeating check through
		// RCRepeatRunnable. Returns 0 when scheduled and -1 on failure. Results arrive later
		// through rcCallback.
		int ret = -1;
		boolean exceptionSent = false;

		if(rcElement == null)
			throw new IllegalArgumentException("Invalid " + RootCheckElement.class.getSimpleName());

		if(rcCallback == null)
			throw new IllegalArgumentException("Invalid " + RootCheckCallback.class.getSimpleName());

		// MultiCheck에는 RootMultiCheckCallback이 필요하다
		if(rcElement.isMultiCheckEnabled() && !(rcCallback instanceof RootMultiCheckCallback))
			throw new UnsupportedOperationException("cannot support multi check, RootMultiCheckCallback is needed");

		checkEngineState();

		Integer countryCode = countryCodeMap.get(TYPE_API_REQUEST.ROOTCHECKER);
		boolean needUpdate = this.checkSupportedAPILevel(countryCode != null ? countryCode : -1, false) != 0;

		// With operation 16 denied but 64 allowed, rooting, hooking, VM and debugger scopes are
		// stripped. With both denied, a REMOTE scope is rejected. Example: scopes 33
		// (ROOTING|REMOTE) become 32 in the first case and throw in the second, while scope 1
		// alone passes unchanged when both are denied.
		if(operationManager.isAllowedOperation(16) == false) {
			if(operationManager.isAllowedOperation(64) == true) {
				rcElement.removeCheckScope(CHECK_SCOPE.ROOTING);
				rcElement.removeCheckScope(CHECK_SCOPE.HOOKING);
				rcElement.removeCheckScope(CHECK_SCOPE.VM);
				rcElement.removeCheckScope(CHECK_SCOPE.DEBUGGER);
			}
			else if((rcElement.getCheckScopes() & CHECK_SCOPE.REMOTE) != 0) throw new UnsupportedOperationException("REMOTE");
		}

		SDKCommandLog cmdCBLog;
		SDKCommandManager.CommandInfo cmdInfoCheck;
		SDKCommandManager.CommandInfo virtualCommandInfo;

		// The interval decides which command codes and log type are used: one set for one-time
		// checks, another for repeating ones.
		if(rcElement.getInterval() == 0) {
			cmdCBLog = new SDKCommandLog(2, false, 8);
			cmdCBLog.printStart();

			cmdInfoCheck = commandManager.createCommand(30);
			virtualCommandInfo = commandManager.createCommand(8, 2);

			SDKLogger.normalLog(TAG, "one-time check start.");
		} else {
			cmdCBLog = new SDKCommandLog(2, false, 9);
			cmdCBLog.printStart();

			cmdInfoCheck = commandManager.createCommand(33);
			virtualCommandInfo = commandManager.createCommand(9, 2);

			SDKLogger.normalLog(TAG, "repeat check start.");
		}

		// Blind detection is set from the MMSV flag before the runnable copies the element.
		rcElement.setBlindDetection(OptionElement.INSTANCE, mmsvManager.getblindLogActivationFlag());

		try {
			if(rcElement.getInterval() == 0) {
				// Declared final so the anonymous WorkObject can call it from start and done.
				final RCRunnable rcRunnable = new RCRunnable(rcElement, rcCallback, virtualCommandInfo, needUpdate);

				// 일회성 검사는 WorkManager를 통해 수행하고 결과는 메인 스레드에서 전달한다.
				WorkObject workObj = new WorkObject(true, false, 0L) {

					@Override
					protected Result start() {
						// start runs the whole check; done then posts the callback to the main
						// looper, so callers receive results on the UI thread.
						int ret = rcRunnable.execute();

						return new Result(ret);
					}

					@Override
					protected void done(final Result r) {
						Handler handler = new Handler(Looper.getMainLooper());

						handler.post(new Runnable() {
							@Override
							public void run() {
								rcRunnable.done(r.retValue);
							}
						});
					}

					@Override
					protected int cancel() {
						// Cancelling reports 0 and does nothing else.
						return 0;
					}
				};

				// register may return 0 or 1; both count as success below.
				ret = workManager.register(workObj);
			} else {
				// Stops any running repeat without a stop log entry, so at most one repeating
				// check runs at a time.
				stopCheck(false);

				// The virtual command is handed over as the repeat command and kept until
				// sendOnStop destroys it.
				repeatRunnable = new RCRepeatRunnable (rcElement, rcCallback, virtualCommandInfo, needUpdate);
				ret = pendingTaskThread.execute(null, repeatRunnable, null);
			}

			// 0 and 1 both mean scheduled and are normalised to 0; any other value is reported as
			// -1.
			if(ret != 1 && ret != 0) {
				SDKLogger.normalLog(TAG, "checking failed. ret: " + ret);
				ret = -1;
			} else {
				ret = 0;
				SDKLogger.normalLog(TAG, "checking...");
			}
		} catch(Exception e) {
			e.printStackTrace();
			SDKLogger.normalLog(TAG, "check error. " + e.toString());
			cmdCBLog.printThrowable(e);
			cmdCBLog = null;

			AHLOHAClient.sendException(2, cmdInfoCheck.commandID, e, rcElement.getOriginalRequestorName(20));
			exceptionSent = true;
			return -1;
		} catch(Throwable r) {
			cmdCBLog.printThrowable(r);
			cmdCBLog = null;

			AHLOHAClient.sendException(2, cmdInfoCheck.commandID, r, rcElement.getOriginalRequestorName(20));
			exceptionSent = true;
			throw r;
		} finally {
			// Reports a plain error only when no exception was already sent, then frees the
			// virtual command unless the runnable now owns it.
			if(!exceptionSent && ret != 0)
				AHLOHAClient.sendError(2, cmdInfoCheck.commandID, ret, rcElement.getOriginalRequestorName(20));

			if(ret != 0) commandManager.destroyCommand(virtualCommandInfo);
			commandManager.destroyCommand(cmdInfoCheck);

			if(cmdCBLog != null) cmdCBLog.printDone(ret);
		}

		return ret;
	}

	public int startCheck(RootCheckElement rcElement, int countryCode, RootCheckCallback rcCallback) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
		// The code stays in the map for later rootchecker requests too.
		this.countryCodeMap.put(TYPE_API_REQUEST.ROOTCHECKER, countryCode);

		return startCheck(rcElement, rcCallback);
	}

	/**
	 * Runs a check on the calling thread and fills rcInfos; load uses it for its initial check.
	 * The interval must be 0. Returns the engine's code, 0 when the operation is unsupported, or
	 * -1 on other exceptions.
	 */
	protected int startCheckSync(RootCheckElement rcElement, ArrayList<RootCheckInfo> rcInfos) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
		if(rcElement == null)
			throw new IllegalArgumentException("Invalid " + RootCheckElement.class.getSimpleName());

		if(rcElement.getInterval() != 0)
			throw new IllegalArgumentException("Interval must be 0 for synchronized check.");

		SDKCommandManager.CommandInfo cmdInfo = commandManager.createCommand(14);
		SDKLogger.normalLog(TAG, "synchronized check start.");

		rcElement.setBlindDetection(OptionElement.INSTANCE, mmsvManager.getblindLogActivationFlag());

		// Unlike startCheck, only rooting and hooking are stripped here; VM and debugger scopes
		// stay.
		if(operationManager.isAllowedOperation(16) == false && operationManager.isAllowedOperation(64) == true) {
			rcElement.removeCheckScope(CHECK_SCOPE.ROOTING);
			rcElement.removeCheckScope(CHECK_SCOPE.HOOKING);
		}

		int errorCode = -1;
		boolean exceptionSent = false;
		try {
			// Because checkEngineState runs inside the try, an unloaded engine is reported and
			// returned as -1 instead of being thrown.
			checkEngineState();

			// A nonzero API-level result is returned as is, without running the engine.
			errorCode = checkSupportedAPILevel(-1, true);
			if (errorCode == 0)
				errorCode = ENGINE_MANAGER.check(rcElement, rcInfos);
		} catch(UnsupportedOperationException uoe) {
			SDKLogger.normalLog(TAG, "startCheckSync : " + uoe.toString());
			AHLOHAClient.sendException(2, 14, uoe);
			exceptionSent = true;
			errorCode = 0;
		} catch(Exception e) {
			SDKLogger.normalLog(TAG, "check error. " + e.toString());
			AHLOHAClient.sendException(2, 14, e);
			exceptionSent = true;
		} finally {
			// Code -26 is not reported, matching RCRunnable.done.
			if(!exceptionSent && errorCode != 0 && errorCode != -26) {
				AHLOHAClient.sendError(2, 14, errorCode);
			}
			commandManager.destroyCommand(cmdInfo);

		}

		return errorCode;
	}

	/**
	 * 검출 요청을 중지한다.
	 * @throws IllegalStateException
	 * @throws UnsupportedOperationException
	 */
	public void stopCheck () throws IllegalStateException, UnsupportedOperationException {
		stopCheck(true);
	}

	/**
	 * cBlindLogFlag decides whether a command log entry is written; startCheck passes false when
	 * it replaces a running repeat. Any throwable, including a failed state check, is reported and
	 * rethrown.
	 */
	void stopCheck(boolean cBlindLogFlag) throws IllegalStateException, UnsupportedOperationException {
		SDKCommandLog cmdCBLog = null;
		if(cBlindLogFlag) {
			cmdCBLog = new SDKCommandLog(2, false, 10);
			cmdCBLog.printStart();
		}
		try {
			checkEngineState();

			if(repeatRunnable != null) {
				SDKCommandManager.CommandInfo cmdInfoRepeatStop = commandManager.createCommand(10);
				SDKLogger.normalLog(TAG, "send a stop check command.");
				// Ownership of the stop command passes to sendOnStop, which always destroys it.
				repeatRunnable.sendOnStop(cmdInfoRepeatStop);

				repeatRunnable = null;
			} else {
				SDKLogger.normalLog(TAG, "Already check stopped.");
			}

			if(cBlindLogFlag)
				cmdCBLog.printDone(0);
		} catch (Throwable r) {
			AHLOHAClient.sendException(2, 10, r);
			if(cBlindLogFlag)
				cmdCBLog.printThrowable(r);

			throw r;
		}
	}

	/**
	 * 엔진 버전을 리턴한다.
	 * @return
	 * 		엔진 버전 문자열
	 * @see #load()
	 */
	public String getEngineVersion () {
		// Reads the version map that setEngineInfo filled during load, keyed by LIB_NAME; Map.get
		// gives null when that key is absent.
		SDKCommandManager.CommandInfo cmdInfoVersion = commandManager.createCommand(7);
		SDKLogger.normalLog(TAG, "getEngineVersion start.");

		String result = null;
		try {
			checkEngineState();

			result = EngineInfoManager.getVersionAll(2).get(LIB_NAME);
			SDKLogger.normalLog(TAG, "getEngineVersion done, result: " + result);
		} catch (Throwable r) {
			SDKLogger.normalLog(TAG, "getEngineVersion error. " + r.toString());
			throw r;
		} finally {
			commandManager.destroyCommand(cmdInfoVersion);
		}

		return result;
	}

	/**
	 * rootchecker2 엔진의 시그니처 버전을 리턴한다.
	 * @return
	 * 		시그니처 버전 문자열
	 * @see #load()
	 */
	public String getSignatureVersion () {
		// Same lookup as getEngineVersion, but keyed by the rule file name.
		SDKCommandManager.CommandInfo cmdInfoVersion = commandManager.createCommand(6);
		SDKLogger.normalLog(TAG, "getSignatureVersion start.");

		String result = null;
		try {
			checkEngineState();

			result = EngineInfoManager.getVersionAll(2).get(RULE_FILE2_NAME);
			SDKLogger.normalLog(TAG, "getSignatureVersion done, result: " + result);

		} catch (Throwable r) {
			SDKLogger.normalLog(TAG, "getSignatureVersion error. " + r.toString());
			throw r;
		} finally {
			commandManager.destroyCommand(cmdInfoVersion);
		}

		return result;
	}


	/**
	 * 지정된 앱에 대한 설치 정보를 가져온다.
	 * @param appElement
	 * 		AppListElement 객체
	 * @param countryCode
	 * @param cb
	 * 		결과를 받을 콜백
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IllegalStateException
	 * @throws UnsupportedOperationException
	 */
	public int getInstalledAppList(AppListElement appElement, int countryCode, AppListCallback cb) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
		// The code persists in the map for later app-list calls.
		this.countryCodeMap.put(TYPE_API_REQUEST.APP_LIST, countryCode);

		return getInstalledAppList(appElement, cb);
	}

	/**
	 * 지정된 앱에 대한 설치 정보를 가져온다.
	 * @param appElement
	 * 		AppListElement 객체
	 * @param alCallback
	 * 		결과를 받을 콜백
	 * @return
	 * @throws IllegalStateException
	 * @throws IllegalArgumentException if appElement or alCallback is null
	 * @throws UnsupportedOperationException
	 */
	public int getInstalledAppList(AppListElement appElement, AppListCallback alCallback) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
		// Queues an app-list query and returns 0 when queued or -1 otherwise. The map reaches
		// alCallback.onGet later.
		SDKCommandLog cmdCBLog = null;

		if(appElement == null)
			throw new IllegalArgumentException("Invalid " + AppListElement.class.getSimpleName());

		if(alCallback == null)
			throw new IllegalArgumentException("Invalid " + AppListCallback.class.getSimpleName());

		checkEngineState();

		Integer countryCode = countryCodeMap.get(TYPE_API_REQUEST.APP_LIST);
		int ccode = countryCode != null ? countryCode : -1;
		boolean needUpdate = this.checkSupportedAPILevel(ccode, false) != 0;

		// Remote app types need operation 16 or 64; when both are denied the request throws before
		// anything is queued.
		if(((appElement.getAppType() & TYPE_APP.REMOTE) != 0)) {
			if(operationManager.isAllowedOperation(16) == false &&
					operationManager.isAllowedOperation(64) == false)
				throw new UnsupportedOperationException("REMOTE");
		}

		cmdCBLog = new SDKCommandLog(2, false, 48);
		SDKCommandManager.CommandInfo cmdInfoAppList = commandManager.createCommand(49);
		SDKCommandManager.CommandInfo virtualCommandInfo = commandManager.createCommand(48, 2);

		SDKLogger.normalLog(TAG, "start getting app list");

		int ret = -1;
		boolean exceptionSent = false;
		try {
			// Runs on the instance's shared thread, so it queues behind any first repeat run
			// already waiting there.
			ret = pendingTaskThread.execute(null, new AppListRunnable(appElement, alCallback, virtualCommandInfo, needUpdate), null);

			if(ret == 1) {
				ret = 0;
				SDKLogger.normalLog(TAG, "getting app list ...");
			} else {
				SDKLogger.normalLog(TAG, "app list extraction failed. ret: " + ret);
				ret = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SDKLogger.normalLog(TAG, "app list extraction error. " + e.toString());
			cmdCBLog.printThrowable(e);
			cmdCBLog = null;
			AHLOHAClient.sendException(2, cmdInfoAppList.commandID, e);
			exceptionSent = true;
			return -1;
		} catch (Throwable r) {
			cmdCBLog.printThrowable(r);
			cmdCBLog = null;
			AHLOHAClient.sendException(2, cmdInfoAppList.commandID, r);
			exceptionSent = true;
			throw r;
		} finally {
			if(!exceptionSent && ret != 0) AHLOHAClient.sendError(2, cmdInfoAppList.commandID, ret);

			if(ret != 0) commandManager.destroyCommand(virtualCommandInfo);
			commandManager.destroyCommand(cmdInfoAppList);

			if(cmdCBLog != null) cmdCBLog.printDone(ret);
		}

		return ret;
	}

	/**
	 * Scanning 서버로부터 스캔 정책을 받아온다.
	 * @param key
	 * @return getPolicy에서 리턴하는 값
	 */
	public int getRemotePolicy (String key, PolicyCallback callback) {
		// Returns -18 when operation 512 is denied, and calls the callback synchronously with -18
		// and null. Returns -17 when there is no policy manager; otherwise it passes on
		// getPolicy's result. An error is reported for every result except 1 and -18, and the
		// command is destroyed in finally on every path.
		SDKCommandManager.CommandInfo cmdInfo = commandManager.createCommand(51);

		int ret = -1;
		int errorCode = -1;
		boolean reportError = true;
		try {
			if(operationManager.isAllowedOperation(512) == false) {
				if(callback != null) callback.done(-18, null);
				ret = -18;
				reportError = false;

				return ret;
			}

			ATSCPolicyManager atscManager = ATSCPolicyManager.getInstance();
			if(atscManager == null) {
				ret = -17;
				errorCode = ret;
				return ret;
			}

			ret = atscManager.getPolicy(key, callback, commandManager, true);
			if (ret == 1 || ret == -18)
				reportError = false;
			else
				errorCode = ret;

			return ret;
		} finally {
			if (reportError)
				AHLOHAClient.sendError(2, 51, errorCode);
			commandManager.destroyCommand(cmdInfo);
		}
	}

	/**
	 * 엔진 로드
	 * @return 0: 성공, -300: 엔진 로드 실패
	 * @throws PatchRequiredException
	 */
	@Override
	protected int load () throws PatchRequiredException, IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
		// Loads the engine and returns 0, or returns 0 early if it is already runnable. Load
		// failure gives -300, or PatchRequiredException when the engine returns -401. After
		// loading, it records versions and runs one synchronous initial check whose result is only
		// logged. Any throwable triggers a best-effort unload, a state revert and a rethrow.
		SDKCommandLog cmdCBLog = null;
		int prevState = getDefaultState();
		int ret = 0;

		ArrayList<RootCheckInfo> rcInfos = new ArrayList<RootCheckInfo>();

		SDKCommandManager.CommandInfo cmdInfoLoad = commandManager.createCommand(1);
		SDKLogger.normalLog(TAG, "load start.");

		try {
			if(ROOTCHECKER_CONTEXT == null)
				throw new IllegalStateException(RootChecker.class.getSimpleName() + " Context was not initialized.");

			if(this.isRunnable()) {
				SDKLogger.normalLog(TAG, "already loaded.");
				return ret;
			}

			if(!isLoadable())
				throw new IllegalStateException(RootChecker.class.getSimpleName() + " is not loadable.");

			// The current state is kept so revertState can restore it if loading fails.
			prevState = getState();
			setState(66048);

			// The APK code path goes to the engine along with the library path.
			int loadResult = ENGINE_MANAGER.loadEngine(ENGINE_PATH, getBaseContext().getPackageCodePath());
			if(loadResult < 0) {
				destroy();
				revertState(prevState);

				// Only -401 maps to the patch exception; every other negative code becomes -300.
				if(loadResult != -401) ret = -300;
				else throw new PatchRequiredException(RootChecker.class.getSimpleName() + " Engine Patch required.");
			} else {
				setState(513);

				// Versions must be recorded now, because getEngineVersion, getSignatureVersion and
				// the API-level getters all read them.
				if(setEngineInfo() != 0) {
					throw new IllegalStateException(RootChecker.class.getSimpleName() + " Engine unloaded or Failed to read version");
				}

				cmdCBLog = new SDKCommandLog(2, false, 14);
				cmdCBLog.printStart();

				RootCheckElement rcElement = new RootCheckElement.Builder(getBaseContext())
													.setOptions(OPTION_INIT | OPTION_CALLSTACK)
													.setMultiCheck(false)
													.build();
				// Goes through the static instance, which setContext assigned before calling load.
				int result = getInstance().startCheckSync(rcElement, rcInfos);
				int ruleID = 0;
				// Only the first detection's rule ID is read, and only for the log line.
				if(rcInfos.size() > 0) {
					RootCheckInfo rootInfo = rcInfos.get(0);
					if(rootInfo != null) {
						ruleID = rootInfo.getRuleID();
					}
				}

				SDKLogger.normalLog(TAG, "ho..... result check, result: " + result + " ruleID = " + ruleID);
				cmdCBLog.printDone(result);
			}

			SDKLogger.normalLog(TAG, "load done, result: " + ret);
		} catch(Throwable r) {
			SDKLogger.normalLog(TAG, "load error. " + r.toString());
			if(cmdCBLog != null) cmdCBLog.printThrowable(r);
			try {
				unload();
			} catch(Throwable r2) {
			}
			revertState(prevState);
			throw r;
		} finally {
			commandManager.destroyCommand(cmdInfoLoad);
		}

		return ret;
	}

	@Override
	public int getMinSupportedAPILevel() {
		int result;
		// Uses the build counter recorded for the engine by setEngineInfo to look up the minimum
		// API level from the MMSV manager.
		SDKCommandManager.CommandInfo cmdInfo = commandManager.createCommand(3);
		SDKLogger.normalLog(TAG, "getMinSupportedAPILevel start.");
		try {
			checkEngineState();
			int engineBuildCounter = EngineInfoManager.getBuildCounter(2);
			result = this.mmsvManager.getSupportedMinAPILevel(1, engineBuildCounter);
			SDKLogger.normalLog(TAG, "getMinSupportedAPILevel done, api level: " + result);
		} catch (Throwable r) {
			SDKLogger.normalLog(TAG, "getMinSupportedAPILevel error. " + r.toString());
			throw r;
		} finally {
			commandManager.destroyCommand(cmdInfo);
		}

		return result;
	}


	@Override
	public int getMaxSupportedAPILevel() {
		int result;
		// Like getMinSupportedAPILevel, but for the maximum level.
		SDKCommandManager.CommandInfo cmdInfo = commandManager.createCommand(4);
		SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel start.");
		try {
			checkEngineState();
			int engineBuildCounter = EngineInfoManager.getBuildCounter(2);
			result = this.mmsvManager.getSupportedMaxAPILevel(1, engineBuildCounter);
			SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel done, result: " + result);
		} catch (Throwable r) {
			SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel error. " + r.toString());
			throw r;
		} finally {
			commandManager.destroyCommand(cmdInfo);
		}

		return result;
	}


	public int verifyAuthToken(String token, int countryCode, TamperDetectionCallback tdCallback) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
		// Stored for all later TDS calls.
		this.countryCodeMap.put(TYPE_API_REQUEST.TDS, countryCode);

		return verifyAuthToken(token, tdCallback);
	}

	public int verifyAuthToken(String token, TamperDetectionCallback tdCallback) throws IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
		// Same flow as getAuthToken, but a token is required and the element is always a default
		// one. The request is VERIFY, and the verification result later reaches tdCallback.onGet.
		int ret = -1;
		boolean exceptionSent = false;

		PendingTaskThread pendingTaskThreadTdsVerify = new PendingTaskThread();

		if(operationManager.isAllowedOperation(32) == false)
			throw new UnsupportedOperationException("TDS");

		if(token == null || tdCallback == null)
			throw new IllegalArgumentException("Invalid parameter");

		checkEngineState();
		TamperDetectionElement tamperElement = new TamperDetectionElement.Builder(getBaseContext()).build();

		Integer countryCode = countryCodeMap.get(TYPE_API_REQUEST.TDS);
		boolean needUpdate = this.checkSupportedAPILevel(countryCode != null ? countryCode : -1, false) != 0;

		// Returns 3 before any command or log exists, so nothing is reported.
		if(tdsManager.getTDSAvailability() == false) {
			return 3;
		}

		SDKCommandLog cmdCBLog = new SDKCommandLog(2, false, 41);
		cmdCBLog.printStart();

		SDKCommandManager.CommandInfo cmdInfoVerify = commandManager.createCommand(45);
		SDKCommandManager.CommandInfo virtualCommandInfo = commandManager.createCommand(41, 2);

		SDKLogger.normalLog(TAG, "start verification of auth token");
		try {
			// Uses the AuthRunnable constructor that carries the token for verifyToken.
			ret = pendingTaskThreadTdsVerify.execute(null,  new AuthRunnable(tamperElement, virtualCommandInfo, token, tdCallback, needUpdate, TDS_REQUSET_TYPE.VERIFY), null);

			if (ret == 1) {
				ret = 0;
				SDKLogger.normalLog(TAG, "verifying...");
			} else {
				SDKLogger.normalLog(TAG, "auth token verification failed. ret: " + ret);
				ret = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			SDKLogger.normalLog(TAG, "auth token verification error. " + e.toString());
			cmdCBLog.printThrowable(e);
			cmdCBLog = null;
			AHLOHAClient.sendException(2, cmdInfoVerify.commandID, e);
			exceptionSent = true;
			return -1;
		} catch (Throwable r) {
			cmdCBLog.printThrowable(r);
			cmdCBLog = null;
			AHLOHAClient.sendException(2, cmdInfoVerify.commandID, r);
			exceptionSent = true;
			throw r;
		} finally {
			if(!exceptionSent && ret != 0) AHLOHAClient.sendError(2, cmdInfoVerify.commandID, ret);

			if(ret != 0) commandManager.destroyCommand(virtualCommandInfo);
			commandManager.destroyCommand(cmdInfoVerify);

			if(cmdCBLog != null) cmdCBLog.printDone(ret);
		}

		return ret;
	}

	/**
	 * 엔진 언로드
	 * @return 0: 성공, -301: 엔진 언로드 실패
	 */
	@Override
	protected int unload () {
		// Cancels TDS work and clears queued work first. If the engine is already unloaded, it
		// only clears the instance reference. Otherwise it unloads the engine: a negative result
		// reverts the state and returns -301, and success clears the static references. The final
		// code is written to the log in finally.
		SDKCommandManager.CommandInfo cmdInfoUnload = null;
		int prevState = getDefaultState();
		int ret = 0;
		int engineRet = -1;

		SDKCommandLog cmdCBLog = new SDKCommandLog(2, false, 2);
		cmdInfoUnload = commandManager.createCommand(2);
		SDKLogger.normalLog(TAG, "unload start.");

		try {
			cancelTDS();

			this.workManager.clearList();

			// The already-unloaded path never touches ENGINE_MANAGER, so it also works after
			// destroy has cleared it.
			if(isAlreadyUnloaded()) {
				setState(1025);

				ROOTCHECKER_CONTEXT = null;

				SDKLogger.normalLog(TAG, "already unloaded.");

				engineRet = ret;
				return ret;
			}

			prevState = getState();
			setState(66560);

			engineRet = ENGINE_MANAGER.unloadEngine();
			if(engineRet < 0) {
				revertState(prevState);
				ret = -301;
			}
			else {
				destroy();
				setState(1025);
			}

			engineRet = ret;
			SDKLogger.normalLog(TAG, "unload done, result: " + ret);

			return ret;
		} catch (Throwable r) {
			SDKLogger.normalLog(TAG, "unload error. " + r.toString());
			cmdCBLog.printThrowable(r);
			cmdCBLog = null;
			revertState(prevState);
			throw r;
		} finally {
			commandManager.destroyCommand(cmdInfoUnload);
			if(cmdCBLog != null) {
				cmdCBLog.printDone(engineRet);
			}
		}
	}

	/**
	 * 클라이언트 초기화 데이터를 반환한다.
	 * @param clientInitData
	 * @return
	 * @throws IllegalStateException 
	 * @throws IllegalArgumentException 
	 */
	public int getClientInitData(StringBuffer clientInitData) throws IllegalStateException, IllegalArgumentException {
		// First handshake step: the engine writes client init data into the caller's empty buffer,
		// and a return of 0 moves the handshake to INITIALIZED.
		int ret = -1;
		boolean exceptionSent = false;

        SDKCommandManager.CommandInfo cmdInfoClientInitData = commandManager.createCommand(11);
        SDKLogger.normalLog(TAG, "getClientInitData start.");

        try {
            checkEngineState();
            
			// The buffer must be empty; one already holding "x" throws, and the exception is
			// reported and rethrown like any other.
			if (clientInitData == null || clientInitData.length() != 0) {
				throw new IllegalArgumentException("Invalid output StringBuffer");
			}
			
            TamperDetectionElement tamperElement = new TamperDetectionElement.Builder(this.getBaseContext()).build();

	    	ret = ENGINE_MANAGER.getInitData(tamperElement, clientInitData);
	    	if(ret == 0) {
				mServerTamperState = TAMPER_CHECK_STATE.INITIALIZED;
			}

	    	SDKLogger.normalLog(TAG, "getClientInitData ret: " + ret);
        } catch (Throwable r) {
            SDKLogger.normalLog(TAG, "getClientInitData error. " + r.toString());
			AHLOHAClient.sendException(2, 11, r);
			exceptionSent = true;
            throw r;
        } finally {
            if(!exceptionSent && ret != 0) AHLOHAClient.sendError(2, 11, ret);
            commandManager.destroyCommand(cmdInfoClientInitData);
        }

        return ret;
	}

	/**
	 * 서버로부터 받은 초기화 데이터로 클라이언트 검증 데이터를 만들어 반환한다.
	 * @param serverInitData
	 * @param clientVerifyData
	 * @return
	 * @throws IllegalStateException 
	 * @throws IllegalArgumentException 
	 */
	public int getVerifyData(String serverInitData, StringBuffer clientVerifyData) throws IllegalStateException, IllegalArgumentException {
		// Second handshake step: it requires INITIALIZED, turns the server's init data into client
		// verify data, and moves the state to VERIFIED on 0. Calling it before getClientInitData
		// throws IllegalStateException.
		int ret = -1;
		boolean exceptionSent = false;
        SDKCommandManager.CommandInfo cmdInfoVerifyData = commandManager.createCommand(12);
        SDKLogger.normalLog(TAG, "getVerifyData start.");

        try {
            checkEngineState();
        	
            if(serverInitData == null) {
            	throw new IllegalArgumentException("Invalid server init data");
            }

			if (clientVerifyData == null || clientVerifyData.length() != 0) {
				throw new IllegalArgumentException("Invalid verifydata StringBuffer");
			}

            if(mServerTamperState != TAMPER_CHECK_STATE.INITIALIZED) {
                throw new IllegalStateException("Client data not initialized");
            }
            
	    	ret = ENGINE_MANAGER.getVerifyData(serverInitData, clientVerifyData);
			if (ret == 0) {
				mServerTamperState = TAMPER_CHECK_STATE.VERIFIED;
			}

	    	SDKLogger.normalLog(TAG, "getVerifyData ret: " + ret);
        } catch (Throwable r) {
            SDKLogger.normalLog(TAG, "getVerifyData error. " + r.toString());
			AHLOHAClient.sendException(2, 12, r);
			exceptionSent = true;
            throw r;
        } finally {
            if(!exceptionSent && ret != 0) AHLOHAClient.sendError(2, 12, ret);
            commandManager.destroyCommand(cmdInfoVerifyData);
        }
        
        return ret;
	}
	
	/**
	 * 서버로부터 받은 서비스용 토큰의 검증 값을 반환한다.
	 * @param serverToken
	 * @param clientVerifyData
	 * @return
	 * @throws IllegalStateException
	 * @throws IllegalArgumentException
	 */
	public int getVerifyResult(String serverToken, StringBuffer clientVerifyData) throws IllegalStateException, IllegalArgumentException {
		// Final handshake step: it requires VERIFIED, writes the engine's result for the server
		// token into the empty buffer, then resets to NONE whatever the result. The next handshake
		// must begin again with getClientInitData.
		int ret = -1;
		boolean exceptionSent = false;
		SDKCommandManager.CommandInfo cmdInfo = commandManager.createCommand(13);
		SDKLogger.normalLog(TAG, "getVerifyResult start.");

		try {
			checkEngineState();

			if(serverToken == null) {
				throw new IllegalArgumentException("Invalid server token");
			}

			if (clientVerifyData == null || clientVerifyData.length() != 0) {
				throw new IllegalArgumentException("Invalid stamped token StringBuffer");
			}

			if(mServerTamperState != TAMPER_CHECK_STATE.VERIFIED) {
				throw new IllegalStateException("Not verified by Server");
			}

			ret = ENGINE_MANAGER.getVerifyResult(serverToken, clientVerifyData);
			mServerTamperState = TAMPER_CHECK_STATE.NONE;
			SDKLogger.normalLog(TAG, "getVerifyResult ret: " + ret);
		} catch (Throwable r) {
			SDKLogger.normalLog(TAG, "getVerifyResult error. " + r.toString());
			AHLOHAClient.sendException(2, 13, r);
			exceptionSent = true;
			throw r;
		} finally {
			if(!exceptionSent && ret != 0) AHLOHAClient.sendError(2, 13, ret);
			commandManager.destroyCommand(cmdInfo);
		}

		return ret;

	}

	@Override
	protected int setEngineInfo () {
		// Asks the engine for every component version, kept in a TreeMap sorted by name. A
		// negative engine result is returned unchanged. Otherwise the map is stored with the
		// latest build counter and 0 is returned.
		TreeMap<String, String> versionMap = new TreeMap<String, String>();
		SDKCommandManager.CommandInfo cmdInfoEngineInfo = commandManager.createCommand(21);
		SDKLogger.normalLog(TAG, "setEngineInfo start.");

		try {
			checkEngineState();

			int result = ENGINE_MANAGER.getVersionAll(versionMap);
			if(result < 0) {
				SDKLogger.normalLog(TAG, "setEngineInfo error, result: " + result);
				return result;
			}

			EngineInfoManager.setEngineInfo(2, versionMap, this.mmsvManager.getLatestBuildCounter(1));
			SDKLogger.normalLog(TAG, "setEngineInfo done.");
			return 0;
		} catch (Throwable r) {
			SDKLogger.normalLog(TAG, "setEngineInfo error. " + r.toString());
			throw r;
		} finally {
			commandManager.destroyCommand(cmdInfoEngineInfo);
		}
	}

	@Override
	public Map<String, String> getVersionAll () throws IllegalStateException {
		SDKCommandManager.CommandInfo cmdInfoVersionAll = commandManager.createCommand(5);

		try {
			checkEngineState();
			// Returns the version map recorded by setEngineInfo, not a fresh engine query.
			Map<String, String> result = EngineInfoManager.getVersionAll(2);
			return result;
		} catch (Throwable r) {
			SDKLogger.normalLog(TAG, "getVersionAll error. " + r.toString());
			throw r;
		} finally {
			commandManager.destroyCommand(cmdInfoVersionAll);
		}
	}

	protected int setDebugOption () {
		// Delegates without a state check, so it relies on ENGINE_MANAGER still being set.
		return ENGINE_MANAGER.setDebugOption();
	}

	@Override
	public boolean isEnginePatchable () {
		// The command log records -400 when the engine is patchable and 0 when it is not; a
		// throwable is logged instead and rethrown.
		boolean result = false;

		SDKCommandLog cmdCBLog = new SDKCommandLog(2, false, 20);
		cmdCBLog.printStart();

		SDKCommandManager.CommandInfo cmdInfoIsPatchable = commandManager.createCommand(20);
		SDKLogger.normalLog(TAG, "isEnginePatchable start.");
		try {
			checkEngineState();

			result = EngineInfoManager.isEnginePatchable(2);
			SDKLogger.normalLog(TAG, "isEnginePatchable done, " + result);

			return result;
		} catch (Throwable r) {
			SDKLogger.normalLog(TAG, "isEnginePatchable error. " + r.toString());
			cmdCBLog.printThrowable(r);
			cmdCBLog = null;
			throw r;
		} finally {
			commandManager.destroyCommand(cmdInfoIsPatchable);
			if(cmdCBLog != null) {
				if (result == true) {
					cmdCBLog.printDone(-400);
				} else {
					cmdCBLog.printDone(0);
				}
			}
		}
	}

	int report (BlindDetectionData bDetectionData) throws IllegalArgumentException {
		// A null argument throws before the engine is called; otherwise the engine's code is
		// returned unchanged.
		if(bDetectionData == null)
			throw new IllegalArgumentException("Invalid Parameter cannot be null");

		int result = 0;

		result = ENGINE_MANAGER.report(bDetectionData);

		return result;
	}

	void cancelTDS() {
		ENGINE_MANAGER.tdsCancel();
	}

	/**
	 * Null before setContext succeeds, and again after destroy or unload.
	 */
	static RootChecker getInstance() {
		return RootChecker.ROOTCHECKER_CONTEXT;
	}

	void destroy() {
		// Clears only the two static references; the instance's own fields remain.
		ROOTCHECKER_CONTEXT = null;
		ENGINE_MANAGER = null;
	}

	void setHsResult(boolean hookslClean) {
		// The boolean reaches the engine as 1 for true and 0 for false.
		ENGINE_MANAGER.setHsResult(hookslClean ? 1:0);
	}

	@Override
	protected String getModuleName() {
		return TAG;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}

	/**
	 * Splits the detected apps on ";" into a set, so duplicates collapse, and removes each policy
	 * exception. If nothing matched it returns EXIST_ANOTHER_REMOTE_ONLY; if everything matched,
	 * EXIST_POLICY_REMOTE_ONLY. Otherwise it writes the rest to appBuffer, joined by ";". Example:
	 * "a;b;c" with exception "b" gives a buffer holding a and c and returns
	 * EXIST_POLICY_REMOTE_AND_ANOTHER_REMOTE; the order follows HashSet iteration, not the input.
	 */
	private int filterRemoteApp(String rcRemoteInstalledApp, String[] rcRemoteException, StringBuffer appBuffer) {
		int remoteAppCount = 0;
		boolean isExistedExceptionApp = false;
		Set<String> installedRemoteAppSet = new HashSet<String>();

		if(rcRemoteInstalledApp.contains(";")) {
			installedRemoteAppSet.addAll(Arrays.asList(rcRemoteInstalledApp.split(";")));
		} else {
			installedRemoteAppSet.add(rcRemoteInstalledApp);
		}

		for(String remoteException : rcRemoteException) {
			if(installedRemoteAppSet.contains(remoteException)) {
				SDKLogger.normalLog(TAG, "filtered remote app: " + remoteException);
				installedRemoteAppSet.remove(remoteException);
				isExistedExceptionApp = true;
			}
		}

		if(!isExistedExceptionApp) {
			return EXIST_ANOTHER_REMOTE_ONLY;
		}

		if(installedRemoteAppSet.size() == 0) {
			return EXIST_POLICY_REMOTE_ONLY;
		}

		for(String remote : installedRemoteAppSet) {
			if(remoteAppCount > 0) appBuffer.append(";");
			appBuffer.append(remote);
			remoteAppCount++;
		}

		return EXIST_POLICY_REMOTE_AND_ANOTHER_REMOTE;
	}

	/**
	 * Applies the policy only to remote rule IDs that have a description. Results are: the
	 * original info, a copy limited to non-exempt apps, an empty info with rule ID 0 when every
	 * detected app is exempt, or a copy marked "timeout" when the device exemption has expired.
	 * Any exception returns the original.
	 */
	public synchronized RootCheckInfo checkTechnicalSupportDevice(ATSCPolicy policy, RootCheckInfo rootCheckInfo) {
		StringBuffer appBuffer = new StringBuffer();

		int ruleID = rootCheckInfo.getRuleID();
		String rcRemoteInstalledApp = rootCheckInfo.getDescription();
		int detectedType = rootCheckInfo.getDetectedType();
		int reason = rootCheckInfo.getReason();
		String extra = rootCheckInfo.getExtra();

		if (MIN_REMOTE_RULE_ID <= ruleID && ruleID <= MAX_REMOTE_RULE_ID && rcRemoteInstalledApp != null) {
			try {
				// A non-empty package exception list takes priority; the device-info path is used
				// only when that list is null or empty.
				String[] rcRemotePackageName = policy.getRcRemoteExceptions();
				if (rcRemotePackageName == null || rcRemotePackageName.length == 0) {
					
					String deviceInfo = policy.getRcDeviceInfo();
					if (deviceInfo != null) {
						JSONObject jDeviceInfo = new JSONObject(deviceInfo);
						// get with casts is strict: a missing key or a value of another type
						// throws, and the catch below returns the original info.
						String identification = ((String)jDeviceInfo.get("identification")).trim();
						int type = (Integer)jDeviceInfo.get("type");
						JSONArray remotePackageName = (JSONArray)jDeviceInfo.get("remotePackageName");
						String registrationDate = ((String)jDeviceInfo.get("registrationDate")).trim();
	
						// Blank identification, an empty package list or a blank date leaves the
						// detection unchanged.
						if (identification.length() == 0 || remotePackageName.length() == 0 || registrationDate.length() == 0) {
							// data is invalid
							return  rootCheckInfo;
						}
	
						String[] rcRemoteExceptions = new String[remotePackageName.length()];
						for(int i=0; i<remotePackageName.length(); i++) {
							rcRemoteExceptions[i] = ((String)remotePackageName.get(i)).trim();
						}
	
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						Date from = formatter.parse(registrationDate);
	
						if (from == null) {
							return  rootCheckInfo;
						}
						
						// A device exemption lasts 3600000 ms from registration. Registered at T,
						// a check at T + 3600001 returns the "timeout" copy, while one at T +
						// 3599999 goes on to matching.
						if (from.getTime() + 3600000 - System.currentTimeMillis() < 0) {
							return new RootCheckInfo(ruleID, rcRemoteInstalledApp, detectedType, reason, "timeout");
						}
	    
						// Only type 1, matched against the Android ID, is handled; any other type
						// returns the original info.
						switch(type) {
							case 1:
								// ANDROID_ID
								String androidID = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);
								if (androidID == null) {
									return rootCheckInfo;
								}
								// 0x which are the first two digits in
								// the androidID should be cut to be
								// compared
								if(!(androidID.substring(2).equals(identification))) {
									return rootCheckInfo;
								}
								// EXIST_ANOTHER_REMOTE_ONLY has no case here, so it falls through
								// to default and returns the original info.
								switch(filterRemoteApp(rcRemoteInstalledApp, rcRemoteExceptions, appBuffer)) {
									case EXIST_POLICY_REMOTE_ONLY:
										return new RootCheckInfo(0, null, 0, 0, null);
									case EXIST_POLICY_REMOTE_AND_ANOTHER_REMOTE:
										return new RootCheckInfo(ruleID, appBuffer.toString(), detectedType, reason, extra);
								}
							default:
								return rootCheckInfo;
						}
					}

					return rootCheckInfo;
				}
	
				// Same filtering, using the policy's own package list.
				switch(filterRemoteApp(rcRemoteInstalledApp, rcRemotePackageName, appBuffer)) {
					case EXIST_POLICY_REMOTE_ONLY:
						return new RootCheckInfo(0, null, 0, 0, null);
	
					case EXIST_POLICY_REMOTE_AND_ANOTHER_REMOTE:
						return new RootCheckInfo(ruleID, appBuffer.toString(), detectedType, reason, extra);
				}
	
			} catch (Exception e) {
				return  rootCheckInfo;
			}
		}
		
		return  rootCheckInfo;
	}
	
	/**
	 * Filters a multi-check result list. Entries whose extra is "PERMISSION.PACKAGE_USAGE_STATS"
	 * pass through untouched, and entries that come back from filtering with rule ID 0 are
	 * dropped. Example: three remote detections, where one becomes fully exempt, leave a list of
	 * two.
	 */
	public synchronized ArrayList<RootCheckInfo> checkTechnicalSupportDevice(ATSCPolicy policy, ArrayList<RootCheckInfo> multiCheckResult) {
		ArrayList<RootCheckInfo> rcArrayList = new ArrayList<RootCheckInfo>();

		SDKLogger.normalLog(TAG, "start remote app filtering, policy: " + policy.toString());

		for(int i=0; i<multiCheckResult.size(); i++) {
			RootCheckInfo rootCheckInfo = multiCheckResult.get(i);

			String extra = rootCheckInfo.getExtra();
			if(extra != null && extra.equals("PERMISSION.PACKAGE_USAGE_STATS")) {
				rcArrayList.add(rootCheckInfo);
				continue;
			}

			RootCheckInfo resultCheckInfo = checkTechnicalSupportDevice(policy, rootCheckInfo);

			if (resultCheckInfo.getRuleID() != 0) {
				rcArrayList.add(resultCheckInfo);
			}
		}

		return rcArrayList;
	}

	/**
	 * Returns -15 for a null context and 2 when usage access is already allowed. It returns 0 when
	 * the settings screen was opened or the platform is older than Q, where nothing is done, and
	 * -1 on lookup or launch failure.
	 */
	public int requestPackageUsageStatsPermission(Context context) {
		if (context == null) {
			return -15;
		}
		int result = 0;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			final Intent i = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
			i.setData(Uri.fromParts("package", context.getPackageName(), null));
			// FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a
			// context that is not an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				AppOpsManager appOps = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
				ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
				if (appOps == null) {
					result = -1;
				} else {
					// unsafeCheckOpNoThrow exists only from API 29, which the Build.VERSION check
					// above guarantees.
					int mode = appOps.unsafeCheckOpNoThrow("android:get_usage_stats",
							app.uid, app.packageName);
					if (mode != AppOpsManager.MODE_ALLOWED) {
						context.startActivity(i);
					} else {
						result = 2;
					}
				}
			} catch (ActivityNotFoundException e) {
				// When no screen handles the package-specific URI, the generic usage-access
				// settings screen is tried instead.
				try {
					i.setData(null);
					context.startActivity(i);
				} catch (Throwable t) {
					result = -1;
				}
			} catch (PackageManager.NameNotFoundException e) {
				result = -1;
			}
		}

		return result;
	}

	/**
	 * One check request. execute runs the engine on a worker thread and fills rcInfos, and done
	 * later reports the outcome to the callback and releases the command records. The command
	 * fields are null until execute creates them.
	 */
	static class RCRunnable implements PendingTaskThread.TaskRunnable {
		RootCheckElement rcElement = null;
		RootCheckCallback rcCallback = null;
		SDKCommandManager.CommandInfo virtualCommandInfo = null;
		SDKCommandManager.CommandInfo cmdInfoRootCheck = null;
		/**
		 * Replaced at each execute, so a repeat run never carries detections from an earlier run.
		 */
		ArrayList<RootCheckInfo> rcInfos = new ArrayList<RootCheckInfo>();
		boolean needUpdate = false;
		/**
		 * Time of the last full repeat run; starting at 0 makes the first run always a full one.
		 */
		private long tRootCheckElapsedTime = 0;

		SDKCommandLog cmdCBLog;

		/**
		 * Scopes given at construction for a repeat, used to decide whether the VM and debugger
		 * scopes come back on a full run.
		 */
		private int initCheckScope = 0;

		@Override
		public void done(int result) {
			// Multi-check callers receive the whole list; single callers receive the first
			// detection, or an empty info with rule ID 0 when there was none.
			if(rcCallback != null) {
				if(rcElement.isMultiCheckEnabled()) {
					((RootMultiCheckCallback)rcCallback).onMultiCheck(result, rcElement, rcInfos);
				} else{
					if(rcInfos.size() == 0) {
						RootCheckInfo rootCheckInfo = new RootCheckInfo(0, null, 0, 0, null);
						rcCallback.onCheck(result, rcElement, rootCheckInfo);
					} else {
						rcCallback.onCheck(result, rcElement, rcInfos.get(0));
					}
				}
			} else {
				cmdCBLog.printDone(-101);
			}

			// A null command means execute returned before creating it, or done already ran;
			// skipping here avoids reporting or destroying anything twice.
			if(cmdInfoRootCheck == null)
				return;

			cmdCBLog.printStart();

			// Codes 0 and -26 are not reported.
			if(result != 0 && result != -26) {
				AHLOHAClient.sendError(2, cmdInfoRootCheck.commandID, result, rcElement.getOriginalRequestorName(20));
			}
			SDKCommandManager.destroyStaticCommand(cmdInfoRootCheck);
			cmdInfoRootCheck = null;

			// Null for repeat runs, whose virtual command belongs to RCRepeatRunnable until stop.
			if(virtualCommandInfo != null) SDKCommandManager.destroyStaticCommand(virtualCommandInfo);

			SDKLogger.normalLog(TAG, RCRunnable.class.getSimpleName() + " done, multi check ON/OFF:" + rcElement.isMultiCheckEnabled() + ", detection count: " + rcInfos.size());
			if(rcInfos.size() != 0) {
				for (RootCheckInfo info: rcInfos) {
					SDKLogger.normalLog(TAG, "result: " + info.getRuleID() + ", description: " + info.getDescription() + ", extra: " + info.getExtra());
				}
			}

			cmdCBLog.printDone(result);
		}

		/**
		 * 체크를 수행한다.
		 */
		@Override
		public int execute() {
			// Looks up an ATSC policy, adjusts scopes for one-time or repeat runs, creates the
			// command record and runs any needed update. It then runs the engine when scopes
			// remain and filters remote detections by policy. Returns the engine code, -17 without
			// an engine, an update failure code, or -1 on error.
			ATSCPolicy policy = null;
			int prepaireResult = 0;
			ATSCPolicyManager atscPolicyManager = ATSCPolicyManager.getInstance();
			int commandID = -1;

			try {
				int result = 0;

				SDKLogger.normalLog(TAG, RCRunnable.class.getSimpleName() + " start, scope: " + rcElement.getCheckScopes() + ", option: " + rcElement.getOptions() + ", interval: " + rcElement.getInterval());

				if(RootChecker.ROOTCHECKER_CONTEXT == null) {
					SDKLogger.normalLog(TAG, RCRunnable.class.getSimpleName() + " error, " + RootChecker.class.getSimpleName() + "cannot be referenced.");
					return -1;
				}

				if(rcCallback == null) {
					SDKLogger.normalLog(TAG, RCRunnable.class.getSimpleName() + " error, " + RootCheckCallback.class.getSimpleName() + " can not be null.");
					return -1;
				}

				boolean atscEnable = false;

				// Without a requestor name, the app's own package selects the policy, and
				// filtering is on only when remote filtering is enabled and the REMOTE scope is
				// set. With a requestor name the policy sets only the service number, and
				// atscEnable stays false.
				if (operationManager.isAllowedOperation(512)) {
					if(atscPolicyManager != null) {
						String mpl = rcElement.getOriginalRequestorName();
						if(mpl == null) {
							String pkgName = rcElement.getContext().getPackageName();
							policy = pkgName != null ? atscPolicyManager.getExistingPolicy(pkgName) : null;
							if(policy != null) {
								SDKLogger.normalLog(TAG, "[ATSC-RC] serviceNumber(ex): " + policy.getServiceNumber());
								rcElement.setServiceNumber(policy.getServiceNumber());
								rcElement.setBlindPurpose(2);
							}
							atscEnable = rcElement.isRemoteFilterEnabled() && ((rcElement.getCheckScopes() & CHECK_SCOPE.REMOTE) != 0);
						} else {
							policy = atscPolicyManager.getExistingPolicy(mpl);
							if(policy != null) {
								SDKLogger.normalLog(TAG, "[ATSC-RC] serviceNumber(mpl): " + policy.getServiceNumber());
								rcElement.setServiceNumber(policy.getServiceNumber());
								rcElement.setBlindPurpose(2);
							}
						}
					}
				}

				// One-time runs prepare a fresh policy when filtering is on; repeat runs do so
				// only on full runs.
				if(rcElement.getInterval() == 0) {
					commandID = 31;
					if(atscEnable) {
						atscPolicyManager.prepare();
						prepaireResult = 1;
					}

				} else {
					long tNow = System.currentTimeMillis();
					SDKLogger.debugLog(TAG, RCRunnable.class.getSimpleName() + " now: " + tNow + ", last performed time: " + tRootCheckElapsedTime + ", diff:" + (tNow - tRootCheckElapsedTime));
					commandID = 34;

					// Light runs drop the rooting, hooking, VM and debugger scopes. Full runs add
					// back rooting and hooking, and add VM and debugger only if the original
					// request had them. With interval 5 s, runs at 0 s and 60 s are full, while
					// those at 5 s to 55 s are light.
					if((tNow - tRootCheckElapsedTime) < ROOTING_CHECK_MIN_INTERVAL) {
						rcElement.removeCheckScope(CHECK_SCOPE.ROOTING);
						rcElement.removeCheckScope(CHECK_SCOPE.HOOKING);
						rcElement.removeCheckScope(CHECK_SCOPE.VM);
						rcElement.removeCheckScope(CHECK_SCOPE.DEBUGGER);
					} else {
						rcElement.addCheckScope(CHECK_SCOPE.ROOTING);
						rcElement.addCheckScope(CHECK_SCOPE.HOOKING);
						tRootCheckElapsedTime = tNow;

						// 처음 요청에 포함된 VM, DEBUGGER scope는 다시 추가한다.
						if((initCheckScope & CHECK_SCOPE.VM) == CHECK_SCOPE.VM) {
							rcElement.addCheckScope(CHECK_SCOPE.VM);
						}

						if((initCheckScope & CHECK_SCOPE.DEBUGGER) == CHECK_SCOPE.DEBUGGER) {
							rcElement.addCheckScope(CHECK_SCOPE.DEBUGGER);
						}

						if(atscEnable) {
							atscPolicyManager.prepare();
							prepaireResult = 1;
						}
					}
				}

				// Created after the early returns above, so done reports and destroys it only for
				// runs that got this far.
				cmdInfoRootCheck = SDKCommandManager.createStaticCommand(commandID, RootChecker.getCommandHistoryPath(rcElement.getContext()));
				rcInfos = new ArrayList<RootCheckInfo>();

				// A failed update returns its code, for example -28 when no country code was set.
				// Success clears the flag, so later repeat runs skip the update.
				if(needUpdate) {
					Integer countryCode = RootChecker.ROOTCHECKER_CONTEXT.countryCodeMap.get(TYPE_API_REQUEST.ROOTCHECKER);
					int i = (int)(countryCode != null ? countryCode : -1);
					int ret = RootChecker.ROOTCHECKER_CONTEXT.checkMaxAPILevel(i);
					if(ret != 0) {
						return ret;
					} else {
						needUpdate = false;
					}
				}

				SecureViewManager svManager = SecureViewManager.getInstance();
				// REMOTE_INPUT is added only when the touch device ID is 0 and REMOTE is
				// requested; otherwise it is removed, so the scope is never left over from an
				// earlier run.
				if(svManager.getDeviceId(rcElement.getContext()) == 0 && (rcElement.getCheckScopes() & CHECK_SCOPE.REMOTE) != 0) {
					SDKLogger.debugLog(TAG, "Touch event id = 0, Remote scope enabled");
					rcElement.addCheckScope(CHECK_SCOPE.REMOTE_INPUT);
				} else {
					SDKLogger.debugLog(TAG, "Touch event id = " + SecureViewManager.getInstance().getDeviceId(rcElement.getContext()) + ", Remote scope: " + ((rcElement.getCheckScopes() & CHECK_SCOPE.REMOTE) != 0));
					rcElement.removeCheckScope(CHECK_SCOPE.REMOTE_INPUT);
				}

				// With no scopes left, the engine is skipped, result stays 0, and the callback
				// receives an empty info.
				if(rcElement.getCheckScopes() == 0) {
					SDKLogger.normalLog(TAG, RCRunnable.class.getSimpleName() + " scopes: 0");
				} else {
					if(ENGINE_MANAGER == null) return -17;
					result = ENGINE_MANAGER.check(rcElement, rcInfos);
				}

				// A prepared run filters with the policy the manager now holds, and clears the
				// secure-view exception when there is none. An unprepared run with filtering on
				// uses the policy found earlier.
				if (prepaireResult != 0) {
					ATSCPolicy atscPolicy = atscPolicyManager.getPolicy();
					if(atscPolicy != null) {
						rcInfos = RootChecker.ROOTCHECKER_CONTEXT.checkTechnicalSupportDevice(atscPolicy, rcInfos);
						RootChecker.ROOTCHECKER_CONTEXT.applyDeviceFilterOnSecureView(atscPolicy);
					} else {
						SecureViewFilter.setRemoteExceptionDateUntil(RootChecker.ROOTCHECKER_CONTEXT.getBaseContext(), 0);
					}
				} else if (atscEnable && !(policy == null)) {
					rcInfos = RootChecker.ROOTCHECKER_CONTEXT.checkTechnicalSupportDevice(policy, rcInfos);
					RootChecker.ROOTCHECKER_CONTEXT.applyDeviceFilterOnSecureView(policy);
				}

				return result;
			} catch(Exception e) {
				SDKLogger.normalLog(TAG, "one-time runnable execute error. " + e.toString());
				return -1;
			}
		}

		/**
		 * Constructor for one-time checks; the command log uses type 8.
		 */
		RCRunnable(RootCheckElement rcElement, RootCheckCallback rcCallback, SDKCommandManager.CommandInfo virtualCommandInfo, boolean needUpdate) {
			this.rcElement = rcElement;
			this.rcCallback = rcCallback;
			this.virtualCommandInfo = virtualCommandInfo;
			cmdCBLog = new SDKCommandLog(2, true, 8);
			this.needUpdate = needUpdate;
		}

		/**
		 * Constructor for repeats: it passes no virtual command, records the starting scopes and
		 * switches the log to type 9.
		 */
		RCRunnable(RootCheckElement rcElement, RootCheckCallback rcCallback, boolean needUpdate) {
			this(rcElement, rcCallback, null, needUpdate);
			initCheckScope = rcElement.getCheckScopes();
			cmdCBLog = new SDKCommandLog(2, true, 9);
		}
	}

	/**
	 * Self-rescheduling check. done posts this object to the main-thread handler after the
	 * interval, and run queues execute on a private PendingTaskThread, whose completion calls done
	 * again. isRunning, together with the synchronized methods, ends the loop cleanly.
	 */
	private static class RCRepeatRunnable extends RCRunnable implements Runnable{
		private Handler repeatHandler = null;
		private PendingTaskThread pendingThreadRepeat = null;
		private SDKCommandManager.CommandInfo repeatVirtualCommand = null;
		private boolean isRunning = false;

		@Override
		public synchronized void done(int result) {
			// Delivers this run's result before deciding whether to schedule the next run.
			super.done(result);

			if(this.isRunning != true)
				return;

			if(this.repeatHandler == null)
				return;

			// The interval is in seconds: 10 gives a 10000 ms delay, and 0 stops the loop.
			int delay = rcElement.getInterval() * 1000;

			if(delay > 0)
				repeatHandler.postDelayed(RCRepeatRunnable.this, delay);
		}


		@Override
		public synchronized void run() {
			if(this.isRunning != true)
				return;

			if(this.pendingThreadRepeat == null)
				return;

			// Later runs use this object's own thread, not RootChecker's shared one.
			this.pendingThreadRepeat.execute(null, this, null);
		}

		private RCRepeatRunnable (RootCheckElement rcElement, RootCheckCallback rcCallback, SDKCommandManager.CommandInfo repeatVirtualCommand, boolean needUpdate) {
			super(rcElement, rcCallback, needUpdate);

			this.repeatVirtualCommand = repeatVirtualCommand;

			this.repeatHandler = new Handler(Looper.getMainLooper());
			this.pendingThreadRepeat = new PendingTaskThread();
			this.isRunning = true;
		}

		/**
		 * Always destroys the repeat's virtual command first. If the loop is already stopped, it
		 * only frees the stop command. Otherwise it clears isRunning and removes any pending post,
		 * then posts onStop to the main thread. It nulls the callback, thread and handler, so a
		 * run still in flight reaches done with no callback and does not reschedule.
		 */
		synchronized void sendOnStop (SDKCommandManager.CommandInfo cmdInfoRepeatStop) {
			SDKCommandManager.destroyStaticCommand(this.repeatVirtualCommand);

			if ( this.isRunning == false ) {
				SDKCommandManager.destroyStaticCommand(cmdInfoRepeatStop);
				return;
			}

			this.isRunning = false;
			repeatHandler.removeCallbacks(RCRepeatRunnable.this);
			SDKCommandManager.destroyStaticCommand(cmdInfoRepeatStop);
			// The callback is captured before the field is nulled below, so the posted onStop
			// still reaches it.
			final RootCheckCallback cb = rcCallback;
			if(cb == null) {
				SDKLogger.normalLog(TAG, RCRepeatRunnable.class.getSimpleName() + " callback cannot be referenced - onStop.");
			} else {
				repeatHandler.post(new Runnable() {
					@Override
					public void run() {
						cb.onStop();
					}
				});
			}

			this.rcCallback = null;
			this.pendingThreadRepeat = null;
			this.repeatHandler = null;
		}
	}

	/**
	 * One token request, GET or VERIFY. execute fills the element's cache and domain settings from
	 * the MMSV manager and calls the engine; done passes the result and the token buffer to the
	 * callback.
	 */
	static class AuthRunnable implements PendingTaskThread.TaskRunnable {

		String authToken = null;
		StringBuffer data = null;
		TamperDetectionElement element;
		TamperDetectionCallback callback = null;
		SDKCommandManager.CommandInfo virtualCommandInfo = null;
		SDKCommandManager.CommandInfo cmdInfoGetAuthToken = null;
		SDKCommandLog cmdCBLog = null;
		boolean needUpdate = false;
		int requestType = -1;

		/**
		 * Constructor carrying a token for VERIFY requests; its log uses type 41.
		 */
		AuthRunnable(TamperDetectionElement element, SDKCommandManager.CommandInfo virtualCommandInfo, String authToken, TamperDetectionCallback callback, boolean needUpdate, int requestType) {
			this.element = element;
			this.virtualCommandInfo = virtualCommandInfo;
			this.authToken = authToken;
			this.callback = callback;
			this.needUpdate = needUpdate;
			cmdCBLog = new SDKCommandLog(2, true, 41);
			this.requestType = requestType;
		}

		/**
		 * Constructor for GET requests, with no token; its log uses type 40.
		 */
		AuthRunnable(TamperDetectionElement element, SDKCommandManager.CommandInfo virtualCommandInfo, TamperDetectionCallback callback, boolean needUpdate, int requestType) {
			this.element = element;
			this.virtualCommandInfo = virtualCommandInfo;
			this.callback = callback;
			cmdCBLog = new SDKCommandLog(2, true, 40);
			this.needUpdate = needUpdate;
			this.requestType = requestType;
		}
		
		@Override
		public void done(int result) {
			// The guard also keeps data from being read while still null, since data is assigned
			// just before the command is created.
			if(cmdInfoGetAuthToken == null)
				return;

			// Only negative results are reported here, unlike RCRunnable, which reports every code
			// except 0 and -26.
			if(result < 0) {
				AHLOHAClient.sendError(2, cmdInfoGetAuthToken.commandID, result, element.getOriginalRequestorName(20));
			}

			cmdCBLog.printStart();

			SDKCommandManager.destroyStaticCommand(cmdInfoGetAuthToken);
			cmdInfoGetAuthToken = null;

			SDKCommandManager.destroyStaticCommand(virtualCommandInfo);
			virtualCommandInfo = null;

			if(callback == null) {
				cmdCBLog.printDone(-101);
				return;
			}

            SDKLogger.normalLog(TAG, "AuthRunnable done, ret: " + result);
            // For VERIFY requests the engine never writes into data, so the callback receives an
            // empty string.
            callback.onGet(result, data.toString());
            
            cmdCBLog.printDone(result);
		}

		@Override
		public int execute() {
			try {
				if(ROOTCHECKER_CONTEXT == null) {
					SDKLogger.normalLog(TAG, "AuthRunnable error, " + RootChecker.class.getSimpleName() + " cannot be referenced.");
					return -1;
				}

				if(callback == null|| element == null ) {
					SDKLogger.normalLog(TAG, "AuthRunnable error, TamperDectionCallback, TamperDetectionElement can not be null.");
					return -1;
				}

				data = new StringBuffer();

				int ttl = ROOTCHECKER_CONTEXT.mmsvManager.getTdsCacheTTL();
				String packages = ROOTCHECKER_CONTEXT.mmsvManager.getTdsCacheTargetPackages();

				// Cache settings are applied only when the TTL is nonzero and a package list
				// exists.
				if (ttl != 0 && packages != null) {
					SDKLogger.normalLog(TAG, "Set tds cache data ttl:" + ttl + ", packages: " + packages);
					element.setCacheTTL(ttl);
					element.setCacheTargetPackages(packages);
				}

				element.setTDSTokenIssueDomain(ROOTCHECKER_CONTEXT.mmsvManager.getTdsIssueDomain());
				element.setTDSTokenVerifyDomain(ROOTCHECKER_CONTEXT.mmsvManager.getTdsVerifyDomain());

				int result = -1;

				// Both branches create their command before the update attempt, so an update
				// failure still goes through done's reporting and cleanup.
				if(requestType == TDS_REQUSET_TYPE.GET) {
					cmdInfoGetAuthToken = SDKCommandManager.createStaticCommand(43, RootChecker.getCommandHistoryPath(element.getContext()));

					if(needUpdate) {
						Integer countryCode = RootChecker.ROOTCHECKER_CONTEXT.countryCodeMap.get(TYPE_API_REQUEST.TDS);
						int i = (int)(countryCode != null ? countryCode : -1);
						int ret = RootChecker.ROOTCHECKER_CONTEXT.checkMaxAPILevel(i);
						if(ret != 0) {
							return ret;
						} else {
							needUpdate = false;
						}
					}

					if(ENGINE_MANAGER == null) return -17;
					result = ENGINE_MANAGER.getToken(element, data);
				} else {
					cmdInfoGetAuthToken = SDKCommandManager.createStaticCommand(46, RootChecker.getCommandHistoryPath(element.getContext()));

					if(needUpdate) {
						Integer countryCode = RootChecker.ROOTCHECKER_CONTEXT.countryCodeMap.get(TYPE_API_REQUEST.TDS);
						int i = (int)(countryCode != null ? countryCode : -1);
						int ret = RootChecker.ROOTCHECKER_CONTEXT.checkMaxAPILevel(i);
						if(ret != 0) {
							return ret;
						} else {
							needUpdate = false;
						}
					}

					if(ENGINE_MANAGER == null) return -17;
					result = ENGINE_MANAGER.verifyToken(element, authToken);
				}

				return result;
			} catch(Exception e) {
				SDKLogger.normalLog(TAG, "AuthRunnable execute error. " + e.toString());
			}

			return -1;
		}
	}

	/**
	 * One app-list query. execute asks the engine to fill a map keyed by integer, and done passes
	 * that map to the callback.
	 */
	static class AppListRunnable implements PendingTaskThread.TaskRunnable {

		AppListElement element;
		AppListCallback cb;
		SDKCommandManager.CommandInfo cmdInfoGetAppList = null;
		SDKCommandManager.CommandInfo virtualCommandInfo = null;
		boolean needUpdate = false;
		SDKCommandLog cmdCBLog;

		HashMap<Integer, ArrayList<String>> appListMap;

		@Override
		public void done(int result) {
			if (cmdInfoGetAppList == null)
				return;

			cmdCBLog.printStart();

			// Any nonzero result is reported, whether negative or positive.
			if (result != 0) {
				AHLOHAClient.sendError(2, cmdInfoGetAppList.commandID, result);
			}

			SDKCommandManager.destroyStaticCommand(cmdInfoGetAppList);
			SDKCommandManager.destroyStaticCommand(virtualCommandInfo);

			if (cb == null) {
				cmdCBLog.printDone(-101);
				return;
			} else {
				SDKLogger.normalLog(TAG, AppListRunnable.class.getSimpleName() + " done, result: " + result);
				cb.onGet(result, appListMap);
			}

			cmdCBLog.printDone(result);
		}

		@Override
		public int execute() {
			SDKLogger.normalLog(TAG, AppListRunnable.class.getSimpleName() + " start, app type: " + element.getAppType());

			if (ROOTCHECKER_CONTEXT == null) {
				SDKLogger.normalLog(TAG, AppListRunnable.class.getSimpleName() + " error, " + RootChecker.class.getSimpleName() + " cannot be referenced.");
				return -1;
			}

			if (cb == null) {
				SDKLogger.normalLog(TAG, AppListRunnable.class.getSimpleName() + " error, " + AppListCallback.class.getSimpleName() + " cannot be null.");
				return -1;
			}

			// Created before the update step, so even an update failure is reported and cleaned up
			// in done.
			cmdInfoGetAppList = SDKCommandManager.createStaticCommand(50, RootChecker.getCommandHistoryPath(element.getContext()));
			int ret = -1;

			appListMap = new HashMap<Integer, ArrayList<String>>();

			if (needUpdate) {
				Integer countryCode = RootChecker.ROOTCHECKER_CONTEXT.countryCodeMap.get(TYPE_API_REQUEST.APP_LIST);
				int i = (int) (countryCode != null ? countryCode : -1);
				ret = RootChecker.ROOTCHECKER_CONTEXT.checkMaxAPILevel(i);
				if (ret != 0) {
					return ret;
				} else
					needUpdate = false;
			}

			if (ENGINE_MANAGER == null) return -17;
			ret = ENGINE_MANAGER.getAppList(element, appListMap);

			return ret;
		}

		AppListRunnable(AppListElement element, AppListCallback cb, SDKCommandManager.CommandInfo virtualCommandInfo, boolean needUpdate) {
			this.element = element;
			this.cb = cb;
			this.virtualCommandInfo = virtualCommandInfo;
			this.cmdCBLog = new SDKCommandLog(2, true, 48);
			this.needUpdate = needUpdate;
		}
	}


	/**
	 * Returns -28 when no Updater exists or the code is -1. Otherwise it passes the code, this
	 * instance and the caller's thread ID to updateForMaxAPILevel and returns its result.
	 */
	private int checkMaxAPILevel(int countryCode) {
		Updater updaterManager = Updater.getInstance();
		if(updaterManager != null && countryCode != -1) {
			return updaterManager.updateForMaxAPILevel(countryCode, this, android.os.Process.myTid());
		} else {
			return -28;
		}
	}

	/**
	 * Keys of countryCodeMap, one per request kind.
	 */
	public static class TYPE_API_REQUEST {
		public static final int APP_LIST = 3;
		public static final int ROOTCHECKER = 1;
		public static final int TDS = 2;
	}

	/**
	 * Scope bits: HOOKING 6 is HOOKING_RULE 2 plus HOOKING_EXPANSION 4, and DEFAULT 7 is ROOTING 1
	 * plus HOOKING 6.
	 */
	public static class CHECK_SCOPE {
		public static final int DEBUGGER = 16;
		public static final int DEFAULT = 7;
		public static final int HOOKING = 6;
		protected static final int HOOKING_EXPANSION = 4;
		protected static final int HOOKING_RULE = 2;
		public static final int REMOTE = 32;
		public static final int REMOTE_INPUT = 64;
		public static final int ROOTING = 1;
		public static final int VM = 8;
	}

	/**
	 * Bit tested against AppListElement.getAppType before remote app listing is allowed.
	 */
	public static class TYPE_APP {
		public static final int REMOTE = 1;
	}

	/**
	 * Reason bits use the same values as the matching OPTION_ flags, for example FILE 1 and
	 * OPTION_FILE, or MMAP 512 and OPTION_MEMORY_MAP.
	 */
	public static class REASON {
		public static final int APP = 8;
		public static final int CALLSTACK = 16;
		public static final int FILE = 1;
		public static final int FILTER_OS = 4096;
		public static final int FILTER_PROPERTY = 8192;
		public static final int FUNCTION = 2048;
		public static final int MMAP = 512;
		public static final int MOUNT = 64;
		public static final int NONE = 0;
		public static final int PROCESS = 4;
		public static final int PROPERTY = 32;
		public static final int SYMLINK = 1024;
	}

	/**
	 * Detection-type bits, one per category.
	 */
	public static class DETECTED_TYPE {
		public static final int DETECTED_DEBUGGER = 8;
		public static final int DETECTED_HOOKING = 2;
		public static final int DETECTED_REMOTE = 16;
		public static final int DETECTED_REMOTE_INSTALLED = 32;
		public static final int DETECTED_ROOTING = 1;
		public static final int DETECTED_VM = 4;
	}

	/**
	 * Source retention means the annotation is discarded at compile time and cannot be read at run
	 * time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface CheckScope {}
}
