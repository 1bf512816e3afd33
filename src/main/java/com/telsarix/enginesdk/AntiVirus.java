/*
 * Wraps a native anti-virus engine as a process-wide singleton. setContext builds the instance,
 * verifies the engine files and loads the library, and most public calls then pass
 * checkEngineState before reaching the static EngineManagerWrapper. Single scans, list scans,
 * cancellation and file sending run on a PendingTaskThread or the shared ListScanAsyncTask. Their
 * completion callbacks close command records and clear the task-state bits that the starting
 * method set, so conflicting work is refused with -3 or an exception. Operation permissions from
 * SDKOperationManager and flags from MMSVManager decide which scan options are allowed, and the
 * flags are copied onto each scan element. After a list scan, threat-permission results can be
 * filtered against a send-time file and posted over Wi-Fi.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.telsarix.enginesdk.atsc.ATSCPolicy;
import com.telsarix.enginesdk.atsc.PolicyCallback;
import com.telsarix.enginesdk.av.EngineManagerWrapper;
import com.telsarix.enginesdk.av.ListScanAsyncTask;
import com.telsarix.enginesdk.av.ListScanCallback;
import com.telsarix.enginesdk.av.ListScanElement;
import com.telsarix.enginesdk.av.ListScanResult;
import com.telsarix.enginesdk.av.ListScanTaskObserver;
import com.telsarix.enginesdk.av.MalwareInfo;
import com.telsarix.enginesdk.av.ScanResultLogger;
import com.telsarix.enginesdk.av.SendingFileProperties;
import com.telsarix.enginesdk.av.SingleScanCallback;
import com.telsarix.enginesdk.av.SingleScanElement;
import com.telsarix.enginesdk.exception.PatchRequiredException;
import com.telsarix.enginesdk.scoped_storage.StorageAccessManager;
import com.telsarix.enginesdk.store_info.StoreInfoCollector;
import com.telsarix.enginesdk.store_info.StoreInfoScanner;
import com.telsarix.enginesdk.store_info.StoreInfoScannerSync;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Anti-Virus engine 조작하는 클래스.
 */
public class AntiVirus extends SDKContext {

	/****************************************************
	 * Constant
	 ****************************************************/
	private static class TASK_STATE {
		/**
		 * Each task is its own bit, so several can be held at once. For example,
		 * LIST_SCAN|SEND_FILES gives 5, and CANCEL_LIST_SCAN (2) can still be added to make 7.
		 * STANDBY is zero, the value with no bits set.
		 */
		static final int STANDBY = 0;
		static final int LIST_SCAN = 1 << 0;
		static final int CANCEL_LIST_SCAN = 1 << 1;
		static final int SEND_FILES = 1 << 2;
		static final int STOP_SEND_FILES = 1 << 3;
	}

	/**
	 * Log tag, also returned by getModuleName.
	 */
	private static final String TAG = "AV";

    // Anti-Virus 엔진 모듈의 경로 및 디렉토리 정보
    private static final String MODULE_DIR = "av";
    /**
     * Folder name appended to the command log directory for native command history, beside
     * MODULE_DIR for the Java history.
     */
    private static final String NATIVE_MODULE_DIR = "avn";
    /**
     * Name of the ABI-specific packed library. The constructor maps it to LIB_NAME in the working
     * directory, and load() passes that path to the engine.
     */
    private static final String PACKED_LIB_NAME = "libavengine";
    private static final String LIB_NAME = "libavengine.so";
    private static final String RULE_SIG_FILE_NAME = "v3mobiled.v3d";
    private static final String RULE_SIG_FILE_NAME2 = "v3mobiled2.v3d";
    private static final String RULE_NAME_FILE_NAME = "v3mobilen.v3d";
    private static final String RULE_MDTI_FILE_NAME = "mdti.mtd";
    private static final String FILE_RESULT_LOG = "malware.log";
    /**
     * Directory names handed out by getExclusionsFromReports.
     */
    private static final String[] REPORT_EXCLUSION_DIRS = {
            "unzip", "caches", "shadow",
    };
    /**
     * The rule files are both the list that writeRuleHash hashes and the files
     * getExclusionFilesFromReports returns, so adding a rule file here changes both.
     */
    private static final String[] REPORT_EXCLUSION_FILES = {
            RULE_SIG_FILE_NAME, RULE_SIG_FILE_NAME2, RULE_NAME_FILE_NAME, RULE_MDTI_FILE_NAME,
    };
    /**
     * Both result logs sit in the MODULE_DIR folder of the normal log directory. The constructor
     * passes their paths to ScanResultLogger.
     */
    private static final String MDTI_FILE_RESULT_LOG = "mdti.log";
    /**
     * Written into the debug log directory by createFileHashInfo, which replaces its content on
     * each run.
     */
    private static final String FILE_HASH_LOG = "hash.log";
    /**
     * Folder under the working directory holding the single all-digit file whose name records the
     * last threat-permission send time in milliseconds.
     */
    private static final String TP_SEND_DIR_NAME = "threatpermission";

    // Mobile Device Threat Info
    private static final int MDTI_OP_OFF = 0;
    /**
     * Results of getMdtiAllowedOption. The list scan switch treats ONLY as ON plus extra
     * restrictions.
     */
    private static final int MDTI_OP_ON = 1;
    private static final int MDTI_OP_ONLY = 2;

	/****************************************************
	 * API Constant
	 ****************************************************/
	// 파일 타입
    public static class FILE_TYPE {
    	public static final int FILE_TYPE_ERROR = 0;
    	public static final int FILE_TYPE_APK = 1;
    	public static final int FILE_TYPE_DEX = 2;
    	public static final int GENERAL = 3;
    }

	/**
	 * 네트워크 타입
	 * 
	 */
	public static class NETWORK_TYPE {
		/** 알 수 없음. */
		public static final int TYPE_OTHERS = -1;
		/** 모바일 네트워크. */
		public static final int TYPE_MOBILE = 0;
		/** WiFi 네트워크. */
		public static final int TYPE_WIFI = 1;
		/** 이더넷 네트워크. */
		public static final int TYPE_ETHERNET = 3;
	}

	/**
	 * Scopes are compared numerically. Both scan methods treat any scope above MALWARE_ONLY as a
	 * PUA request, which needs operation permission 1.
	 */
	public static class SCAN_SCOPE {
		/** 악성 앱만 검출함. */
		public static final int MALWARE_ONLY = 0x0001;
		/** PUA/PUP도 검출함. */
		public static final int PUA = 0x0003;
		/** 악성/PUA/PUP/APPCARE 모두 검출함. */
		public static final int ALL = 0x0003;
	}

	/**
	 * Selects which validation the scan methods run. A path must exist, and a URI needs API 29 and
	 * read permission. A list scan with TARGET_NONE skips both checks, while a single scan rejects
	 * it.
	 */
	public static class TARGET_TYPE {
		/** 스캔대상 없음. ListScanElement에서 설치된 앱을 검사 */
		public static final int TARGET_NONE = 0x0000;
		/** 지정된 경로를 검사함. (외부스토리지) */
		public static final int TARGET_PATH = 0x0001;
		/** 지정된 URI를 검사함. (외부스토리지) (API 레벨 29 미만은 지원하지 않음) */
		public static final int TARGET_URI = 0x0002;
	}

	// 탐지대상
	public static class DETECTED_SCOPE {
		/** 탐지된 것 없음 */
		public static final int NONE = 0;
		/** 악성앱 */
		public static final int MALWARE = 1;
		/** PUA(Spyware/AdWare/PUP) */
		public static final int PUA = 2;
	}
	
	// 악성코드 카테고리 타입
	public static class MALWARE_TYPE {
		/** 악성코드 탐지 결과 없음 */
		public static final int NONE = 0;
		/** 바이러스 */
		public static final int VIRUS = 1;
		/** 스파이웨어 */
		public static final int SPYWARE = 2;
		/** 애드웨어 */
		public static final int ADWARE = 3;
		/** PUP(잠재적으로 원치 않는 프로그램) */
		public static final int PUP = 4;
		/** 트로이목마 */
		public static final int TROJAN = 5;
		/** 웜 */
		public static final int WORM = 6;
		/** 사용자 보호를 위해 추정되는 타입의 악성코드 */
		public static final int APPCARE = 7;
		
		public static final int UNKNOWN_HARMFUL = 8;
	}

	/**
	 * The list scan compares against NONE. Under scoped storage, a scope of NONE with MDTI off
	 * fails with -26, and MDTI-only mode rejects any scope above NONE.
	 */
	public static class TARGET_APPLICATION_SCOPE {
		public static final int NONE = 0;
		public static final int THIRD_PARTY_ONLY = 1;
		public static final int ALL = 2;
	};

	/**
	 * Any value other than NONE is treated as a cloud scan request, which needs operation
	 * permission 8.
	 */
	public static class CLOUD_SCAN_TYPE {
		public static final int NONE = 0;
		public static final int WIFI_ONLY = 1;
		public static final int WIFI_OR_CELLULAR_NETWORK = 2;
	}

	public static class SCANNER_TYPE {
		public static final int SIGNATURE_SCANNER = 0x00;

		public static final int IRIS_SCANNER = 0x01;

		public static final int CLOUD_SCANNER = 0x02;
	};

	// MDTI 스캔 설정
	public static class MDTI_SCAN_TYPE {

		public static final int MDTI_SCAN_OFF = 0x00;

		public static final int MDTI_SCAN_ON = 0x01;

		public static final int MDTI_ONLY = 0x02;

		public static final int MDTI_REPORT_ON = 0x100;
	};
    
	public static class SCAN_RESULT_TYPE {
		public static final int NOT_AVAILABLE = -1;

		public static final int UNKNOWN = 0;

		public static final int BLACK = 1;

		public static final int WHITE = 2;
	};

	public static class FILE_UPLOAD_FILE_TYPE {
		public static final int TYPE_APK = 0;
		public static final int TYPE_AAPK = 1;
	};

	// 스토리지 모드
	public static class STORAGE_MODE {
		public static final int LEGACY_STORAGE = 0;

		public static final int SCOPED_STORAGE = 1;
	};
    
    // Anti-Virus 싱글톤 인스턴스
    private static volatile AntiVirus ANTIVIRUS_CONTEXT = null;
    
    // Anti-Virus 엔진 모듈 정보
    private final String ENGINE_PATH;
    private final String TP_SEND_TIME_PATH;
    private static volatile EngineManagerWrapper ENGINE_MANAGER = null;

    // MMSVManager 객체
	private MMSVManager mmsvManager;

	/**
	 * The store-info scanner wraps list-scan callbacks and the collector runs after MDTI scans.
	 * unload() stops both.
	 */
	private StoreInfoCollector storeInfoCollector;
	private StoreInfoScanner storeInfoScanner;
	/**
	 * Policy manager shared by single scans, list scans and getMDTIPolicy. unload() calls destroy
	 * on it.
	 */
	private ATSCPolicyManager atscPolicyManager;
	
	//Operation Manager
	private static SDKOperationManager operationManager = SDKOperationManager.getInstance();
    
	/**
	 * Country code kept from the last scan overload that took one, and reused by later scans and
	 * checkMaxAPILevel. It is -1 until then. For example, scan(e, 82, cb) followed by scan(e, cb)
	 * still checks the API level with 82.
	 */
	private int countryCode = -1;
    
    // 작업 순차 실행을 위한 작업 스레드
    private PendingTaskThread pendingTaskThread;

	// 명령 관리 객체
	private SDKCommandManager commandManager;

	// Scoped Storage 권한 부족으로 접근할 수 없었던 작업 대상 URI
	private ArrayList<Uri> permissionDeniedUris;
	/**
	 * Guards permissionDeniedUris, which a list scan rebuilds while getPermissionDeniedUris may
	 * read it from another thread.
	 */
	private final Object uriPermLock = new Object();

	// threat permission report 전송 클라이언트
	private ThreatPermissionClient threatPermissionClient;

	/**
	 * Bit set of TASK_STATE values, changed only through the synchronized helpers below. It is
	 * separate from the SDKContext state that getState() reads.
	 */
	private int state = TASK_STATE.STANDBY;
	/**
	 * Set while a file send runs, so stopSendingFiles can hand it to its task thread. The send's
	 * done() counts down its lock and clears the field, so a stop with no send running passes
	 * null.
	 */
	private PrePendingTaskImpl taskSendFiles = null;

	/**
	 * 
	 * @param context
	 * @throws IOException 엔진 설정을 위한 데이터 초기화에 실패했을 때.
     * @throws IllegalArgumentException
	 * @throws SDKVerify.IntegrityException 엔진 무결성 검증에 실패했을 때.
	 * @throws NoSuchElementException
	 */
	private AntiVirus(Context context) throws IOException, IllegalArgumentException,
			JSONException, SDKVerify.IntegrityException , NoSuchElementException {
		super(context);
		// The final setState at the end of the constructor replaces this value once every helper
		// is built.
		this.setState(65792);
		//set file list
		String pabi = EngineManagerWrapper.getCurrentABI();
		// Files handed to initialize. Only the packed library gets an explicit target name,
		// LIB_NAME, which ENGINE_PATH below points at. Its asset path includes the current ABI, so
		// the native build matching this device is chosen.
		HashMap<String, String> pathMap = new HashMap<String, String>();
		pathMap.put("telsarix/engine/" + RULE_SIG_FILE_NAME, null);
        pathMap.put("telsarix/engine/" + RULE_SIG_FILE_NAME2, null);
		pathMap.put("telsarix/engine/" + RULE_NAME_FILE_NAME, null);
        pathMap.put("telsarix/engine/" + RULE_MDTI_FILE_NAME, null);
		pathMap.put("telsarix/engine/" + pabi + File.separator + PACKED_LIB_NAME, LIB_NAME);
		//initialize
		initialize(pathMap);
		
		// 엔진 관리 wrapper 객체 생성
		ENGINE_MANAGER = new EngineManagerWrapper(this);
		
		// 엔진 정보 설정
		ENGINE_PATH = this.LOCAL_WORKING_DIR + LIB_NAME;
		// Ends with a separator, so updateSendTimeFile can append a millisecond file name
		// directly.
		TP_SEND_TIME_PATH = this.LOCAL_WORKING_DIR + TP_SEND_DIR_NAME + File.separator;
		// This thread runs single scans. Cancel, file sending and threat-permission sends each
		// create their own PendingTaskThread.
		this.pendingTaskThread = new PendingTaskThread();
		this.commandManager = new SDKCommandManager(this);
		this.mmsvManager = MMSVManager.getInstance();
		this.storeInfoCollector = StoreInfoCollector.getInstance();
		this.storeInfoScanner = new StoreInfoScanner();
		this.atscPolicyManager = ATSCPolicyManager.getInstance();
		this.threatPermissionClient = new ThreatPermissionClient(context);

		// The denied-URI list exists only on API 29+. This matches the URI branch of the list
		// scan, which returns -26 below that level before touching it. getPermissionDeniedUris
		// returns an empty array when the list is null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			permissionDeniedUris = new ArrayList<>();
		}

		// Gives the shared result logger its malware and MDTI log paths before any scan can run.
		ScanResultLogger.initialize(
				getScanResultLogPath(context),
				getMdtiScanResultLogPath(context));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			StorageAccessManager.initialize(context);
		}

		this.setState(257);
	}

	/**
	 * Fails when the singleton was never set or was cleared by destroy(), or when the inherited
	 * state is locked or not loaded. The hex state in the message shows which state was found.
	 */
	private void checkEngineState() throws IllegalStateException {
		// 모듈이 유효하지 않은 경우 예외를 발생시킴
		if((ANTIVIRUS_CONTEXT == null)) {
			throw new IllegalStateException("AntiVirus was not initialized.");
		} else if(this.isLocked() || !this.isLoaded()) {
			throw new IllegalStateException("AntiVirus Context is not runnable. state: "
					+ Integer.toHexString(getState()));
		}
	}

	/**
	 * Throws instead of returning -3. The list scan uses it so no scan starts while a cancel holds
	 * CANCEL_LIST_SCAN.
	 */
	private void checkTaskPending(int task) {
		if(hasTaskState(task)) {
			throw new IllegalStateException("AntiVirus Context is not scannable. state: "
					+ Integer.toHexString(getState()));
		}
	}


	/**
     * 상태를 확인하여 설정되지 않은 상태인 경우, 설정된다.
	 * @param state 설정할 상태값
	 * @return 설정 성공 여부
	 */
	private synchronized boolean setTaskState(int state) {
		// Atomic test-and-set under the object lock. With state 5 and request 2, 5&2 is 0, so
		// state becomes 7 and true is returned. Asking for 4 again returns false and leaves the
		// state unchanged. A mask of several bits is refused only when all of them are already
		// set.
		if(hasTaskState(state)) {
			return false;
		} else {
			this.state |= state;
			return true;
		}
	}

    /**
     * 작업 상태를 해제한다.
	 * @param task 작업
     */
	private synchronized void releaseTaskState(int task) {
		// Clears only the given bits: 7 & ~1 leaves 6, so other running tasks keep their bits.
		this.state &= (~task);
	}

	private synchronized boolean hasTaskState(int state) {
		// True only when every bit of the mask is set, so a mask of 0 is always reported as set.
		return ((this.state & state) == state);
	}

	/**
	 * Operation 128 wins over 256, so when both are allowed the full MDTI mode is used rather than
	 * MDTI-only.
	 */
	private int getMdtiAllowedOption() {
		boolean allowed_mdti = operationManager
				.isAllowedOperation(128);
		boolean allowed_mdti_only = operationManager
				.isAllowedOperation(256);
		if (allowed_mdti) {
			return MDTI_OP_ON;
		} else if (allowed_mdti_only) {
			return MDTI_OP_ONLY;
		} else {
			return MDTI_OP_OFF;
		}
	}

	/**
	 * Anti-Virus 엔진의 엔진 모듈, 패턴, Rule 파일들의 무결성을 손상여부를 검증하는 메소드.
	 * @param context
     * @throws IllegalArgumentException
     * @throws IOException 엔진 설정을 위한 데이터 초기화에 실패했을 때.
     * @throws JSONException 엔진 설정 데이터인 JavaScript Object Notation 읽기에 실패했을 때.
	 * @throws SDKVerify.IntegrityException 엔진 무결성 검증에 실패했을 때.
	 * @throws NoSuchElementException
	 */
	static void setContext(Context context) throws IllegalArgumentException, IOException,
			JSONException, SDKVerify.IntegrityException, PatchRequiredException, NoSuchElementException,
			InstantiationException {
		// Double-checked locking on the class with the volatile field. Only the first caller
		// builds the engine, and later callers return at once.
		if(ANTIVIRUS_CONTEXT == null) {
			synchronized (AntiVirus.class) {
				if(ANTIVIRUS_CONTEXT == null) {
					//commandManager, create static commandInfo
					SDKCommandManager.CommandInfo commandInfo = SDKCommandManager
							.createStaticCommand(0,
									getCommandHistoryPath(context));
					try {
						// The singleton is published before load() because load and setEngineInfo
						// go through checkEngineState, which fails while it is null.
						ANTIVIRUS_CONTEXT = new AntiVirus(context);
						//Verifying files
						SDKVerify verify = new SDKVerify();
						// On a failed verification the static references are cleared first, so a
						// later setContext starts over.
						if (!verify.verifyFiles(SDKVerify.GET_AV_ENGINE_FILES)) {
							//When Verifying files are failed.
							AntiVirus.getInstance().destroy();
							throw new SDKVerify.IntegrityException("avengine/v3mobilen.v3d integrity check has failed");
						}
						//load
						if(ANTIVIRUS_CONTEXT.load() < 0) {
				    		ANTIVIRUS_CONTEXT = null;
				    		throw new InstantiationException("Fail to load AntiVirus");
				    	}
				    } catch(PatchRequiredException e) { 
				    	// 패치 모듈이 없을 경우 예외를 발생시킵니다
				    	ANTIVIRUS_CONTEXT = null;
				    	SDKLogger.normalLog(TAG, "PatchRequiredException " + e.toString());
                        // Rethrown after the singleton is cleared, so the caller can apply the
                        // patch and call setContext again.
                        throw e;
				    } finally {
						SDKCommandManager.destroyStaticCommand(commandInfo);
				    }
				}
			}
		}
	}

	@Override
	protected int load() throws PatchRequiredException {
		// Returns 0 when the engine is already runnable or newly loaded. Returns -300 when the
		// native load fails with any code except -401, and throws PatchRequiredException for -401.
		// Any other failure is rethrown after unload() and a state rollback.
		int returnValue = -1;
		// The default state is what gets restored if the method throws before the real state is
		// captured.
		int state = getDefaultState();
		SDKCommandManager.CommandInfo commandInfo = commandManager
				.createCommand(1);

		SDKLogger.normalLog(TAG, "load start.");
		try {
			if(isRunnable()) {
				SDKLogger.normalLog(TAG, "load already done.");
				return 0;
			}
			// 엔진 모듈을 로드하기 위해 활성화 조건을 검사함
			if(!this.isLoadable())
				throw new IllegalStateException(AntiVirus.class.getName() + 
						" is not loadable.");
			// Captured before the loading state is set, so any failure can revert to it.
			state = this.getState();
    		this.setState(66048);
    		int loadResult = 0;
	    	loadResult = ENGINE_MANAGER.loadEngine(this.ENGINE_PATH);
	    	// destroy() clears both static references first, so after a failed load the caller
	    	// must go through setContext again.
	    	if(loadResult < 0) {
	    		this.destroy();
	    		this.revertState(state);
	    		if(loadResult == -401) {
					// 패치 모듈이 없을 경우 예외를 발생시킵니다
	    			throw new PatchRequiredException(AntiVirus.class.getName() + 
	    					" Engine Patch required.");
	    		} else {
	    			returnValue = -300;
	    		}
	    	} else {

				this.setState(513);

				// Versions must be stored before the API-level lookups below, which read
				// EngineInfoManager entry 1, the entry that setEngineInfo fills. A nonzero result
				// aborts the load through the catch block.
				if (setEngineInfo() != 0) {
					throw new IllegalStateException(AntiVirus.class.getName()
							+ " Engine unloaded or Failed to read version");
				}

				// set MMSV Manager min/max for caching.
				getMaxSupportedAPILevel();
				getMinSupportedAPILevel();
				
	    		returnValue = 0;
	    	}
	    	SDKLogger.normalLog(TAG, "load done. result: " + returnValue);
			return returnValue;
		} catch(Throwable e) {
		    // 예외 처리
			SDKLogger.normalLog(TAG, "load error. " + e.toString());
			// unload() may itself fail at this point. Its errors are swallowed so the original
			// exception reaches the caller.
			try {
				unload();
			} catch (Throwable ignored) {
			}
			this.revertState(state);
			throw e;
		} finally {
			commandManager.destroyCommand(commandInfo);
		}
	}

	@Override
	protected int unload() {
		// Returns 0 when the engine is unloaded or already unloaded, and -3 when another unload is
		// running. Returns -301 when the native unload fails, in which case the previous state is
		// restored.
		int returnValue = -1;
		int state = getDefaultState();
		// Call log for the unload. It is set to null after printing an exception, so the finally
		// block does not print a done record as well.
		SDKCommandLog callHist = new SDKCommandLog(
				1,
				false,
				2);

		SDKCommandManager.CommandInfo commandInfo = commandManager
				.createCommand(2);

		SDKLogger.normalLog(TAG, "unload start.");
		try {
			// Even when already unloaded, the singleton is cleared so getInstance stops returning
			// this object.
			if(this.isAlreadyUnloaded()) {
				this.setState(1025);

				// 싱글톤 인스턴스의 주소를 지움
				ANTIVIRUS_CONTEXT = null;

				SDKLogger.normalLog(TAG, "unload already done.");
				returnValue = 0;
				return returnValue;
			}
			// This is the same value set just below while unloading, so a concurrent second call
			// sees it and backs off with -3.
			if(this.hasState(66560)) {
				SDKLogger.normalLog(TAG, "unload busy error.");
				returnValue = -3;
				return returnValue;
			}
			state = this.getState();
    		this.setState(66560);

			// Job을 전부 취소한다.
			ENGINE_MANAGER.cancelScanList();
			ENGINE_MANAGER.stopSendingFiles();
			if (storeInfoScanner != null)
				storeInfoScanner.terminateTaskIfRunning();
			storeInfoCollector.shutdownAllTasks();
			atscPolicyManager.destroy();

			// StorageAccessManager exists only from API 29, matching its initialization in the
			// constructor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				StorageAccessManager storage = StorageAccessManager.getInstance();
				if (storage != null)
					storage.destroy();
			}

    		// native 함수를 호출하여 엔진 모듈을 언로드함
    		int unloadResult = ENGINE_MANAGER.unloadEngine();
    		if(unloadResult < 0) {
    			// 언로드 실패
    			this.revertState(state);
    			returnValue = -301;
    		} else {
    			// 언로드 성공
    			this.destroy();
    			this.setState(1025);
    			returnValue = 0;
    		}
			SDKLogger.normalLog(TAG, "unload done. result: " + returnValue);
			return returnValue;
    	} catch(Throwable e) {
		    // 예외 처리
			SDKLogger.normalLog(TAG, "unload error. " + e.toString());
			callHist.printThrowable(e);
			callHist = null;
			this.revertState(state);
			throw e;
		} finally {
			commandManager.destroyCommand(commandInfo);
			if (callHist != null) {
				callHist.printDone(returnValue);
			}
		}
	}
    
    /**
     * Clears both static references but leaves the instance fields alone. Later calls on an old
     * reference fail in checkEngineState, and SingleScanRunnable returns -1 or -17 when it finds
     * these fields null.
     */
    void destroy() {
    	ANTIVIRUS_CONTEXT = null;
    	ENGINE_MANAGER = null;
    }

	/**
	 * Rejects null arguments before delegating, so the wrapper never receives a missing element or
	 * result.
	 */
	int report(ListScanElement scanElement, ListScanResult scanResult) throws IllegalArgumentException {
		if (scanElement == null || scanResult == null) {
			throw new IllegalArgumentException("Invalid Parameter cannot be null");
		}
		return ENGINE_MANAGER.report(scanElement, scanResult);
	}

	/**
	 * Same null guard as the list form, delegating to the single-file report.
	 */
	int report(SingleScanElement scanElement, MalwareInfo malwareInfo) throws IllegalArgumentException {
		if (scanElement == null || malwareInfo == null) {
			throw new IllegalArgumentException("Invalid Parameter cannot be null");
		}
		return ENGINE_MANAGER.reportSingle(scanElement, malwareInfo);
	}

	/**
	 * 국가 코드를 설정한 뒤 SingleScanElement로 검사를 요청하는 메소드입니다.
	 * @param scanElement 다양한 옵션이 적용되는 Element 객체입니다.
	 * @param countryCode 국가 코드
	 * @param scanCallback 검사 결과를 수신할 콜백입니다.
	 * @return {@link #scan(SingleScanElement, SingleScanCallback)}의 결과값
	 */
	public int scan(SingleScanElement scanElement, int countryCode, SingleScanCallback scanCallback)
		throws IllegalStateException, FileNotFoundException, IllegalArgumentException,
		UnsupportedOperationException
	{
		// The country code stays in the field and is reused by later calls that omit it.
		this.countryCode = countryCode;
		return scan(scanElement, scanCallback);
	}

	/**
	 * SingleScanElement로 검사를 요청하는 메소드입니다.
     * @param scanElement 다양한 옵션이 적용되는 Element 객체입니다.
	 * @param scanCallback 검사 결과를 수신할 콜백입니다.
	 * @return <li><b>0</b>        검사 시작에 성공하였습니다.</li><br>
	 *            <li><b>-1</b>    검사 시작에 실패하였습니다.</li><br>
	 *            <li><b>-26</b>    검사 대상에 접근할 수 없거나 지원하지 않는 대상입니다.</li><br>
     * @throws FileNotFoundException 지정한 검사 대상이 존재하지 않는 경우
     * @throws IllegalStateException 엔진 모듈이 메모리에 로드되지 않았을 때
     * @throws IllegalArgumentException 검사 타입, 검사 대상, 검사 콜백 값이 잘못 설정된 경우
     * @throws UnsupportedOperationException 지원하지 않는 기능을 시행할 경우
     */
	public int scan(SingleScanElement scanElement, SingleScanCallback scanCallback) 
		throws IllegalStateException, FileNotFoundException, IllegalArgumentException,
		UnsupportedOperationException
	{
		// Two command records are opened. The Java record always closes in finally. The virtual
		// record closes in finally only when the task did not start; otherwise
		// SingleScanRunnable.done closes it.
		SDKCommandLog callHist = new SDKCommandLog(
				1,
				false,
				8);
		callHist.printStart();

		SDKCommandManager.CommandInfo javaCommandInfo = commandManager
				.createCommand(30);

		SDKCommandManager.CommandInfo virtualCommandInfo = commandManager
				.createCommand(8, 2);

		SDKLogger.normalLog(TAG, "scan Single start.");

		// Keeps the finally block from reporting an error a second time after the catch has
		// already sent the exception.
		boolean exception_sent = false;
		int result = -1;
		try {
            // 모듈이 유효하지 않은 경우 예외를 발생시킴
            checkEngineState();

            // 최대 지원 API 레벨에 대해서 업데이트가 필요한지 확인
            boolean updateForMaxAPINeeded = (checkSupportedAPILevel(this.countryCode, false)
                    != 0);
    		
    		// These argument checks come after the engine check, so an unloaded engine reports
    		// IllegalStateException even for null arguments.
    		if(scanElement == null)
    			throw new IllegalArgumentException("Invalid SingleScanElement");
    		if(scanCallback == null)
    			throw new IllegalArgumentException("Invalid SingleScanCallback");

    		// mdti only 사용시 단일 검사는 지원하지 않음
            int optionMdtiOp = getMdtiAllowedOption();
            // In MDTI-only mode a single file cannot be scanned, so the call is refused before any
            // target checks.
            if (optionMdtiOp == MDTI_OP_ONLY) {
    			throw new UnsupportedOperationException("Only MDTI scan supported");
			}

            // PUA 검사 허용 체크
			if(operationManager.isAllowedOperation(1)
					== false && scanElement.getScanScope() > SCAN_SCOPE.MALWARE_ONLY)
				throw new UnsupportedOperationException("PUA scan");

			// 설치 앱만 검사 허용 체크
			if(operationManager.isAllowedOperation(2)
					== false && !scanElement.isInstalled())
				throw new UnsupportedOperationException("Only installed application scan is supported");

			// 재귀 검사 허용 체크
			if(operationManager.isAllowedOperation(4)
					== false && scanElement.isRecursiveScanOn())
				throw new UnsupportedOperationException("R-Scan");

			// 클라우드 스캔 허용 체크
			if(operationManager.isAllowedOperation(8)
					== false && scanElement.getCloudScanType() != CLOUD_SCAN_TYPE.NONE)
				throw new UnsupportedOperationException("Cloud scan");

            // Each target type has its own validation. A missing file throws, while a target that
            // exists but cannot be reached returns -26, which finally reports as an error.
            if (scanElement.getTargetType() == TARGET_TYPE.TARGET_PATH) {
    			// 검사 대상이 없으면 예외를 발생시킴
				String targetPath = scanElement.getTargetPath();
				File scanDir = new File(targetPath);

				if(!scanDir.exists()) {
					throw new FileNotFoundException("Cannot found ["
							+ targetPath + "]");
				}

				// A non-installed file under scoped storage is refused with -26 only after the
				// existence check, so a missing file still throws FileNotFoundException first.
				if (scanElement.isInstalled() == false &&
						SDKUtils.isScopedStorageRequired(scanElement.getContext())) {
					SDKLogger.normalLog(TAG, "single scan fail: no permission"
							+ " on scoped storage: " + scanElement.getTargetPath());
					result = -26;
					return result;
				}
			} else if (scanElement.getTargetType() == TARGET_TYPE.TARGET_URI) {
				// URI targets need API 29, installed apps must be given by path, and the URI must
				// be readable with a descriptor that opens. Failing any of these returns -26.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
					SDKLogger.normalLog(TAG, "single scan fail: SDK INT : "
							+ Build.VERSION.SDK_INT);
					result = -26;
					return result;
				}

				if (scanElement.isInstalled()) {
					SDKLogger.normalLog(TAG, "single scan fail: Should use path for installed app");
					result = -26;
					return result;
				}

				if (SDKUtils.checkFileUriAccessPermission(
						scanElement.getContext(),
						scanElement.getTargetUri()) == false) {
					SDKLogger.normalLog(TAG, "single scan fail: no permission: "
							+ scanElement.getTargetUri());
					result = -26;
					return result;
				}

				// openFd comes last, so no descriptor is opened for a URI that failed the
				// permission test.
				if (!scanElement.openFd()) {
					SDKLogger.normalLog(TAG, "single scan fail: open uri fail: "
							+ scanElement.getTargetUri());
					result = -26;
					return result;
				}
			} else {
				// TARGET_NONE and any other value end here as IllegalArgumentException.
				throw new IllegalArgumentException("Invalid SingleScanElement target");
			}

			// MMSV flags are copied onto the element just before queuing, so the element carries
			// the values current at this call.
			int mmsvAvFlag = mmsvManager.getAvOperationCtrlFlag();
			scanElement.setOperationFlag(mmsvAvFlag);
			int mmsvAvIconDensity = mmsvManager.getAvIconDensity();
			scanElement.setIconDensity(mmsvAvIconDensity);
			scanElement.setBlindDetection(
					OptionElement.INSTANCE,
					mmsvManager.getblindLogActivationFlag(),
					mmsvManager.getblindFileUploadActivationFlag(),
					mmsvManager.getSendUnidentifiedInstallerFlag());

			// With operation 512 allowed, an existing ATSC policy supplies the service number, and
			// blind purpose 2 is set. The policy is looked up for the requesting package, or this
			// app when no requestor is set. No policy download is started here, unlike in the list
			// scan.
			if (operationManager
					.isAllowedOperation(512)) {
				String packageName =
						scanElement.getOriginalRequestor() == null ?
								scanElement.getContext().getPackageName() :
								scanElement.getOriginalRequestorName();
				ATSCPolicy policy = this.atscPolicyManager.getExistingPolicy(packageName);
				if(policy != null) {
					SDKLogger.normalLog(TAG,  "set serviceNumber(singleScan): " + policy.getServiceNumber());
					scanElement.setServiceNumber(policy.getServiceNumber());
					scanElement.setBlindPurpose(2);
				}
			}

    		// 검사 대상에 대하여 쓰레드 작업을 할당함
    		result = pendingTaskThread.execute(
    				null,
					new SingleScanRunnable(
    						scanElement,
							scanCallback,
							virtualCommandInfo,
							updateForMaxAPINeeded),
					null);
			// execute returns 1 when the task was queued. That is mapped to the public 0, and any
			// other value to -1.
			if(result == 1) {
				SDKLogger.normalLog(TAG, "scan Single started.");
				result = 0;
			} else {
				SDKLogger.normalLog(TAG, "scan Single failed. ret: " + result);
				result = -1;
			}
			return result;
		} catch(FileNotFoundException e) {
			SDKLogger.normalLog(TAG, "scan Single error. " + e.toString());
			callHist.printThrowable(e);
			callHist = null;
			exception_sent = true;
			SDKLogger.normalLog(TAG,
					"scan Single cannot find the file : " + scanElement.getTargetPath());
			// Missing in-progress downloads ending in .crdownload under a Download folder are not
			// reported. Other missing files are sent as exceptions before rethrowing.
			if(!Pattern.matches("^.*/Download/.*\\.crdownload$", scanElement.getTargetPath())) {
				AHLOHAClient.sendException(1,
						8,
						e,
						scanElement.getOriginalRequestorName(20));
			}
			throw e;
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "scan Single error. " + e.toString());
			callHist.printThrowable(e);
			callHist = null;
			AHLOHAClient.sendException(1,
					8,
					e,
					scanElement == null ? null : scanElement.getOriginalRequestorName(20));
			exception_sent = true;
			throw e;
		} finally {
			// Early returns such as -26 also pass through here, so every negative result without
			// an exception is reported once.
			if (exception_sent == false && result < 0) {
				AHLOHAClient.sendError(1,
						8,
						result,
						scanElement.getOriginalRequestorName(20));
			}
			if (result < 0) {
				commandManager.destroyCommand(virtualCommandInfo);
			}
			commandManager.destroyCommand(javaCommandInfo);
			if (callHist != null) {
				callHist.printDone(result);
			}
		}
	}
	
	/**
	 * Decides whether the MDTI Download folder must be given as a URI. This is always so for URI
	 * targets, so for TARGET_NONE only under scoped storage, and never so for path targets.
	 */
	boolean shoudUseUriType(ListScanElement scanElement) {
		if (scanElement.getTargetType() == TARGET_TYPE.TARGET_URI) {
			return true;
		}
		if (scanElement.getTargetType() == TARGET_TYPE.TARGET_NONE) {
			return (SDKUtils.isScopedStorageRequired(scanElement.getContext()) == true);
		}
		return false;
	}

	/**
	 * Picks a readable Download URI. The Download tree is used if it is granted; otherwise the
	 * Download child of a granted primary tree is used. Any failure leaves the element unchanged.
	 */
	private void setScanMdtiDownDirUri(ListScanElement scanElement) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			return;
		}

		Uri downUri = StorageAccessManager.getDownTreeUri();
		if (downUri == null) {
			SDKLogger.normalLog(TAG, "[W] cannot get down uri");
			return;
		}

		if (SDKUtils.checkFileUriAccessPermission(scanElement.getContext(), downUri)) {
			SDKLogger.normalLog(TAG, "[D] set Download tree Uri");
		} else {
			Uri primaryUri = StorageAccessManager.getPrimaryTreeUri();
			if (primaryUri == null) {
				SDKLogger.normalLog(TAG, "[W] cannot get primary uri");
				return;
			}
			if (SDKUtils.checkFileUriAccessPermission(scanElement.getContext(), primaryUri)) {
				downUri = StorageAccessManager.getDownChildUri(scanElement.getContext());
				if (downUri == null) {
					SDKLogger.normalLog(TAG, "[W] cannot get download child uri");
					return;
				}
				SDKLogger.debugLog(TAG, "[D] set Download child Uri");
			} else {
				downUri = null;
			}
		}

		// A final permission check covers the derived child URI, which was not tested when it was
		// built.
		if (downUri == null ||
				SDKUtils.checkFileUriAccessPermission(scanElement.getContext(), downUri) == false) {
			SDKLogger.normalLog(TAG, "[W] no permission for " + downUri);
			return;
		}

		scanElement.setScanMdtiDownDir(downUri);
	}

	/**
	 * 국가 코드를 설정한 뒤 ListScanElement로 검사를 요청하는 메소드입니다.
	 * @param scanElement 다양한 옵션이 적용되는 Element 객체입니다.
	 * @param countryCode 국가 코드
	 * @param scanCallback 검사 결과를 수신할 콜백입니다.
	 * @return {@link #scan(ListScanElement, ListScanCallback)}의 결과값
	 */
	public int scan(ListScanElement scanElement, int countryCode, ListScanCallback scanCallback)
		throws FileNotFoundException, IllegalArgumentException, IllegalStateException,
			UnsupportedOperationException
	{
		this.countryCode = countryCode;
		return scan(scanElement, scanCallback);
	}

	/**
	 * 가변적인 ListScanElement로 검사를 요청하는 메소드입니다.
	 * @param scanElement 다양한 옵션이 적용되는 Element 객체입니다.
	 * @param scanCallback 검사 결과를 수신할 콜백입니다.
	 * @return <li><b>0</b>        검사 시작에 성공하였습니다.</li><br>
	 *            <li><b>-3</b>    이전 작업이 끝나지 않았습니다.</li><br>
	 *            <li><b>-26</b>    검사 대상에 접근할 수 없거나 지원하지 않는 대상입니다.</li><br>
	 * @throws FileNotFoundException 지정한 검사 대상이 존재하지 않는 경우
	 * @throws IllegalStateException 엔진 모듈이 메모리에 로드되지 않았을 때
	 * @throws IllegalArgumentException 검사 타입, 검사 대상, 검사 콜백 값이 잘못 설정된 경우
	 * @throws UnsupportedOperationException 지원하지 않는 기능을 시행할 경우
	 */
	public int scan(ListScanElement scanElement, ListScanCallback scanCallback) 
		throws FileNotFoundException, IllegalArgumentException, IllegalStateException, 
			UnsupportedOperationException
	{
		// As in the single scan, the virtual command is closed by the observer's done() once the
		// task starts, and in finally otherwise.
		SDKCommandLog callHist = new SDKCommandLog(
				1,
				false,
				9);
		callHist.printStart();

		SDKCommandManager.CommandInfo javaCommandInfo = commandManager
				.createCommand(33);

		SDKCommandManager.CommandInfo virtualCommandInfo = commandManager
				.createCommand(9, 2);

		SDKLogger.normalLog(TAG, "scan List start.");

		boolean exception_sent = false;
		int result = -1;
		try {
			// 모듈이 유효하지 않은 경우 예외를 발생시킴
			this.checkEngineState();
			// 검사 취소가 진행 중인 경우 예외를 발생시킴
			this.checkTaskPending(TASK_STATE.CANCEL_LIST_SCAN);
			
			// 최대 지원 API 레벨에 대해서 업데이트가 필요한지 확인
			boolean updateForMaxAPINeeded = (checkSupportedAPILevel(this.countryCode, false) 
					!= 0);		
			
			// 검사 대상에 관한 옵션 정보를 검사함
			if(scanElement == null)
				throw new IllegalArgumentException("Invalid SingleScanElement");
			if(scanCallback == null)
				throw new IllegalArgumentException("Invalid SingleScanCallback");

            // Chooses MDTI handling from operation permissions. MDTI_OP_ONLY has no break: after
            // forcing MDTI-only options it falls into the MDTI_OP_ON case to configure reporting.
            switch (getMdtiAllowedOption()) {
                case MDTI_OP_ONLY:
                    {
                        if (!scanElement.isMdtiScanOn()) {
                            throw new UnsupportedOperationException("Only Mobile Device Threat Info scan supported, mdti disabled");
                        }
                        // MDTI-only mode turns malware scanning off and accepts no installed-app
                        // scope, so only the threat-info part runs.
                        scanElement.setOptionThreatScan(MDTI_SCAN_TYPE.MDTI_ONLY);
                        scanElement.setScanMalware(false);
                        if (scanElement.getTargetAppScope() > 0) {
                            throw new UnsupportedOperationException("Only Mobile Device Threat Info scan supported, invalid targetAppScope");
                        }
                    }
                case MDTI_OP_ON:
                    // MDTI Report Availability Option check
                    if (scanElement.isMdtiScanOn() ||
                            mmsvManager.getThreatPermissionDetectAvailability()) {
                        // Reporting is enabled only when MDTI scanning or threat-permission
                        // detection is on, and the server also allows sending.
                        if (mmsvManager.getThreatPermissionSendAvailability()) {
                            SDKLogger.normalLog(TAG, "MDTI : On, MDTI Report : On");
                            scanElement.enableReport(true);
                        } else {
                            SDKLogger.normalLog(TAG, "MDTI : On, MDTI Report : Off");
                        }
                    }
                    break;
                case MDTI_OP_OFF:
                    // With MDTI off, an element asking for MDTI is refused rather than scanned
                    // without it.
                    if (scanElement.isMdtiScanOn()) {
                        throw new UnsupportedOperationException(
                                "Mobile Device Threat Info is not supported");
                    }
                    break;
                default:
                    // getMdtiAllowedOption returns only the three values handled above, so this
                    // branch is reached only if that method changes.
                    throw new IllegalStateException("illegal mdti option state");
            }

			// PUA 검사 허용 체크
			if(operationManager.isAllowedOperation(1)
					== false && scanElement.getScanScope() > SCAN_SCOPE.MALWARE_ONLY)
				throw new UnsupportedOperationException("PUA scan");
			
			// 설치 앱만 검사 허용 체크
			if(operationManager
					.isAllowedOperation(2) == 
						false && (scanElement.getTargetDirectory() != null || scanElement.getTargetTreeUris() != null))
				throw new UnsupportedOperationException("Only installed application scan is supported");
			
			// 재귀 검사 허용 체크
			if(operationManager.isAllowedOperation(4) == false &&
					scanElement.isRecursiveScanOn())
				throw new UnsupportedOperationException("R-Scan");
			
			// 클라우드 스캔 허용 체크
			if(operationManager.isAllowedOperation(8) == false &&
					scanElement.getCloudScanType() != CLOUD_SCAN_TYPE.NONE)
				throw new UnsupportedOperationException("Cloud scan");

			// Handles path targets under scoped storage. With no app scope and MDTI off, the call
			// returns -26. Otherwise the element is switched to TARGET_NONE with no directory, and
			// only installed apps are scanned.
			if(scanElement.getTargetType() == TARGET_TYPE.TARGET_PATH) {
				if (SDKUtils.isScopedStorageRequired(scanElement.getContext())) {
					// 외부 스토리 접근 권한 없는 경우
					if (scanElement.getTargetAppScope() == TARGET_APPLICATION_SCOPE.NONE &&
						scanElement.isMdtiScanOn() == false) {

						SDKLogger.normalLog(TAG, "scan fail: Storage permission denied");
						result = -26;
						return result;
					} else {
						SDKLogger.normalLog(TAG,
								"Storage permission denied, scan installed apps only ..");
						scanElement.setTargetType(TARGET_TYPE.TARGET_NONE);
						scanElement.setTargetDir(null);
					}
				}

				String targetPath = scanElement.getTargetDirectory();

				// An empty or null directory, including one cleared above, skips the existence
				// check.
				if (SDKUtils.isEmptyString(targetPath) == false) {
					File scanDir = new File(targetPath);

					if(scanDir.exists() == false) {
						throw new FileNotFoundException("Cannot found ["
								+ targetPath + "]");
					}
				}
			} else if (scanElement.getTargetType() == TARGET_TYPE.TARGET_URI) {
				// Below API 29 the denied-URI list was never created, so this early return must
				// come before the synchronized block.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
					SDKLogger.normalLog(TAG, "SDK INT : " + Build.VERSION.SDK_INT);
					result = -26;
					return result;
				}

				// The list is rebuilt under the lock on each URI-target scan, so
				// getPermissionDeniedUris shows the URIs denied in the latest such scan.
				synchronized (uriPermLock) {
					permissionDeniedUris.clear();

					Uri[] uris = scanElement.getTargetTreeUris();
					if (uris != null) {
						for (Uri uri : uris) {
							// A null entry throws at once. A denied entry is collected and
							// checking continues, so every denied URI is listed before -26 is
							// returned.
							if (uri == null) {
								throw new IllegalArgumentException("Set uri is null");
							}

							if (SDKUtils.checkFileUriAccessPermission(scanElement.getContext(),
									uri) == false) {
								SDKLogger.normalLog(TAG, "Scan Fail: uri permission denied: "
										+ uri.toString());
								permissionDeniedUris.add(uri);
							}
						}
						if (permissionDeniedUris.size() > 0) {
							result = -26;
							return result;
						}
					}
				}
			}

			int mmsvAvFlag = mmsvManager.getAvOperationCtrlFlag();
			scanElement.setOperationFlag(mmsvAvFlag);
    		int mmsvAvIconDensity = mmsvManager.getAvIconDensity();
    		scanElement.setIconDensity(mmsvAvIconDensity);
			scanElement.setBlindDetection(
					OptionElement.INSTANCE,
					mmsvManager.getblindLogActivationFlag(),
					mmsvManager.getblindFileUploadActivationFlag(),
					mmsvManager.getSendUnidentifiedInstallerFlag());

			// The Download URI is set only when MDTI covers that folder and shoudUseUriType says a
			// URI is needed.
			if (scanElement.isMdtiScanOn() && scanElement.isScanMdtiDownDir()) {
				if (shoudUseUriType(scanElement)) {
					setScanMdtiDownDirUri(scanElement);
				}
			}

			// Logs the data versions for the record, skipping native library entries ending in
			// .so.
			Map<String, String> versions = getVersionAll();
			for (String key : versions.keySet()) {
				if (key.endsWith(".so")) {
					continue;
				}
				String version = versions.get(key);
				if (version != null) {
					SDKLogger.normalLog(TAG, key + ": " + version);
				}
			}

			// getPolicySync tells the task observer to wait for a policy download in its prepare
			// step. policyRequired is passed to ListScanAsyncTask.
			boolean getPolicySync = false;
			boolean policyRequired = false;
			String packageName = scanElement.getContext().getPackageName();

			if(operationManager
					.isAllowedOperation(512) == true) {
				// For this app's own scan, prepare() starts a policy download. An existing policy
				// is applied at once; otherwise the observer waits for the download.
				if (scanElement.getOriginalRequestor() == null) {
					SDKLogger.normalLog(TAG,"ATSC on code.prod, try to download policy file");
					this.atscPolicyManager.prepare();
					ATSCPolicy noProxyPolicy = this.atscPolicyManager
							.getExistingPolicy(packageName);
					if(noProxyPolicy != null) {
						SDKLogger.normalLog(TAG,
								"[ATSC] serviceNumber(ex): " + noProxyPolicy.getServiceNumber());
						scanElement.setServiceNumber(noProxyPolicy.getServiceNumber());
						scanElement.setBlindPurpose(2);
						getPolicySync = false;
					} else {
						getPolicySync = true;
					}
					policyRequired = true;
				} else {
					// For a request made for another package, only an existing policy is applied.
					// No download is started and no wait is arranged.
					String providerRealPackage = scanElement.getOriginalRequestorName();
					SDKLogger.normalLog(TAG,
							"ATSC try to get existing policy for mpl : " + providerRealPackage);
					if (providerRealPackage != null) {
						ATSCPolicy noProxyPolicy = this.atscPolicyManager
								.getExistingPolicy(providerRealPackage);
						if(noProxyPolicy != null) {
							SDKLogger.normalLog(TAG,
									"[ATSC] serviceNumber(mpl): " + noProxyPolicy.getServiceNumber());
							scanElement.setServiceNumber(noProxyPolicy.getServiceNumber());
							scanElement.setBlindPurpose(2);
						}
					}
				}
			} else {
				SDKLogger.normalLog(TAG, "ATSC off code.prod");
			}

			int nresult;

			ListScanCallback combiner;

			// Store-info scanning is added only when PUP or MDTI is on and store info is enabled
			// on the element.
			if (scanElement.isPupEnabled() || scanElement.isMdtiScanOn()) {
				if(scanElement.isScanStoreInfoEnabled() && storeInfoScanner != null) {
					try {
						// A nonzero result from checkRunnableAndTerminate makes the list scan
						// return -3 without starting.
						nresult = storeInfoScanner.checkRunnableAndTerminate();

						if (nresult != 0) {
							result = -3;
							SDKLogger.normalLog(TAG, "ADS scan error, busy.");
							return result;
						}

						// The callback is replaced by the combiner only when the store-info scan
						// starts with 0. Otherwise results go straight to the caller's callback.
						combiner = storeInfoScanner.getCombiner(scanCallback,
								scanElement.isPupEnabled());
						nresult = storeInfoScanner.scan(getBaseContext());
						if (nresult == 0) {
							scanCallback = combiner;
						}
					} catch (IllegalStateException e) {
						// ADS 검사 실패 시 기본 검사를 계속 진행함
						SDKLogger.normalLog(TAG, "ADS scan exception : " + e.getMessage());
					}
				}
			}

			// Final copies for the anonymous observer. getPolicySync is assigned more than once
			// above, so it could not be captured as is.
			boolean finalUpdateForMaxAPINeeded = updateForMaxAPINeeded;
			boolean finalGetPolicySync = getPolicySync;
			// initialize returns false when ListScanAsyncTask cannot take a new scan, which is
			// reported as -3.
			boolean result2 = ListScanAsyncTask.initialize(
					scanElement,
					finalUpdateForMaxAPINeeded,
					policyRequired,
					scanCallback,
					new ListScanTaskObserver() {
						// Command record opened in prepare() and closed in done(), so it spans the
						// task's run.
						SDKCommandManager.CommandInfo commandInfo;

						@Override
						public void prepare() {
							commandInfo = commandManager.
									createCommand(34);

							// A downloaded policy gives its service number as the MDTI service
							// number, with blind purpose 2. With no policy and no requestor, blind
							// purpose 1 is used.
							if (finalGetPolicySync) {
								ATSCPolicyManager atsc = ATSCPolicyManager.getInstance();
								if (atsc != null) {
									SDKLogger.normalLog(TAG, "wait until policy download ..");
									ATSCPolicy policy = atsc.getPolicy();
									if (policy != null) {
										SDKLogger.normalLog(TAG,
												"[ATSC] serviceNumber(new): " + policy.getServiceNumber());
										scanElement.setMdtiServiceNumber(policy.getServiceNumber());
										scanElement.setBlindPurpose(2);
									} else if (scanElement.getOriginalRequestor() == null){
										scanElement.setBlindPurpose(1);
									}
								}
							}
						}
						@Override
						public void done(int result) {
							// Ends the scan. It runs optional store-info collection and reports a
							// nonzero result. Then it releases the command records and the
							// LIST_SCAN bit, so a new list scan can start.
							SDKLogger.normalLog(TAG,  "scan List done.");
							// Collect store information
							if (scanElement.isMdtiScanOn() &&
									scanElement.isStoreInfoCollectionEnabled()) {
								Context context = scanElement.getContext();
								SDKLogger.normalLog(TAG, "Collection task assigned : "
										+ storeInfoCollector.collectStoreInfo(context));
							}

							if (result != 0) {
								AHLOHAClient.sendError(
										1,
										9,
										result,
										scanElement.getOriginalRequestorName(20));
							}

							commandManager.destroyCommand(commandInfo);
							releaseTaskState(TASK_STATE.LIST_SCAN);
							SDKCommandManager.destroyStaticCommand(virtualCommandInfo);
						}

						@Override
						public void send(ListScanResult scanResult) {
							Context context = scanElement.getContext();
							// Threat-permission results are sent only over Wi-Fi and only when the
							// server allows sending.
							if (SDKUtils.getConnectedNetworkType(context) ==
									NETWORK_TYPE.TYPE_WIFI &&
									mmsvManager.getThreatPermissionSendAvailability()) {
								SDKLogger.normalLog(TAG, "start Threat Permission send");
								sendThreatPermission(scanResult, TP_SEND_TIME_PATH, context);
							}
						}
					});

			if (result2 != true) {
				result = -3;
				SDKLogger.normalLog(TAG, "scan List error, busy.");
				return result;
			}

			// The task runs on the shared AsyncTask thread pool.
			ListScanAsyncTask.getInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			result = 0;
			SDKLogger.normalLog(TAG, "ListScan started.");
			SDKLogger.normalLog(TAG, "ListScan element information: "
					+ scanElement.toString());

			// 작업 수행 상태 설정 및 호출자에게 리턴
			this.setTaskState(TASK_STATE.LIST_SCAN);
			return result;
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "scan List error. " + e.toString());
			callHist.printThrowable(e);
			callHist = null;
			AHLOHAClient.sendException(
					1,
					9,
					e,
					scanElement == null ? null : scanElement.getOriginalRequestorName(20));
			exception_sent = true;
			throw e;
		} finally {
			// On failure LIST_SCAN is cleared, except for -3, so a busy result never clears the
			// bit of a scan that is still running.
			if (exception_sent == false && result < 0) {
				AHLOHAClient.sendError(
						1,
						9,
						result,
						scanElement.getOriginalRequestorName(20));
			}
			if (result < 0) {
				commandManager.destroyCommand(virtualCommandInfo);
				if (result != -3) {
					releaseTaskState(TASK_STATE.LIST_SCAN);
				}
			}
			commandManager.destroyCommand(javaCommandInfo);
			if (callHist != null) {
				callHist.printDone(result);
			}
		}
	}

	/**
	 * 진행중인 목록 검사 작업을 취소하는 메소드입니다. 콜백 결과를 수신하여 취소가 완료되었는 지를 확인하도록 합니다.
	 * @param cancelObserver 결과값을 수신할 옵저버
     * @return 함수 호출 결과값
     * @throws IllegalStateException 엔진 모듈이 메모리에 로드되지 않았을 때
     * @throws IllegalArgumentException 옵저버가 null인 경우
	 */
	public int cancel(TaskObserver cancelObserver) 
		throws IllegalStateException, IllegalArgumentException {
		SDKCommandLog callHist = new SDKCommandLog(
				1,
				false,
				10);
		callHist.printStart();

		SDKCommandManager.CommandInfo javaCommandInfo = commandManager
				.createCommand(36);

		SDKCommandManager.CommandInfo virtualCommandInfo = commandManager
				.createCommand(10, 2);

		SDKLogger.normalLog(TAG, "cancel start.");

		boolean exception_sent = false;
		int result = -1;
		try {
			// The observer is checked before the engine state, so a null observer throws
			// IllegalArgumentException even on an unloaded engine.
			if(cancelObserver == null)
				throw new IllegalArgumentException("Invalid TaskObserver");
			// 모듈이 유효하지 않은 경우 예외를 발생시킴
			this.checkEngineState();

			// 작업 수행 상태를 확인하여 대기 상태인 경우에만 진행함
			if(this.setTaskState(TASK_STATE.CANCEL_LIST_SCAN) == false) {
				result = -3;
				SDKLogger.normalLog(TAG, "cancel error, busy.");
				return result;
			}

    		// 작업 취소를 요청하는 작업을 할당함
    		result = new PendingTaskThread().execute(
    				null,
    				new PendingTaskThread.TaskRunnable() {
					    @Override
					    public int execute() {
							// Runs on a new PendingTaskThread. The current ListScanAsyncTask is
							// the third execute argument, the same slot stopSendingFiles fills
							// with the send task.
							SDKCommandManager.CommandInfo commandInfo = commandManager
									.createCommand(37);

					    	int returnValue = ENGINE_MANAGER.cancelScanList();
							commandManager.destroyCommand(commandInfo);
					    	return returnValue;
					    }

					    @Override
						public void done(int result) {
					    	SDKCommandLog callHist = new SDKCommandLog(
									1,
									true,
									10);
					    	callHist.printStart();
					    	SDKLogger.normalLog(TAG, "cancel done, ret: " + result);
					    	if(result != 0) {
					    		// 오류 발생
					    		AHLOHAClient.sendError(
										1,
										10,
										result);
					    	} 
					    	
					    	// Records and the bit are released before the observer is called, so
					    	// the observer can start a new list scan at once.
					    	commandManager.destroyCommand(virtualCommandInfo);
					    	releaseTaskState(TASK_STATE.CANCEL_LIST_SCAN);

							// The store-info scan started alongside the list scan is stopped as
							// well.
							if (storeInfoScanner != null)
								storeInfoScanner.terminateTaskIfRunning();
					    	// 완료 콜백 호출함
							cancelObserver.done(result);
							callHist.printDone(result);
					    }
    				}, ListScanAsyncTask.getInstance());
			SDKLogger.normalLog(TAG, "cancel started, ret: " + result);
			// 호출자에게 리턴
			return result;
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "cancel error. " + e.toString());
			callHist.printThrowable(e);
			callHist = null;
			AHLOHAClient.sendException(
					1,
					10,
					e);
			exception_sent = true;
			throw e;
		} finally {
			// Here 1 means the cancel task was queued. Any other value is reported and cleaned up,
			// and -3 leaves the bit to the cancel already running.
			if (exception_sent == false && result != 1) {
				AHLOHAClient.sendError(
						1,
						10,
						result);
			}
			if (result != 1) {
				commandManager.destroyCommand(virtualCommandInfo);
				if (result != -3) {
					releaseTaskState(TASK_STATE.CANCEL_LIST_SCAN);
				}
			}
			commandManager.destroyCommand(javaCommandInfo);
			if (callHist != null) {
				callHist.printDone(result);
			}
		}
	}

	/**
	 * Asks the updater to bring the engine to the maximum API level for the stored country code,
	 * passing the calling thread's id. Returns -28 when no updater exists. SingleScanRunnable
	 * calls this on its worker thread.
	 */
	public int checkMaxAPILevel() {
		Updater updater = Updater.getInstance();
		if (updater == null) {
			return -28;
		}

		int tid = android.os.Process.myTid();
		return updater.updateForMaxAPILevel(this.countryCode, this, tid);
	}

	/**
     * 규칙 파일 해시와 대상 파일 해시를 보고용 로그로 기록
     * 
	 * @param context
	 */
	static void writeAdditionalReports(Context context) {
		int result;

		// Both steps always run. A failure in either is only logged, and nothing is returned to
		// the caller.
		result = writeRuleHash(context);
		if (result != 0) {
			SDKLogger.normalLog(TAG, "Cannot write rule signature hash.");
			new StringBuilder().append("Cannot write hash of rule signature. ").append(result);
		}

		result = createFileHashInfo(context);
		if (result != 0) {
			SDKLogger.normalLog(TAG, "Cannot create file hash.");
			new StringBuilder().append("Cannot create file hash. ").append(result);
		}
    }

	/**
     * v3d/mtd 파일들의 해쉬와 최종 수정 날짜 
     * 
	 * @param context
	 * @return 0(성공), 로그 기록 실패 값 또는 -1(예외 발생)
	 */
	private static int writeRuleHash(Context context) {
		// Returns 0, the last nonzero log code, or -1 when anything throws. The first log call
		// also tests whether the normal log works; if it does not, every line goes to all.log in
		// the normal log directory through instantLog.
		int result = 0;
		int resultLog;
		String logPath;
		boolean useNormal;

		try {
			resultLog = SDKLogger.normalLog(TAG, "Write v3d/mtd rule file information.");
			if (resultLog == 0) {
				useNormal = true;
			} else {
				logPath = SDKContext.getNormalLogDirectory(context) + "all.log";

				resultLog = SDKLogger.instantLog(logPath, TAG,
						"Write v3d/mtd rule file information.", true);
				useNormal = false;

				if (resultLog != 0) {
					result = resultLog;
					new StringBuilder().append("Cannot write log by (").append(result).append(").") ;
				}
			}

			// Each rule file yields one line with its path, its last-modified time in the default
			// locale and time zone, and its SHA-256. A missing file yields a "No <name>" line
			// instead.
			for (String fileName : REPORT_EXCLUSION_FILES) {
				String path = SDKContext.getWorkingDirectory(context) + fileName;
				File rule = new File(path);
				if (rule.exists() == false){
					if (useNormal == true) {
						resultLog = SDKLogger.normalLog(TAG,
								"No " +fileName);
					} else {
						logPath = SDKContext.getNormalLogDirectory(context) + "all.log";
						resultLog = SDKLogger.instantLog(logPath, TAG,
								"No " +fileName,
								true);
					}

					if (resultLog != 0) {
						new StringBuilder().append("Cannot write no ").append(fileName).
								append(" message by (").append(result).append(").");
						result = resultLog;
					}
					continue;
				}
				Date date = new Date(new File(path).lastModified());

				DateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss Z",
						Locale.getDefault());
				String hash = DigestUtils.getFileSHA256(path);
				String hyphenDate = format.format(date);

				String msg = String.format(
						Locale.US,
						"[path:%s][%s][SHA256:%s]",
						path,
						hyphenDate,
						hash);

				if (useNormal == true) {
					resultLog = SDKLogger.normalLog(TAG, msg);
				} else {
					logPath = SDKContext.getNormalLogDirectory(context) + "all.log";
					resultLog = SDKLogger.instantLog(logPath, TAG, msg, true);
				}

				if (resultLog != 0) {
					new StringBuilder().append("Cannot write hash of ").append(fileName).append(" ").
							append(hyphenDate).append(" by (").append(result).append(").");
					result = resultLog;
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
			result = -1;
		}

		return result;
	}

	/**
     * 대상 파일들의 해쉬 생성 
     * 
	 * @param context
	 * @return 0(성공), -1(실패)
	 */
	private static int createFileHashInfo(Context context) {
		// Each non-empty file in the debug log's MODULE_DIR folder is named by a thread id and
		// starts with a target path. For each file, one line with the id, the path and the path's
		// SHA-256 is written to hash.log. Returns 0 when the folder is empty or missing, and -1 on
		// the first error, which stops the loop.
		int result = 0;
		BufferedReader reader = null;
		BufferedWriter writer = null;
		String path = getDebugLogPath(context);
		File resultFolder = new File(path);
		File[] resultList = resultFolder.listFiles();

		if (resultList != null && resultList.length != 0) {
			try {
				path = SDKContext.getDebugLogDirectory(context) + File.separator + FILE_HASH_LOG;
				writer = new BufferedWriter(new FileWriter(path));
				for (File file : resultList) {
					String targetPath;
					String tid;
					String hash;

					if (file.length() == 0) {
						continue;
					}
					reader = new BufferedReader(new FileReader(file));
					targetPath = reader.readLine();
					// A file with no first line is closed and skipped.
					if (targetPath == null) {
						reader.close();
						continue;
					}
					tid = file.getName();
					hash = DigestUtils.getFileSHA256(targetPath);

					String msg = String.format(
							Locale.US,
							"[tid:%s][path:%s][SHA256:%s]",
							tid,
							targetPath,
							hash);
					writer.write(msg);
					writer.newLine();
					// Flushing after each line keeps completed lines on disk if a later file
					// fails.
					writer.flush();
					reader.close();
				}
			} catch (Throwable th) {
				th.printStackTrace();
				result = -1;
			} finally {
				SDKUtils.close(reader);
				reader = null;
				SDKUtils.close(writer);
				writer = null;
			}
		}

		return result;
	}

    /**
     * 현재 로드된 Anti-Virus 엔진 모듈의 패치가 필요한지 검사하는 메소드.
     * 
     * @return<br> true : 패치가 필요함<br> false : 패치가 필요하지 않음
     */
    @Override
    public boolean isEnginePatchable() {
    	// The done record shows -400 when a patch is needed and 0 otherwise, while the method
    	// itself returns a boolean.
    	SDKCommandLog callHist = new SDKCommandLog(
				1,
				false,
				20);
    	callHist.printStart();

		SDKCommandManager.CommandInfo javaCommandInfo = commandManager
				.createCommand(20);

		SDKLogger.normalLog(TAG, "isEnginePatchable start.");

		boolean result = false;
		try {
			// 모듈이 유효하지 않은 경우 예외를 발생시킴
			this.checkEngineState();
    		// 패치 필요 여부를 확인함
	    	result = EngineInfoManager.isEnginePatchable(1);
	    	SDKLogger.normalLog(TAG, "isEnginePatchable done, " + result);
    	} catch(Throwable e) {
			SDKLogger.normalLog(TAG, "isEnginePatchable error. " + e.toString());
			callHist.printThrowable(e);
			callHist = null;
			throw e;
    	} finally {
			commandManager.destroyCommand(javaCommandInfo);
			if (callHist != null) {
				if (result) {
					callHist.printDone(-400);
				} else {
					callHist.printDone(0);
				}
			}
		}
    	return result;
    }

	@Override
	protected String getModuleName() {
		return TAG;
	}

	@Override
	protected String getCommandHistoryPath() {
		return AntiVirus.getCommandHistoryPath(getBaseContext());
	}

	@Override
	protected String getCommandHistoryNativePath() {
		return AntiVirus.getCommandHistoryNativePath(getBaseContext());
	};

	/**
	 * The static forms let setContext and SingleScanRunnable find the history folders without an
	 * instance.
	 */
	static String getCommandHistoryNativePath(Context context) {
		return SDKContext.getCommnandLogDirectory(context)
				+ File.separator + NATIVE_MODULE_DIR;
	}

	static String getCommandHistoryPath(Context context) {
		return SDKContext.getCommnandLogDirectory(context)
				+ File.separator + MODULE_DIR;
	}

	@Override
	protected int setEngineInfo() {
		SDKCommandManager.CommandInfo commandInfo = commandManager
				.createCommand(21);

		SDKLogger.normalLog(TAG, "setEngineInfo start.");

		int result;
		try {
			this.checkEngineState();
			TreeMap<String, String> infoMap = new TreeMap<String, String>();
			result = ENGINE_MANAGER.getVersionAll(infoMap);
			if(result < 0) {
				SDKLogger.normalLog(TAG, "setEngineInfo error, result: " + result);
				return result;
			}
			int latestBuildCounter = this.mmsvManager.getLatestBuildCounter(0);
			EngineInfoManager.setEngineInfo(1, infoMap, latestBuildCounter);
			SDKLogger.normalLog(TAG, "setEngineInfo done.");
		} catch(Throwable e) {
			SDKLogger.normalLog(TAG, "setEngineInfo error. " + e.toString());
			throw e;
		} finally {
			commandManager.destroyCommand(commandInfo);
		}
		return 0;
	}

	/**
	 * Passes straight through to the engine wrapper, with no engine-state check.
	 */
	protected int setDebugOption() {
		return ENGINE_MANAGER.setDebugOption();
	}

	/**
	 * 엔진 모듈의 버전 정보를 얻는 메소드.	 
	 * @return 엔진 모듈 버전
	 */
	public String getEngineVersion() {
		SDKCommandManager.CommandInfo commandInfo = commandManager
				.createCommand(7);

		SDKLogger.normalLog(TAG, "getEngineVersion start.");

		String engineVersion;
		try {
			this.checkEngineState();
			// Reads the version map stored by setEngineInfo rather than asking the engine. The map
			// is keyed by file name, so the result is null when the library entry is absent.
			Map<String, String> map = EngineInfoManager.getVersionAll(1);
			engineVersion = map.get(LIB_NAME);
			SDKLogger.normalLog(TAG, "getEngineVersion done, result: " + engineVersion);
		} catch(Throwable e) {
			SDKLogger.normalLog(TAG, "getEngineVersion error. " + e.toString());
			throw e;
		} finally {
			commandManager.destroyCommand(commandInfo);
		}
		return engineVersion;
	}

	/**
	 * 엔진 v3d 시그니처 정보를 얻는 메소드.
	 * @return 시그니처 버전
	 */
	public String getSignatureVersion() {
		SDKCommandManager.CommandInfo commandInfo = commandManager
				.createCommand(6);

		SDKLogger.normalLog(TAG, "getSignatureVersion start.");

		String signatureVersion = null;
		try {
			this.checkEngineState();
			Map<String, String> map = EngineInfoManager.getVersionAll(1);
			// The signature version is the version recorded for the rule name file.
			signatureVersion = map.get(RULE_NAME_FILE_NAME);
			SDKLogger.normalLog(TAG, "getSignatureVersion done, result: "
					+ signatureVersion);
		} catch(Throwable e) {
			SDKLogger.normalLog(TAG, "getSignatureVersion error. " + e.toString());
			throw e;
		} finally {
			commandManager.destroyCommand(commandInfo);
		}
		return signatureVersion;
	}

	/**
	 * SDK에서 사용중이거나 관리하고 있는 데이터의 버전 정보를 얻는 메소드.
	 * 
	 * @return 파일 이름과 버전의 맵
	 */
	@Override
	public Map<String, String> getVersionAll() throws IllegalStateException {
		SDKCommandManager.CommandInfo commandInfo = commandManager
				.createCommand(5);

		Map<String, String> result;
		try {
			this.checkEngineState();
			// Returns the stored map. The list scan logs it before starting.
			result = EngineInfoManager.getVersionAll(1);
		} catch(Throwable e) {
			SDKLogger.normalLog(TAG, "getVersionAll error. " + e.toString());
			throw e;
		} finally {
			commandManager.destroyCommand(commandInfo);
		}
		return result;
	}

	/**
	 * 엔진이 지원가능한 최대 API 레벨을 얻음
	 * @return 해당 Anti-Virus 엔진이 지원하는 최대 버전
	 */
	@Override
	public int getMaxSupportedAPILevel() {
		SDKCommandManager.CommandInfo commandInfo = commandManager
				.createCommand(4);

		SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel start.");

		int maxSupportedAPILevel;
		try {
			this.checkEngineState();
			// The build counter stored at load time selects the MMSV entry. load() calls this
			// once, right after setEngineInfo.
			int buildCounter = EngineInfoManager.getBuildCounter(1);
			maxSupportedAPILevel = mmsvManager.getSupportedMaxAPILevel(0, buildCounter);
			SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel done, api level: "
					+ maxSupportedAPILevel);
		} catch(Throwable e) {
			SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel error. " + e.toString());
			throw e;
		} finally {
			commandManager.destroyCommand(commandInfo);
		}
		return maxSupportedAPILevel;
	}

	/**
	 * 엔진이 지원가능한 최소 API 레벨을 얻음
	 * @return 해당 Anti-Virus 엔진이 지원하는 최소 버전
	 */
	@Override
	public int getMinSupportedAPILevel() {
		SDKCommandManager.CommandInfo commandInfo = commandManager
				.createCommand(3);

		SDKLogger.normalLog(TAG, "getMinSupportedAPILevel start.");

		int minSupportedAPILevel;
		try {
			this.checkEngineState();
			int buildCounter = EngineInfoManager.getBuildCounter(1);
			minSupportedAPILevel = mmsvManager.getSupportedMinAPILevel(0, buildCounter);
			SDKLogger.normalLog(TAG, "getMinSupportedAPILevel done, api level: "
					+ minSupportedAPILevel);
		} catch(Throwable e) {
			SDKLogger.normalLog(TAG, "getMinSupportedAPILevel error. " + e.toString());
			throw e;
		} finally {
			commandManager.destroyCommand(commandInfo);
		}
		return minSupportedAPILevel;
	}
	
	/**
	 * Anti-Virus 엔진 객체를 리턴
	 * @return Anti-Virus 엔진 객체
	 */
	public static AntiVirus getInstance() {
		return ANTIVIRUS_CONTEXT;
	}
	
	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Returns a copy taken under the lock. It is empty below API 29 and when the latest URI-target
	 * scan denied nothing, so callers may keep it while a new scan rebuilds the list.
	 */
	public Uri[] getPermissionDeniedUris() {
		synchronized (uriPermLock) {
			if (permissionDeniedUris == null) {
				return new Uri[0];
			}
			return permissionDeniedUris.toArray(new Uri[0]);
		}
	}

	/**
	 * Any result other than 0 is reported as an error. Exceptions are reported once, in the catch
	 * block instead.
	 */
	public int setAllowFileSending(SendingFileProperties prop)
			throws IllegalArgumentException, IllegalStateException {
		SDKCommandManager.CommandInfo commandInfo = commandManager
				.createCommand(12);

		SDKLogger.normalLog(TAG, "setAllowFileSending start.");

		int result = -1;
		boolean exception_sent = false;
		try {
			if (prop == null) {
				throw new IllegalArgumentException();
			}

			this.checkEngineState();

			result = ENGINE_MANAGER.setAllowFileSending(prop);
			SDKLogger.normalLog(TAG, "setAllowFileSending ret: " + result);
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "setAllowFileSending error. " + e.toString());
			AHLOHAClient.sendException(
					1,
					12,
					e);
			exception_sent = true;
			throw e;
		} finally {
			if (exception_sent == false && result != 0) {
				AHLOHAClient.sendError(
						1,
						12,
						result);
			}
			commandManager.destroyCommand(commandInfo);
		}
		return result;
	}

	/*****************************************************
	 * Endpoint Supports
	 *****************************************************/
	public int getReadyFileCountToSend() throws IllegalStateException {
		// Any non-negative count is success; only negative results are reported.
		SDKCommandManager.CommandInfo commandInfo = commandManager
				.createCommand(11);

		SDKLogger.normalLog(TAG, "getReadyFileCountToSend start.");

		int result = -1;
		boolean exception_sent = false;
		try {
			this.checkEngineState();

			result = ENGINE_MANAGER.getReadyFileCountToSend();
			SDKLogger.normalLog(TAG, "getReadyFileCountToSend ret: " + result);
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "getReadyFileCountToSend error. " + e.toString());
			AHLOHAClient.sendException(
					1,
					11,
					e);
			exception_sent = true;
			throw e;
		} finally {
			if (exception_sent == false && result < 0) {
				AHLOHAClient.sendError(
						1,
						11,
						result);
			}
			commandManager.destroyCommand(commandInfo);
		}
		return result;
	}

	/**
	 * Starts an asynchronous send. Returns 1 when the task is queued and -3 while another send
	 * holds SEND_FILES. observer.done receives the sender's result after the bit is released.
	 */
	public int startSendingFiles(Handler handler, TaskObserver observer)
			throws IllegalArgumentException, IllegalStateException {
		SDKCommandManager.CommandInfo commandInfo = commandManager
				.createCommand(39);

		SDKCommandManager.CommandInfo virtualCommandInfo = commandManager
				.createCommand(13, 2);

		SDKLogger.normalLog(TAG, "startSendingFiles start.");

		boolean exception_sent = false;
		int result = -1;
		try {
			if (observer == null) {
				throw new IllegalArgumentException("TaskObserver cannot be null.");
			}

			// 모듈이 유효하지 않은 경우 예외를 발생시킴
			this.checkEngineState();

			if (this.setTaskState(TASK_STATE.SEND_FILES) == false) {
				SDKLogger.normalLog(TAG, "startSendingFiles busy error.");
				result = -3;
				return result;
			}
			// Created before the task is queued, so a stopSendingFiles call made meanwhile can
			// pass it to its thread.
			taskSendFiles = new PrePendingTaskImpl();

			result = new PendingTaskThread().execute(
					null,
					new PendingTaskThread.TaskRunnable() {
						@Override
						public int execute() {
							SDKCommandManager.CommandInfo commandInfo = commandManager
									.createCommand(40);

							int returnValue = ENGINE_MANAGER.sendFiles(getBaseContext(), handler);
							commandManager.destroyCommand(commandInfo);
							return returnValue;
						}

						@Override
						public void done(int result) {
							SDKLogger.normalLog(TAG, "startSendingFiles done, ret: " + result);
							// Counting down releases anything waiting on this send. The field is
							// then cleared, so a later stop gets null.
							taskSendFiles.getLock().countDown();
							taskSendFiles = null;
							commandManager.destroyCommand(virtualCommandInfo);
							releaseTaskState(TASK_STATE.SEND_FILES);
							observer.done(result);
						}
					}, null);
			SDKLogger.normalLog(TAG, "startSendingFiles started, ret: " + result);
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "startSendingFiles error. " + e.toString());
			AHLOHAClient.sendException(
					1,
					13,
					e);
			exception_sent = true;
			throw e;
		} finally {
			if (exception_sent == false && result != 1) {
				AHLOHAClient.sendError(
						1,
						13,
						result);
			}
			if (result != 1) {
				commandManager.destroyCommand(virtualCommandInfo);
				if (result != -3) {
					releaseTaskState(TASK_STATE.SEND_FILES);
				}
			}
			commandManager.destroyCommand(commandInfo);
		}
		return result;
	}

	public int stopSendingFiles(TaskObserver observer)
			throws IllegalArgumentException, IllegalStateException {
		SDKCommandManager.CommandInfo commandInfo = commandManager
				.createCommand(42);

		SDKCommandManager.CommandInfo virtualCommandInfo = commandManager
				.createCommand(14, 2);

		SDKLogger.normalLog(TAG, "stopSendingFiles start.");

		boolean exception_sent = false;
		int result = -1;
		try {
			if (observer == null) {
				throw new IllegalArgumentException("TaskObserver cannot be null.");
			}

			// 모듈이 유효하지 않은 경우 예외를 발생시킴
			this.checkEngineState();

			// Stopping has its own bit, so it can run while SEND_FILES is still held by the send
			// it stops.
			if (this.setTaskState(TASK_STATE.STOP_SEND_FILES) == false) {
				SDKLogger.normalLog(TAG, "stopSendingFiles busy error.");
				result = -3;
				return result;
			}

			// The current send task, or null when none is running, is passed as the third execute
			// argument of the stop thread.
			result = new PendingTaskThread().execute(
					null,
					new PendingTaskThread.TaskRunnable() {
						@Override
						public int execute() {
							SDKCommandManager.CommandInfo commandInfo = commandManager
									.createCommand(43);

							int returnValue = ENGINE_MANAGER.stopSendingFiles();
							commandManager.destroyCommand(commandInfo);
							return returnValue;
						}

						@Override
						public void done(int result) {
							SDKLogger.normalLog(TAG, "stopSendingFiles done, ret: " + result);

							if (result != 0) {
								AHLOHAClient.sendError(
										1,
										14,
										result);
							}

							commandManager.destroyCommand(virtualCommandInfo);
							releaseTaskState(TASK_STATE.STOP_SEND_FILES);
							observer.done(result);
						}
					}, taskSendFiles);
			SDKLogger.normalLog(TAG, "stopSendingFiles started, ret: " + result);
		} catch (Throwable e) {
			SDKLogger.normalLog(TAG, "stopSendingFiles error. " + e.toString());
			AHLOHAClient.sendException(
					1,
					14,
					e);
			exception_sent = true;
			throw e;
		} finally {
			if (exception_sent == false && result != 1) {
				AHLOHAClient.sendError(
						1,
						14,
						result);
			}
			if (result != 1) {
				commandManager.destroyCommand(virtualCommandInfo);
				if (result != -3) {
					releaseTaskState(TASK_STATE.STOP_SEND_FILES);
				}
			}
			commandManager.destroyCommand(commandInfo);
		}
		return result;
	}

	/**
	 * Returns -18 without reporting when ATSC operation 512 is not allowed, and also tells the
	 * callback. Returns -17 when no policy manager exists. Otherwise it returns the manager's
	 * result, where 1 counts as success.
	 */
	public int getMDTIPolicy(
			String aPackageName,
			PolicyCallback aPolicycallback) {

		int result = -1;
		SDKCommandManager.CommandInfo javaCommandInfo = commandManager
				.createCommand(46);

		try {
			if (!operationManager.isAllowedOperation(512)) {
				if (aPolicycallback != null) {
					aPolicycallback.done(-18, null);
				}
				return -18;
			}

			if(this.atscPolicyManager == null) {
				return -17;
			}

			result = this.atscPolicyManager.getPolicy(aPackageName, aPolicycallback, commandManager, false);
			return result;
		} finally {
			// 정책 조회 전 실패나 예외인 경우 result는 -1로 보고됨
			if (result != 1
					&& result != -18) {
				AHLOHAClient.sendError(
						1,
						46,
						result);
			}

			commandManager.destroyCommand(javaCommandInfo);
		}
	}

	static String[] getExclusionsFromReports() {
		return REPORT_EXCLUSION_DIRS;
	}
	
	static String[] getExclusionFilesFromReports() {
		return REPORT_EXCLUSION_FILES;
	}

	/**
	 * Folder read by createFileHashInfo.
	 */
	static String getDebugLogPath(Context context) {
		return SDKContext.getDebugLogDirectory(context)
				+ File.separator + MODULE_DIR;
	}

	/**
	 * The context is checked here because the constructor passes it straight in.
	 */
	private static String getScanResultLogPath(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Context cannot be null.");
		}

		return SDKContext.getNormalLogDirectory(context) + File.separator +
				MODULE_DIR + File.separator + FILE_RESULT_LOG;
	}

	private static String getMdtiScanResultLogPath(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Context cannot be null.");
		}

		return SDKContext.getNormalLogDirectory(context) + File.separator +
				MODULE_DIR + File.separator + MDTI_FILE_RESULT_LOG;
	}

	/**
	 * Single-scan work item for PendingTaskThread. execute() runs the engine scan and fills this
	 * item's MalwareInfo, then done() interprets the result and calls the caller's callback. It
	 * takes over the virtual command that scan() opened and closes it in done().
	 */
	private static class SingleScanRunnable implements PendingTaskThread.TaskRunnable {
		SingleScanRunnable(	SingleScanElement scanElement,
							SingleScanCallback callback,
							SDKCommandManager.CommandInfo virtualCommandInfo,
							boolean updateForMax) {

			this.scanElement = scanElement;
			this.callback = callback;
			this.virtualCommandInfo = virtualCommandInfo;
			// A new MalwareInfo for each scan is filled by scanFile and read in done().
			this.malwareInfo = new MalwareInfo();
			this.updateForMax = updateForMax;
		}

		SingleScanElement scanElement;
		SingleScanCallback callback;
		SDKCommandManager.CommandInfo virtualCommandInfo;
		MalwareInfo malwareInfo;
		boolean updateForMax;

		@Override
		public void done(int result) {

			SDKCommandLog callHist = new SDKCommandLog(
					1,
					true,
					8);
			callHist.printStart();

			SDKLogger.normalLog(TAG, "SingleScanRunnable done, result : " + result);

			// Closes the virtual command that scan() left open because the task started.
			SDKCommandManager.destroyStaticCommand(virtualCommandInfo);

			ScanResultLogger rLog = ScanResultLogger.getInstance();

			if(result < 0) {
				// Any negative result except -100 is logged and reported. The callback gets
				// onScanError for every negative result.
				if (result != -100) {
					if (rLog != null) {
						rLog.writeSingleScanResult(result, this.scanElement, null);
					}
					AHLOHAClient.sendError(1,
							8,
							result,
							this.scanElement.getOriginalRequestorName(20));
				}
				// 검사 오류를 검사 요청자에게 전달함
				callback.onScanError(result, this.scanElement);
			} else {

				// An empty signature name means nothing was detected, so the callback receives
				// null malware info.
				if (SDKUtils.isEmptyString(this.malwareInfo.getSignatureName())) {
					this.malwareInfo = null;
				}

				MMSVManager mmsv = MMSVManager.getInstance();
				boolean useMdtiReport = mmsv != null &&
						mmsv.getblindLogActivationFlag() == 1;

				// Tag used to match aggressive-white targets: MMSV's value when present, else the
				// default "Prevention".
				String tag;
				if (mmsv != null &&
						(tag = mmsv.getStoreAppAggressiveWhiteTag()) != null) {
					// use it
				} else {
					tag = "Prevention";
				}

				// For a matching target, a synchronous store-info check by package name can clear
				// the detection. Results 0 and 2 drop the malware info, other non-negative results
				// keep it, and negative results are only logged.
				if (scanElement.isScanStoreInfoEnabled() && malwareInfo != null &&
						malwareInfo.isAggWhiteTarget(tag)) {
					Context context = AntiVirus.getInstance().getBaseContext();
					StoreInfoScannerSync ads = new StoreInfoScannerSync();

					int scanRes = ads.scan(context, malwareInfo.getPkgName());
					if (scanRes >= 0) {
						if (scanRes == 0 || scanRes == 2) {
							malwareInfo = null;
						}
					} else {
						SDKLogger.normalLog(TAG, "[SYNC] ADS Failed to get proper response, " +
								"code : " + scanRes);
					}
				}

				// report mdti only (for white and malware)
				try {
					SDKManager sdkManager =
							SDKManager.getInstance();
					// The MDTI report is sent only for ADS targets when MMSV's blind log flag is
					// 1. Any exception is ignored so the callback still runs.
					if (malwareInfo != null &&
							malwareInfo.isADSTarget() &&
							useMdtiReport &&
							sdkManager != null) {
						sdkManager.reportSingle(scanElement, malwareInfo);
					}
				} catch (Exception expected) {
				}

				// The result log gets the final malware info, so a detection cleared above is
				// logged as clean.
				if (rLog != null) {
					rLog.writeSingleScanResult(result, this.scanElement, this.malwareInfo);
				}
				// 파일 검사 결과를 검사 요청자에게 전달함
				this.callback.onComplete(result, this.scanElement, this.malwareInfo);
			}
			callHist.printDone(result);
		}

		@Override
		public int execute() {
			// Uses a static command with an explicit path, since the instance may be gone by the
			// time the task runs.
			SDKCommandManager.CommandInfo commandInfo = SDKCommandManager
					.createStaticCommand(31,
							AntiVirus.getCommandHistoryPath(scanElement.getContext()));

			SDKLogger.normalLog(TAG, "SingleScanRunnable start. ");

			try {
				// 엔진 모듈 인스턴스가 유효한지 검사함
				if(ANTIVIRUS_CONTEXT == null) {
					SDKLogger.normalLog(TAG, "SingleScanRunnable error, AntiVirus cannot be referenced.");
					return -1;
				} if (this.callback == null) {
					SDKLogger.normalLog(TAG, "SingleScanRunnable error, SingleScanCallback cannot be referenced.");
					return -1;
				} else {
					// A needed maximum-API update runs first, on the worker thread. A nonzero
					// result ends the scan with that code. The flag is cleared so a rerun does not
					// repeat the update.
					if (this.updateForMax == true) {
						// Max API level update
						int result = ANTIVIRUS_CONTEXT.checkMaxAPILevel();
						if (result != 0) {
							SDKLogger.normalLog(TAG, "SingleScanRunnable error, Update for Max API fail.");
							return result;
						}
						this.updateForMax = false;
					}
					SDKLogger.normalLog(TAG, "SingleScanRunnable element information: "
							+ "\n" + this.scanElement.toString());
					// Returns -17 when destroy() cleared the engine wrapper after the task was
					// queued.
					return (ENGINE_MANAGER == null) ?
							-17 :
							ENGINE_MANAGER.scanFile(this.scanElement, this.malwareInfo);
				}
			} finally {
				SDKCommandManager.destroyStaticCommand(commandInfo);
			}
		}
	}

	// threat permission 정보 전송
	private int sendThreatPermission(
			final ListScanResult scanResult,
			final String sendTimePath,
			final Context context) {

		// Runs on its own thread, so collecting, filtering and posting do not block the list-scan
		// observer. The return value is execute's queue result, not the send result.
		PendingTaskThread taskThread = new PendingTaskThread();
		int ret = taskThread.execute(null, new PendingTaskThread.TaskRunnable() {
			public void done(int result) {
				// do nothing
			}
			public int execute() {
				int result = -1;
				JSONObject addResultData = scanResult.getThreatAppInfoForReport();
				// No report data counts as nothing to send, so 0 is returned.
				if (addResultData == null) {
					SDKLogger.normalLog(TAG, "failed to make sendJsonData");
					return 0;
				}
				PackageManager pm = context.getPackageManager();
				if (pm == null) {
					return -1;
				}
				JSONObject filteredData = filterApp(addResultData, sendTimePath, pm);
				if (filteredData == null) {
					return -1;
				}
				// When every app was filtered out, nothing is sent and the send time stays
				// unchanged, so the same cutoff applies next time.
				if (filteredData.length() == 0) {
					return 0;
				}
				// The send time is written before posting, so the next filter uses it whatever the
				// post returns.
				updateSendTimeFile(sendTimePath);
				result = threatPermissionClient.sendThreatPermissionInfo(filteredData.toString());
				return result;
			}
		}, null);
		return ret;
	}
	/**
	 * Returns the last send time in milliseconds, taken from the name of the single all-digit
	 * file. Returns 0 when the folder is new or empty, when it holds several such files (which are
	 * then deleted), or on any error such as an unparsable name. A cutoff of 0 lets every app
	 * through filterApp.
	 */
	private long getSendTime(File sendTimePath) {
		long time = 0;
		try {
			if(!sendTimePath.exists()) {
				sendTimePath.mkdirs();
				return time;
			}

			File[] files = sendTimePath.listFiles(getThreatPermissionFilenameFilter());
			if(files == null || files.length == 0) {
				return time;
			} else if (files.length == 1){
				time = Long.parseLong(files[0].getName());
			} else {
				// 전송 시간 파일이 여러 개인 경우 모두 삭제
				for(File file: files) {
					file.delete();
				}
			}
		} catch(Exception e) {

		}
		return time;
	}

	/**
	 * Accepts only plain files whose whole name is digits. "12345" passes; "123.tmp" and a folder
	 * named "123" do not.
	 */
	private FilenameFilter getThreatPermissionFilenameFilter() {
		final Pattern sendTimeFilePattern =
				Pattern.compile("[0-9]+");

		FilenameFilter fileFilter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				File child = new File(dir.getAbsolutePath() + File.separator + filename);
				if(child.isDirectory()) {
					return false;
				}
				return sendTimeFilePattern.matcher(filename).matches();
			}
		};

		return fileFilter;
	}

	/**
	 * Replaces any recorded send time with an empty file named by the current millisecond time,
	 * and creates the folder on first use. When the folder cannot be listed nothing is written,
	 * and errors are ignored.
	 */
	private void updateSendTimeFile(String sendTimePath) {
		File parentPath = new File(sendTimePath);
		long currentTime = System.currentTimeMillis();
		try {
			File timeFile = new File(sendTimePath+Long.toString(currentTime));
			if(!parentPath.exists()) {
				parentPath.mkdirs();
				timeFile.createNewFile();
				return;
			}
			File[] files = parentPath.listFiles(getThreatPermissionFilenameFilter());
			if (files == null) {
				return;
			} else if (files.length == 0) {
				timeFile.createNewFile();
				return;
			}
			for(File file : files) {
				file.delete();
			}
			timeFile.createNewFile();
		} catch(Throwable th) {
		}
	}

	/**
	 * Removes from each category array the apps that were both installed and last updated before
	 * the previous send time. Categories left empty are dropped, and the object is changed in
	 * place and returned. Any error, such as a package that is no longer installed, returns null.
	 */
	private JSONObject filterApp(JSONObject appInfo, String sendTimePath, PackageManager pm) {
		File sendTimeFile = new File(sendTimePath);
		Iterator<String> keys = appInfo.keys();
		ArrayList<Integer> willBeRemooved = new ArrayList<Integer>();
		try {
			long prevSendTime = getSendTime(sendTimeFile);
			while (keys.hasNext()) {
				String key = keys.next();
				JSONArray jsonArray = appInfo.getJSONArray(key);
				willBeRemooved.clear();
				// With a cutoff of 1000, an app installed at 500 and updated at 800 is removed,
				// while one updated at 1200 is kept.
				for(int i=0;i<jsonArray.length();i++) {
					JSONObject jsonObject = (JSONObject)jsonArray.get(i);
					String appName = (String)jsonObject.get("name");
					PackageInfo info = pm.getPackageInfo(appName, 0);
					long installTime = info.firstInstallTime;
					long updateTime = info.lastUpdateTime;
					if(installTime < prevSendTime && updateTime < prevSendTime) {
						willBeRemooved.add(i);
					}
				}
				// Indexes are removed from the highest down, so earlier removals do not shift
				// later ones: [0, 2] removes 2 and then 0.
				Collections.sort(willBeRemooved, Collections.<Integer>reverseOrder());
				for(int removeIdx : willBeRemooved) {
					jsonArray.remove(removeIdx);
				}
				if(jsonArray.length() == 0) {
					// The empty category is removed through the key iterator while that iterator
					// is being walked.
					keys.remove();
				}
			}
			return appInfo;
		} catch (Exception e) {
			return null;
		}
	}
	
}
