/*
 * Wraps a native updater library, reached through EngineManagerWrapper, as one shared SDK context
 * that authenticates licenses and runs engine updates. setContext builds the single instance. The
 * constructor copies the ABI-specific library, code.prod and the SUarez zip assets into app
 * storage. setContext then verifies engine files, loads the library and checks the base and add-on
 * licenses. authenticate and update hand tasks to UpdateTaskManager with an UpdateTaskObserver
 * whose callbacks restore the SUarez config backup, report errors, collect crash or log files and
 * post results to the main Looper. Paths, licenses, INSTANCE and MANAGER are static and filled
 * during setContext, so setContext must succeed before other calls, and unload clears them again.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.telsarix.enginesdk.exception.PatchRequiredException;
import com.telsarix.enginesdk.rc.RootCheckElement;
import com.telsarix.enginesdk.rc.RootCheckInfo;
import com.telsarix.enginesdk.up.AuthCallback;
import com.telsarix.enginesdk.up.AuthElement;
import com.telsarix.enginesdk.up.AuthResult;
import com.telsarix.enginesdk.up.EngineManagerWrapper;
import com.telsarix.enginesdk.up.UpdateCallback;
import com.telsarix.enginesdk.up.UpdateElement;
import com.telsarix.enginesdk.up.UpdateResult;
import com.telsarix.enginesdk.up.UpdateTaskManager;
import com.telsarix.enginesdk.up.UpdateTaskObserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;

/**
 * Instance methods work on one object, but paths, licenses, MANAGER and the latest update result
 * are static. A second Updater would overwrite them, which is why only setContext constructs one
 * and keeps it in INSTANCE.
 */
public class Updater extends SDKContext {

  /**
   * Used as the log tag for every message here and returned by getModuleName.
   */
  private static final String TAG = "UP";

  /**
   * Subdirectory appended to the error-history, debug-log and command-history directories.
   */
  static final String MODULE_DIR = "up";
  /**
   * Subdirectory of the command log directory used for native command history.
   */
  static final String NATIVE_MODULE_DIR = "upn";

  /**
   * Asset name of the packed library; the constructor extracts it as LIB_NAME_UNDERSCORE and then
   * copies it to LIB_NAME, the file load passes to loadUpdater.
   */
  static final String PACKED_LIB_NAME = "libupdater_";
  static final String LIB_NAME = "libupdater.so";
  static final String LIB_NAME_UNDERSCORE = "libupdater_.so";

  /**
   * Keys into the version map from EngineInfoManager; AMBASS is read by getAmbassVersion, and
   * code.prod is also the asset copied by copyCodeProd.
   */
  static final String AMBASS = "Ambass";
  static final String CODE_PROD_NAME = "code.prod";

  /**
   * Relative part of the external-storage path built by getSuarezLogPathInSdcard, followed by the
   * package name.
   */
  private static final String SDCARD_INTERNAL_PATH_OF_SUAREZ = "TelsaRix/SUarez/";

  // SUarez file list
  static final String SUAREZ = "SUarez";
  /**
   * Log file read from WORKING_DIR_OF_SUAREZ_LOG and uploaded by sendSuarezLog.
   */
  static final String SUAREZ_LOG = "mass.dat";
  /**
   * Directory names under the engine working dir; the cmd one holds command files used to match
   * native crashes, the dump one receives logcat output.
   */
  static final String SUAREZ_CMD_DIR = "suarezn";
  static final String SUAREZ_DUMP_DIR = "suarez";
  static final String SUAREZ_CONF_DIR = "conf";
  static final String SUAREZ_LOG_DIR = "log";
  /**
   * Asset archive unpacked on top of the SUarez archive to supply configuration files.
   */
  static final String SUAREZ_CONF = "SUarezConf";
  static final String SUAREZ_CONF_BACK_UP_DIR = "suarezConfBackUp";
  /**
   * Config file under the conf dir that sendSuarezLog decrypts through MANAGER and re-encrypts
   * when an update ends in -1105.
   */
  static final String SUAREZ_CONF_CLIENT_NAME = "suarez.conf.client";
  /**
   * Files, relative to the SUarez working dir, that backUpSuarezConf copies to the backup dir and
   * later restores; the last entry is split across two string literals but is one name.
   */
  static final String[] SUAREZ_CONF_FILES = {"conf/bldinfo.ini", "share/section.ini", "share/ds.svr", "share/ds" +
          ".svr.ahc"};

  // asset 파일 경로
  static final String ASSET_INTERNAL_PATH_OF_TELSARIX = "telsarix" + File.separator;
  /**
   * Asset path prefix, e.g. "telsarix/engine/" on a "/" separator; the SUarez and SUarezConf
   * archives and code.prod sit directly below it.
   */
  static final String ASSET_INTERNAL_PATH_OF_TELSARIX_ENGINE = ASSET_INTERNAL_PATH_OF_TELSARIX + "engine" + File.separator;
  static final String ASSET_INTERNAL_PATH_OF_SUAREZ = ASSET_INTERNAL_PATH_OF_TELSARIX_ENGINE + SUAREZ;
  static final String ASSET_INTERNAL_PATH_OF_SUAREZ_CONF = ASSET_INTERNAL_PATH_OF_TELSARIX_ENGINE + SUAREZ_CONF;
  static final String ASSET_INTERNAL_PATH_OF_CODE_PROD = ASSET_INTERNAL_PATH_OF_TELSARIX_ENGINE + CODE_PROD_NAME;

  /**
   * Returned by getExclusionsFromReports; each entry is a path below the SUarez dir.
   */
  static final String[] REPORT_EXCLUSION_DIRS = {SUAREZ + File.separator + "tools",
          SUAREZ + File.separator + "down", SUAREZ + File.separator + "update", SUAREZ + File.separator + "backup"};

  // SUarez crash / log 파일 보고 횟수
  private static int SUAREZ_CRASH_FILE_SEND_NUM = 0;
  private static int SUAREZ_LOG_FILE_SEND_NUM = 0;

  private Context context;
  /**
   * Static handle to the native wrapper, created by the constructor and set to null by a
   * successful unload or destroy.
   */
  private static EngineManagerWrapper MANAGER;
  /**
   * Value returned by SDKUtils.getConnectedNetworkType when no network is connected; update maps
   * it to result -19.
   */
  static int NETWORK_NOT_CONNECTED = -1;
  /**
   * Network options passed in UpdateElement; isValidNetworkOption treats the option as the minimum
   * accepted network type.
   */
  public static class NETWORK_OPTION {
    public static final int OPT_MOBILE_OR_WIFI = 0;
    public static final int OPT_WIFI = 1;
    public static final int TYPE_OTHERS = -1;
  }

  private MMSVManager mmsvManager;
  private TDSManager tdsManager;

  /**
   * Values compared with getLicenseVersion in authenticate; only 1.0 (0x100) and 1.1 (0x101)
   * licenses trigger the config restore and crash-file upload there.
   */
  public static class LICENSE_VERSION {
    public static int LICENSE_VER_1_0 = 0x100;
    public static int LICENSE_VER_1_1 = LICENSE_VER_1_0 + 1;
    public static int LICENSE_VER_2_0 = 0x200;
  }

  // library 관련 경로
  private static String UPDATER_PATH;
  private static String UPDATER_PATH_UNDERSCORE;

  // error history 관련 경로
  private static String ERROR_HISTORY_DIR_PATH;

  /**
   * Base license stored by setContext and passed to every updateInternal call; add-on licenses
   * come from setAddOnLicense and are cleared by unload.
   */
  private static String BASE_LICENSE;
  private static String[] ADDON_LICENSES;

  // 기타
  private static String WORKING_DIR_OF_TELSARIX;
  /**
   * SUarez working directories; the BU and LOG paths are derived from WORKING_DIR_OF_SUAREZ, so
   * they must be assigned after it.
   */
  private static String WORKING_DIR_OF_SUAREZ;
  private static String WORKING_DIR_OF_SUAREZ_CMD;
  private static String WORKING_DIR_OF_SUAREZ_DUMP;
  private static String WORKING_DIR_OF_SUAREZ_BU;
  private static String WORKING_DIR_OF_SUAREZ_LOG;

  /**
   * Volatile so the double-checked locking in setContext sees a fully assigned reference.
   */
  private static volatile Updater INSTANCE;

  private static SDKOperationManager operationManager = SDKOperationManager.getInstance();

  private SuarezCrashClient suarezCrashClient;
  private SuarezLogClient suarezLogClient;

  /**
   * Runs authentication and update tasks; its latch is what waitTask blocks on.
   */
  private UpdateTaskManager updateTaskManager;
  /**
   * Result of the last finished update, written by the update observer's done and read by
   * updateForMaxAPILevel; -1 means none since unload.
   */
  private static int LATEST_UPDATE_RESULT = -1;
  private SDKCommandManager commandManager;

  /**
   * Thread id of the caller whose updateForMaxAPILevel started the running update; -1 means no
   * owner.
   */
  private int updateCallTid = -1;
  private boolean cmdLogLoggable = true;

  /**
   * Reads Settings.Secure.ANDROID_ID and prefixes it with "0x" unless already present, e.g.
   * "a1b2c3" becomes "0xa1b2c3"; a null id is returned as null so load can pass it to setAndroidId
   * unchanged.
   */
  static String getAndroidId(Context context) {
    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    if (androidId == null)
      return null;
    if (!androidId.startsWith("0x"))
      androidId = "0x" + androidId;
    return androidId;
  }

  /**
   * Builds all static paths, then prepares files in a fixed order: extract the library asset, copy
   * it to the loadable name, copy code.prod, unpack the SUarez archive for the ABI and then the
   * config archive into the same dir, back up the config files and reset the command dir. Any
   * IOException from these steps propagates to setContext before the managers are created.
   */
  private Updater(Context context) throws IOException, JSONException, SDKVerify.IntegrityException {
    super(context);
    this.context = context;
    MANAGER = new EngineManagerWrapper(this);
    // ABI directory name used to pick the library and SUarez archive, e.g. "arm64-v8a".
    String arch = EngineManagerWrapper.getCurrentABI();
    String filesPath = String.valueOf(this.context.getFilesDir());
    UPDATER_PATH = filesPath + SDKContext.WORKING_DIR_OF_ENGINE + LIB_NAME;
    UPDATER_PATH_UNDERSCORE = this.context.getFilesDir() + SDKContext.WORKING_DIR_OF_ENGINE + LIB_NAME_UNDERSCORE;
    // getErrorHistoryDirectory's result is concatenated directly with "up", with no separator
    // added here.
    ERROR_HISTORY_DIR_PATH = getErrorHistoryDirectory(this.context) + MODULE_DIR;
    WORKING_DIR_OF_TELSARIX = filesPath + File.separator + ASSET_INTERNAL_PATH_OF_TELSARIX;
    WORKING_DIR_OF_SUAREZ = this.context.getFilesDir() + File.separator + ASSET_INTERNAL_PATH_OF_SUAREZ;
    WORKING_DIR_OF_SUAREZ_CMD = this.context.getFilesDir() + SDKContext.WORKING_DIR_OF_ENGINE + "cmd/" + SUAREZ_CMD_DIR;
    WORKING_DIR_OF_SUAREZ_DUMP =
            this.context.getFilesDir() + SDKContext.WORKING_DIR_OF_ENGINE + "log/" + SUAREZ_DUMP_DIR + File.separator;
    WORKING_DIR_OF_SUAREZ_BU = WORKING_DIR_OF_SUAREZ + File.separator + SUAREZ_CONF_BACK_UP_DIR;
    WORKING_DIR_OF_SUAREZ_LOG = WORKING_DIR_OF_SUAREZ + File.separator + SUAREZ_LOG_DIR;

    // Source is the extracted underscore copy, destination the name loadUpdater opens; both depend
    // on UPDATER_PATH_UNDERSCORE and UPDATER_PATH set just above.
    File srcFile = new File(UPDATER_PATH_UNDERSCORE);
    File destFile = new File(UPDATER_PATH);

    HashMap<String, String> assetMap = new HashMap<>();
    // With ABI "arm64-v8a" and "/" as separator this gives
    // "telsarix/engine/arm64-v8a/libupdater_", which initialize maps to the file name
    // libupdater_.so.
    String libPath = (ASSET_INTERNAL_PATH_OF_TELSARIX_ENGINE + arch + File.separator + PACKED_LIB_NAME);
    assetMap.put(libPath, LIB_NAME_UNDERSCORE);

    initialize(assetMap);
    // Must follow initialize, because copyFileFromUnderscore throws when the underscore file does
    // not exist yet.
    copyFileFromUnderscore(srcFile, destFile);
    copyCodeProd();
    String surezPath = ASSET_INTERNAL_PATH_OF_TELSARIX_ENGINE + arch + File.separator + SUAREZ;
    // Both archives unpack into the same directory; setupSuarez skips entries whose file exists
    // with the same size, so config entries only overwrite files whose size differs.
    setupSuarez(WORKING_DIR_OF_SUAREZ, surezPath);
    setupSuarez(WORKING_DIR_OF_SUAREZ, ASSET_INTERNAL_PATH_OF_SUAREZ_CONF);
    // Copies config files from the working dir to the backup dir; done/cancel later call it with
    // the arguments swapped to restore them.
    backUpSuarezConf(WORKING_DIR_OF_SUAREZ, WORKING_DIR_OF_SUAREZ_BU);
    // Runs after setupSuarez so the engine working directory exists before the cmd and dump dirs
    // are made inside it.
    createSuarezCmdAndDumpDir();

    this.commandManager = new SDKCommandManager(this);
    this.mmsvManager = MMSVManager.getInstance();
    this.tdsManager = TDSManager.getInstance();
    this.suarezCrashClient = new SuarezCrashClient(WORKING_DIR_OF_SUAREZ_DUMP, this.context);
    this.suarezLogClient = new SuarezLogClient(this.context);
    this.updateTaskManager = new UpdateTaskManager();

    // Initial state; load accepts either state 65792 or whatever isLoadable allows.
    setState(257);
  }

  /**
   * Copies each SUAREZ_CONF_FILES entry from src to dst, keeping modification times so unchanged
   * files are skipped next time. Missing sources are skipped. Any failure is printed and then
   * every listed file under dst is deleted, so dst never keeps a partial set. The same method
   * backs up (working to backup dir) and restores (backup to working dir); on a failed restore the
   * working copies are the ones deleted.
   */
  private void backUpSuarezConf(String src, String dst) throws IllegalArgumentException {
    FileInputStream fis = null;
    FileOutputStream fos = null;

    boolean isFailToBackUp = false;
    try {
      byte[] data = new byte[1024];

      File bu = new File(dst);
      if (!bu.exists()) {
        if (!bu.mkdirs()) {
          throw new IOException("Failed mkdirs(" + dst + ")");
        }
      }

      for (String file : SUAREZ_CONF_FILES) {
        String srcPath = src + File.separator + file;
        String dstPath = dst + File.separator + file;

        File srcFile = new File(srcPath);
        File dstFile = new File(dstPath);
        // A missing source is not an error; that file is simply not copied.
        if (!srcFile.exists()) {
          continue;
        }
        // length and lastModified return 0 for a missing destination, hence the exists check in
        // the skip test below.
        long srcFileSize = srcFile.length();
        long dstFileSize = dstFile.length();
        long srcFileTime = srcFile.lastModified();
        long dstFileTime = dstFile.lastModified();

        // Same size and same timestamp means an earlier call already copied this file; timestamps
        // match because the copy below stamps the destination with the source time.
        if (dstFile.exists() && srcFileSize == dstFileSize && srcFileTime == dstFileTime) {
          continue;
        }

        if (!dstFile.getParentFile().exists()) {
          if (!dstFile.getParentFile().mkdirs()) {
            throw new IOException("Failed mkdirs(" + dstPath + ")");
          }
        }

        fis = new FileInputStream(srcFile);
        fos = new FileOutputStream(dstFile);

        long writeFileSize = 0;
        int length = 0;
        while ((length = fis.read(data)) != -1) {
          fos.write(data, 0, length);
          writeFileSize += length;
        }

        // Guards against a short copy; e.g. a 2048-byte source must produce exactly 2048 written
        // bytes.
        if (srcFileSize != writeFileSize) {
          throw new IOException("Failed to copy file(" + dstPath + ")");
        }

        if (!dstFile.setLastModified(srcFileTime)) {
          throw new IOException("Failed to set modified time(" + dstPath + ")");
        }

        // Streams are closed and nulled per file so the finally block does not close them again.
        SDKUtils.close(fis);
        fis = null;
        SDKUtils.close(fos);
        fos = null;
      }
    } catch (Exception e) {
      isFailToBackUp = true;
      e.printStackTrace();
    } finally {
      SDKUtils.close(fis);
      SDKUtils.close(fos);
      // Rollback path: deletes every listed destination that exists, including ones that were
      // already identical before this call.
      if (isFailToBackUp) {
        for (String fileName : SUAREZ_CONF_FILES) {
          String file = dst + File.separator + fileName;
          File f = new File(file);
          if (f.exists()) {
            SDKUtils.delete(f);
          }
        }
      }
    }
  }

  /**
   * Guards on engine state before calling native code with all add-on license numbers at once; a
   * negative result makes setContext call handleInvalidLicense.
   */
  private int checkAddOnLicensesValidity(String[] licenseNums, String packageName) {
    checkEngineState();
    return MANAGER.checkAddOnLicensesValidity(licenseNums, packageName);
  }

  /**
   * Throws IllegalStateException unless setContext created INSTANCE and the context is neither
   * locked nor unrunnable; the message carries the state in hex, e.g. 513 shows as "201".
   */
  private void checkEngineState() throws IllegalStateException {
    if (INSTANCE == null)
      throw new IllegalStateException("Updater was not initialized.");

    if (isLocked() || !isRunnable())
      throw new IllegalStateException("Updater Context is not workRunnable. " + "state: " + Integer.toHexString
              (getState()));
  }

  private int checkLicenseValidity(String licenseNum, String packageName) {
    checkEngineState();
    return MANAGER.checkLicenseValidity(licenseNum, packageName);
  }

  /**
   * Copies the code.prod asset into the engine working dir; an IllegalArgumentException from the
   * copy is turned into IOException so the constructor reports it like the other file failures.
   */
  private void copyCodeProd() throws IOException {
    String copyFilePath = context.getFilesDir() + SDKContext.WORKING_DIR_OF_ENGINE + CODE_PROD_NAME;
    try {
      SDKUtils.copyFromAsset(context, ASSET_INTERNAL_PATH_OF_CODE_PROD, copyFilePath, 0);
    } catch (IllegalArgumentException e) {
      throw new IOException("code.prod file copy failed");
    }
  }

  /**
   * Copies the extracted library to its loadable name unless the destination already has the same
   * timestamp and length. The destination gets the source timestamp so that test passes on the
   * next start. On an IOException any partial destination is deleted and the exception is
   * rethrown.
   */
  private void copyFileFromUnderscore(File srcFile, File destFile) throws IOException {
    FileInputStream is = null;
    FileOutputStream os = null;

    boolean isFailToCopy = false;
    try {
      if (!srcFile.exists()) {
        throw new IOException("Underscore file is not exists");
      }

      long time = srcFile.lastModified();
      if (destFile.exists() && destFile.lastModified() == time
          && destFile.length() == srcFile.length()) {
        return;
      }

      is = new FileInputStream(srcFile);
      os = new FileOutputStream(destFile);
      if (!SDKUtils.copyStream(is, os)) {
        throw new IOException("Failed to copy file");
      }

      if (!destFile.setLastModified(time)) {
        throw new IOException("Failed to set modified time");
      }
    } catch (IOException e) {
      isFailToCopy = true;
      throw e;
    } finally {
      if (is != null) {
        is.close();
      }
      if (os != null) {
        os.close();
      }

      if (isFailToCopy && destFile.exists()) {
        SDKUtils.delete(destFile);
      }
    }
  }

  /**
   * Recreates the command dir empty on every construction so leftover command files cannot reach
   * makeSuarezCrashFile, which needs exactly one. The dump dir is only created when missing, and
   * its files are cleared later by makeCrashFile. mkdir creates only the last level, so the parent
   * dirs must already exist. Exceptions are printed and ignored.
   */
  private void createSuarezCmdAndDumpDir() {
    try {
      File cmdDir = new File(WORKING_DIR_OF_SUAREZ_CMD);
      if (cmdDir.exists()) {
        SDKUtils.delete(cmdDir);
        cmdDir.mkdir();
      } else {
        cmdDir.mkdir();
      }

      File dumpDir = new File(WORKING_DIR_OF_SUAREZ_DUMP);
      if (dumpDir.exists()) {
        return;
      }
      dumpDir.mkdir();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Output is a 4-byte header from SDKUtils.intToByteArray(length) followed by one byte per input
   * byte, e.g. 3 input bytes give 7 output bytes. Each byte is XORed with the running state
   * shifted right by 8, then the state is advanced from that output byte, so decoding has to run
   * the same chain over the ciphertext. A null array throws before the try, since its length is
   * read outside it.
   */
  private byte[] encryptSuarezConfClient(byte[] dSary) {
    int size = dSary.length;
    try {
      byte[] eSary = new byte[size + 4];
      byte[] cSary = SDKUtils.intToByteArray(size);
      System.arraycopy(cSary, 0, eSary, 0, 4);

      // the key stream is chained on each encrypted byte
      long offset = 0x4e4;
      for (int i = 0; i < size; i++) {
        eSary[i + 4] = (byte) (((long) dSary[i]) ^ (offset >> 8));
        // Masking to 32 bits keeps the state an unsigned int value inside the long.
        offset = ((((eSary[i + 4]) & 0xFF) + offset) * 0xCE6D + 0x58BF) & 0xFFFFFFFFL;
      }

      return eSary;

    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Native code fills the buffer; any nonzero return becomes an IllegalStateException that carries
   * the code. Only INSTANCE is checked here, not the load state.
   */
  protected static String getActivationCode(String licenseNum) throws IllegalStateException {
    StringBuffer activationCode = new StringBuffer();

    if (INSTANCE == null)
      throw new IllegalStateException("Updater was not initialized.");

    int err = MANAGER.getActivationCode(licenseNum, activationCode);

    if (err != 0)
      throw new IllegalStateException("Fail to get activation code. " + "(ret: " + err + ")");

    return activationCode.toString();
  }

  /**
   * Same pattern as getActivationCode: the buffer is filled by MANAGER.getClientId and a nonzero
   * code becomes an IllegalStateException.
   */
  protected static String getClientIdInternal() throws IllegalStateException {
    StringBuffer clientId = new StringBuffer();

    if (INSTANCE == null)
      throw new IllegalStateException("Updater was not initialized.");

    int err = MANAGER.getClientId(clientId);

    if (err != 0)
      throw new IllegalStateException("Fail to get client id. " + "(ret: " + err + ")");

    return clientId.toString();
  }

  protected static String getDebugLogPath(Context context) {
    return SDKContext.getDebugLogDirectory(context) + File.separator + MODULE_DIR;
  }

  /**
   * Returns the native license version, compared in authenticate against LICENSE_VERSION values.
   */
  protected static int getLicenseVersion(String licenseNum) throws IllegalStateException {
    if (INSTANCE == null)
      throw new IllegalStateException("Updater was not initialized.");

    return MANAGER.getLicenseVersion(licenseNum);
  }

  /**
   * E.g. package "com.example.app" gives "<external
   * storage>/TelsaRix/SUarez/com.example.app/log/", ending with a separator.
   */
  protected static String getSuarezLogPathInSdcard(Context context) {
    return Environment.getExternalStorageDirectory().getPath() + File.separator + SDCARD_INTERNAL_PATH_OF_SUAREZ +
            context.getPackageName() + File.separator + SUAREZ_LOG_DIR + File.separator;
  }

  /**
   * Unloads and clears INSTANCE first so a later setContext starts from scratch, then always
   * throws: -1011, -1000, -1012 and -23 map to IllegalArgumentException, -401 to
   * PatchRequiredException, and any other code to IOException carrying the code.
   */
  private static void handleInvalidLicense(int errorCode) throws PatchRequiredException, IOException {
    INSTANCE.unload();
    INSTANCE = null;

    if (errorCode == -1011)
      throw new IllegalArgumentException("Invalid license number.");

    if (errorCode == -1000)
      throw new IllegalArgumentException("Invalid license number or package name.");

    if (errorCode == -1012)
      throw new IllegalArgumentException("Invalid code.prod file.");

    if (errorCode == -23)
      throw new IllegalArgumentException("Invalid code.prod file : this pkgName is not found");

    if (errorCode == -401)
      throw new PatchRequiredException("Invalid code.prod version. Updater Patch required.");

    throw new IOException("Failed checkLicenseValidity(error: " + errorCode + ").");
  }

  /**
   * True while the ignore date from MMSVManager has not expired, which suppresses the -1033
   * report; an IllegalArgumentException from either call yields false, so the report is sent.
   */
  private boolean isIgnoreAuthenticationFailLog() {
    boolean ret = false;
    try {
      String ignoreDate = this.mmsvManager.getAhlohaAuthenticationLogIgnoreDate();
      boolean res = this.mmsvManager.isExpired(ignoreDate);
      if (!res)
        ret = true;
    } catch (IllegalArgumentException e) {
    }
    return ret;
  }

  /**
   * Returns -15 for a null or zero argument and -1 when dir does not exist. Otherwise it empties
   * dir and runs logcat with -f and -t, writing fatal-level lines since the request time into a
   * file named "<errorCode>_<androidID minus its first two characters>_<requestTime>". dir is
   * concatenated without a separator, so it must end with one, as WORKING_DIR_OF_SUAREZ_DUMP does.
   * The method waits for the process, destroys it and returns 0.
   */
  private int makeCrashFile(String dir, int errorCode, String androidID, long requestTime) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-ddHH:mm:ss.SSS", Locale.US);
    if (dir == null || errorCode == 0 || androidID == null || requestTime == 0) {
      return -15;
    }

    try {
      File crashDir = new File(dir);
      if (!crashDir.exists() && !crashDir.isDirectory()) {
        crashDir.delete();
        return -1;
      }

      // Clears earlier dumps so the directory holds only the file this call creates.
      File[] fileList = crashDir.listFiles();
      if (fileList != null && fileList.length != 0) {
        for (File file : fileList) {
          SDKUtils.delete(file);
        }
      }

      String requestDate = dateFormat.format(new Date(requestTime));
      String logCommand =
              String.format(Locale.US, "logcat -f %s%s -t %s *:F", dir,
                      String.format(Locale.US, "%d_%s_%d", errorCode, androidID.substring(2), requestTime),
                      requestDate);
      // Blocking call; the caller runs it on a PendingTaskThread rather than on the caller's
      // thread.
      Process runtimeProcess = Runtime.getRuntime().exec(logCommand);
      try {
        runtimeProcess.waitFor();
      } finally {
        runtimeProcess.destroy();
      }
      return 0;

    } catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
  }

  /**
   * Formats today plus adddays as yyyyMMdd, so remainDays -3 gives the date three days back; any
   * failure is logged and returns null, which is passed on as the date string.
   */
  private String makeDateStringFromToday(int adddays) {
    try {
      SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
      Calendar c = Calendar.getInstance();
      c.add(Calendar.DATE, adddays);

      return sDateFormat.format(c.getTime());
    } catch (Throwable e) {
      SDKLogger.normalLog(TAG, "makeDateStringFromToday fail : " + e.getMessage());
      return null;
    }
  }

  /**
   * Packs the type into the top byte, the low 8 bits of requestNum into the next and the low 16
   * bits of errorCode into the rest. E.g. requestNum 8 and errorCode -1111 give module 0x08 and
   * code 0xFBA9, i.e. 0x08FBA9 below the type byte. The name then appends the Android id without
   * its first two characters and the current time in milliseconds; it is null when no id is
   * stored.
   */
  private String makeLogFileName(int requestNum, int errorCode) {
    int module = 0xFF & requestNum;
    int type = (AHLOHAReport.FAULT_TYPE.ERROR | 3);
    int code = 0xFFFF & errorCode;
    int errlog = ((type << 24) | (module << 16) | code);

    String androidId = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);
    if (androidId == null)
      return null;

    return String.format(Locale.US, "%d_%s_%d", errlog, androidId.substring(2), System.currentTimeMillis());
  }

  /**
   * Needs exactly one command file in the cmd dir; zero or several are all deleted and -1 is
   * returned. The file's pid, tid and request time are read, the file is deleted, and a dump is
   * made only when logcat holds a fatal-signal line from that pid and tid. The error code is
   * packed as in makeLogFileName, e.g. requestNum 10 and -1111 give 0x0AFBA9 below the type byte.
   */
  private int makeSuarezCrashFile(int requestNum, int errorCode) {
    String androidId = null;
    int type = 0;

    int module = 0;
    int code = 0;

    File dir = new File(WORKING_DIR_OF_SUAREZ_CMD);
    if (!dir.exists() && !dir.isDirectory()) {
      dir.delete();
      return -1;
    }

    // listFiles returns null when the directory cannot be read, which is treated like any other
    // miss.
    File[] fileList = dir.listFiles(SDKCommandManager.COMMAND_NAME_FILTER);
    if (fileList == null)
      return -1;

    if (fileList.length != 1) {
      for (File file : fileList) {
        SDKUtils.delete(file);
      }
      return -1;
    }

    type = (AHLOHAReport.FAULT_TYPE.ERROR | 3);
    module = requestNum;
    module = 0xFF & module;
    code = errorCode;
    code = 0xFFFF & code;
    int errlog = ((type << 24) | (module << 16) | code);

    androidId = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);
    if (androidId == null)
      return -1;

    SDKCommandManager.CommandInfo commandInfo = SDKCommandManager.getCommandInfo(fileList[0]);
    if (commandInfo == null)
      return -1;

    int pid = commandInfo.processID;
    int tid = commandInfo.threadID;
    long requestTime = commandInfo.requestTime;
    // Consumed before matching, so a command file is used at most once even when no matching
    // signal is found.
    fileList[0].delete();
    if (!matchLogCatCrashInfo(pid, tid)) {
      return -1;
    }

    return makeCrashFile(WORKING_DIR_OF_SUAREZ_DUMP, errlog, androidId, requestTime);
  }

  /**
   * Dumps fatal-level logcat in threadtime format and scans each line. The regex captures the pid
   * and tid that follow the timestamp and requires "Fatal signal" later on the line. The method
   * returns true at the first line whose pid and tid both match. Zero ids, no match or any
   * exception give false, and the process is destroyed in every case.
   */
  private boolean matchLogCatCrashInfo(int pid, int tid) {
    String signalText = "Fatal signal";
    // The dot before the milliseconds is unescaped, so it matches any character.
    Pattern logPattern = Pattern.compile("\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.\\d{3}\\s+(\\d+)\\s+(\\d+).*" + signalText +
            ".*");
    if (pid == 0 || tid == 0)
      return false;

    InputStream is = null;

    InputStreamReader ir = null;
    BufferedReader buf = null;
    Process process = null;
    try {
      process = Runtime.getRuntime().exec("logcat -v threadtime -d *:F");
      is = process.getInputStream();
      ir = new InputStreamReader(is);
      buf = new BufferedReader(ir);

      String result;
      while ((result = buf.readLine()) != null) {
        Matcher matcher = logPattern.matcher(result);
        if (matcher.matches()) {
          int logPid = Integer.parseInt(matcher.group(1));
          int logTid = Integer.parseInt(matcher.group(2));
          if (logPid == pid && logTid == tid) {
            return true;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      SDKUtils.close(is);
      SDKUtils.close(ir);
      SDKUtils.close(buf);
      if (process != null) process.destroy();
    }
    return false;
  }

  /**
   * Reads the whole file into an array sized from its length; returns null when the file is
   * missing or empty, when fewer bytes than the length were read, or on any exception.
   */
  private byte[] readSuarezLogFile(String srcPath) {
    FileInputStream fis = null;

    File logFile = new File(srcPath);
    long logFileSize = 0;
    int readFileSize = 0;
    int readSize = 0;
    try {
      if (!logFile.exists()) {
        return null;
      }

      logFileSize = logFile.length();
      if (logFileSize <= 0) {
        return null;
      }

      byte[] buf = new byte[(int) logFileSize];

      fis = new FileInputStream(logFile);
      // Keeps reading until the buffer is full or EOF, since one read may return fewer bytes than
      // requested.
      while (readFileSize < buf.length
              && (readSize = fis.read(buf, readFileSize, buf.length - readFileSize)) != -1) {
        readFileSize += readSize;
      }

      if (readFileSize != logFileSize)
        return null;

      return buf;
    } catch (Exception e) {
      return null;
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (Exception e) {
        }
      }
    }
  }

  private static void sendAmbassErr(int requestNum, int errorCode, int errorCodeEx) {
    String errCall = "AMB" + errorCodeEx;
    AHLOHAClient.sendError(3, requestNum, errorCode, errCall);
  }

  /**
   * Passes the error-history directory and the date string through to
   * AHLOHAClient.sendErrorOnetime with source id 3.
   */
  private static void sendErrorOnetime(int requestNum, int errorCode, String modulename, String strdate) {
    AHLOHAClient.sendErrorOnetime(3, requestNum, errorCode, modulename, ERROR_HISTORY_DIR_PATH, strdate);
  }

  /**
   * Call tag is "SZ" followed by the native SUarez return, e.g. -3 gives "SZ-3".
   */
  private static void sendSUarezUnknownErr(int requestNum, int errorCode, int errorCodeEx) {
    String errCall = "SZ" + errorCodeEx;
    AHLOHAClient.sendError(3, requestNum, errorCode, errCall);
  }

  /**
   * Runs crash-file creation on a PendingTaskThread and returns what its execute returns. Inside
   * the task a nonzero makeSuarezCrashFile result ends it. The file is uploaded only when
   * MMSVManager allows it and fewer than five uploads happened in this process. When the upload is
   * skipped the task returns 0 from the file step.
   */
  private int sendSuarezCrashFile(final int requestNum, final int errorCode) {
    return new PendingTaskThread().execute(null, new PendingTaskThread.TaskRunnable() {

      @Override
      public int execute() {
        int ret = makeSuarezCrashFile(requestNum, errorCode);
        if (ret != 0) {
          return ret;
        }
        if (mmsvManager.getSuarezCrashSendAvailability() &&
                SUAREZ_CRASH_FILE_SEND_NUM < 5) {
          SUAREZ_CRASH_FILE_SEND_NUM++;
          ret = suarezCrashClient.sendSuarezCrashFile();
        }
        return ret;
      }

      @Override
      public void done(int ret) {

      }
    }, null);
  }

  /**
   * Runs on a PendingTaskThread and returns -1 without sending unless MMSVManager enables log
   * sending and fewer than five logs were sent. Otherwise it waits five seconds, reads mass.dat
   * (-251 when unreadable) and, for -1105, appends the re-encrypted client config. E.g. a 100-byte
   * log plus 20 config bytes becomes 100 + 24 = 124 bytes. The name comes from makeLogFileName.
   */
  private int sendSuarezLog(final int requestNum, final int errorCode) {
    return new PendingTaskThread().execute(null, new PendingTaskThread.TaskRunnable() {

      @Override
      public int execute() {
        int ret = -1;
        boolean suarezLogSendFlag = mmsvManager.getSuarezLogSendFlag();
        if (suarezLogSendFlag &&
                (SUAREZ_LOG_FILE_SEND_NUM < 5)) {
          SUAREZ_LOG_FILE_SEND_NUM++;
          try {
            Thread.sleep(5000);
          } catch (Exception e) {
          }
          String filePath = WORKING_DIR_OF_SUAREZ_LOG + File.separator + SUAREZ_LOG;
          byte[] cData = readSuarezLogFile(filePath);
          if (cData == null) {
            return -251;
          }
          if (errorCode == -1105) {
            String confFile = WORKING_DIR_OF_SUAREZ + File.separator + SUAREZ_CONF_DIR + File.separator +
                    SUAREZ_CONF_CLIENT_NAME;
            byte[] dData = MANAGER.decryptSuarezConfClient(confFile);
            if (dData == null) {
              return -1;
            }

            byte[] eData = encryptSuarezConfClient(dData);
            if (eData == null) {
              return -1;
            }

            byte[] sData = new byte[cData.length + eData.length];
            System.arraycopy(cData, 0, sData, 0, cData.length);
            System.arraycopy(eData, 0, sData, cData.length, eData.length);
            cData = sData;
          }
          String dstName = makeLogFileName(requestNum, errorCode);
          if (dstName == null) {
            return -1;
          }
          ret = suarezLogClient.sendSuarezLog(cData, dstName);
        }
        return ret;
      }

      @Override
      public void done(int ret) {

      }
    }, null);
  }

  /**
   * Rejects an empty license and stores it as BASE_LICENSE even when an instance already exists,
   * in which case nothing else runs. The first call under the class lock constructs the instance,
   * verifies engine files, loads the library, checks the base license and then any add-on licenses
   * set earlier, and stores the native operation flag. A static command record spans the whole
   * setup and is destroyed in finally.
   */
  protected static void setContext(Context context, final String baseLicenseNum) throws IllegalArgumentException,
          IOException, JSONException, InstantiationException, SDKVerify.IntegrityException, PatchRequiredException {
    if (SDKUtils.isEmptyString(baseLicenseNum))
      throw new IllegalArgumentException("License cannot be empty.");

    BASE_LICENSE = baseLicenseNum;

    if (INSTANCE == null) {
      synchronized (Updater.class) {
        if (INSTANCE == null) {
          SDKCommandManager.CommandInfo commandInfo = SDKCommandManager.createStaticCommand(0,
                  getCommandHistoryPath(context));
          try {
            INSTANCE = new Updater(context);

            SDKVerify engineVerify = new SDKVerify();
            // verify engine files which need for update ops.
            if (!engineVerify.verifyFiles(SDKVerify.GET_UP_ENGINE_FILES)) {
              // Nothing is loaded yet, so destroy only clears INSTANCE and MANAGER before the
              // IntegrityException.
              destroy();
              throw new SDKVerify.IntegrityException("updater integrity check has failed.");
            }
            // load already tried to unload and revert state on exceptions; a negative result only
            // needs INSTANCE cleared here.
            if (INSTANCE.load() < 0) {
              INSTANCE = null;
              throw new InstantiationException("Failed to load Updater.");
            }
            int ret = INSTANCE.checkLicenseValidity(baseLicenseNum, context.getPackageName());
            SDKLogger.normalLog(TAG, "checkLicenseValidity result: " + ret);

            // handleInvalidLicense always throws, so a negative result ends setContext with
            // INSTANCE cleared.
            if (ret < 0) {
              handleInvalidLicense(ret);
            }

            // Add-on licenses are only checked when setAddOnLicense ran before this first
            // setContext.
            if (ADDON_LICENSES != null) {
              ret = INSTANCE.checkAddOnLicensesValidity(ADDON_LICENSES, context.getPackageName());
              SDKLogger.normalLog(TAG, "checkAddOnLicensesValidity result: " + ret);

              if (ret < 0)
                handleInvalidLicense(ret);
            }

            // Native flag stored in SDKOperationManager; update later enables or disables
            // per-add-on flags on top of it.
            int operationFlag = MANAGER.getOperationFlag();
            operationManager.setOperationFlag(context, operationFlag);
            SDKLogger.normalLog(TAG, "operationFlag: 0x" + Integer.toHexString(operationFlag).toUpperCase());
          } finally {
            SDKCommandManager.destroyStaticCommand(commandInfo);
          }
        }
      }
    }
  }

  /**
   * First caller wins; later ids are ignored until updateForMaxAPILevel's finally resets the field
   * to -1 for its owner.
   */
  private synchronized void setUpdateCallTid(int tid) {
    if (updateCallTid != -1) {
      return;
    }
    updateCallTid = tid;
  }

  /**
   * Unpacks a zip asset into directory. An entry whose canonical path does not start with the
   * target's canonical path throws SecurityException. A file whose existing copy has the entry's
   * size is skipped; otherwise it is written, its byte count checked and its timestamp set. Any
   * Throwable deletes the whole target dir, including files from an earlier archive, and is
   * rethrown.
   */
  private void setupSuarez(String directory, String srcPath) throws IOException {
    byte[] buffer = new byte[1024];
    File targetDir = new File(directory);
    String canonicalDstPath = targetDir.getCanonicalPath();

    boolean isFailToSetup = false;
    InputStream is = null;
    ZipInputStream zis = null;
    FileOutputStream os = null;
    try {
      DateFormat dataFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
      DateFormat dataFmtTZ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", java.util.Locale.getDefault());
      is = context.getAssets().open(srcPath);
      zis = new ZipInputStream(is);
      ZipEntry zipEntry;
      while ((zipEntry = zis.getNextEntry()) != null) {
        // E.g. an entry named "../x" resolves outside canonicalDstPath and is rejected by the
        // check below.
        String dstPath = canonicalDstPath + File.separator + zipEntry.getName();
        File dstFile = new File(dstPath);
        String canonicalPath = dstFile.getCanonicalPath();
        if (!canonicalPath.startsWith(canonicalDstPath)) {
          throw new SecurityException("zip path traversal vulnerability found!");
        }
        if (zipEntry.isDirectory()) {
          if (!dstFile.exists()) {
            if (!dstFile.mkdirs()) {
              throw new IOException("Failed mkdirs(" + dstPath + ")");
            }
          }
          continue;
        }

        // The entry time is formatted as local wall-clock time and reparsed with a +0900 offset.
        // With a UTC default zone, an entry showing 10:00 becomes 01:00 UTC. If parsing fails, the
        // raw entry time is kept.
        long modDate = zipEntry.getTime();
        String modDateTime = dataFmt.format(new Date(modDate));
        try {
          modDate = dataFmtTZ.parse(modDateTime + " +0900").getTime();
        } catch (ParseException pe) {
        }

        // Only size is compared here, not time, so a changed file of identical size is kept as is.
        if (dstFile.exists() && (dstFile.length() == zipEntry.getSize())) {
          zis.closeEntry();
          continue;
        }
        if (!dstFile.getParentFile().exists()) {
          if (!dstFile.getParentFile().mkdirs()) {
            throw new IOException("Failed mkdirs(" + dstPath + ")");
          }
        }
        os = new FileOutputStream(dstFile);
        long totalReadLength = 0;
        long zipEntrySize = zipEntry.getSize();

        int length;
        while ((length = zis.read(buffer)) != -1) {
          os.write(buffer, 0, length);
          totalReadLength += length;
        }

        // A short or long write, e.g. 1000 bytes read for a 1024-byte entry, aborts the unpack and
        // triggers the directory rollback.
        if (zipEntrySize != totalReadLength) {
          throw new IOException("Failed to copy file(" + dstPath + ")");
        }
        if (!dstFile.setLastModified(modDate)) {
          throw new IOException("Failed to set modified time(" + dstPath + ")");
        }
        zis.closeEntry();
        os.close();
      }
    } catch (Throwable e) {
      isFailToSetup = true;
      SDKLogger.normalLog(TAG, "setupSuarez error. " + e.toString());
      throw e;
    } finally {
      if (zis != null)
        try {
          zis.close();
        } catch (IOException e) {
        }

      if (is != null)
        try {
          is.close();
        } catch (IOException e) {
        }

      if (os != null)
        try {
          os.close();
        } catch (IOException e) {
        }

      if (isFailToSetup) {
        if (targetDir.exists()) {
          SDKUtils.delete(targetDir);
        }
      }
    }
  }

  /**
   * Starts one authentication per add-on license with the external working dir as profile dir and
   * country code 82. Each result arrives on the main thread. Results other than 0 and -1033 are
   * ignored. For the rest, a nonzero add-on flag is enabled when availableDays is at least 0 and
   * disabled otherwise, so an expired license reported as -1033 with negative availableDays turns
   * its flag off.
   */
  private void updateAddOnOperationFlag(final Context context) {
    if (ADDON_LICENSES == null) {
      return;
    }

    for (final String addonLicenseNum : ADDON_LICENSES) {
      authenticate(new AuthElement.Builder().setLicenseNum(addonLicenseNum).setProfileDirPath(SDKContext
              .getWorkingExternalDirectory(context)).setCountryCode(82).build(), new
              AuthCallback() {
                @Override
                public void done(int ret, AuthElement authElement, AuthResult authResult) {
                  if (authElement == null || authResult == null) {
                    return;
                  }

                  String addonlicenseNum = authElement.getLicenseNum();
                  int retAuth = authResult.getResult();
                  int remainDays = authResult.getRemainDays();
                  int availableDays = authResult.getAvailableDays();
                  String profileDirPath = authResult.getProfileDirPath();

                  SDKLogger.debugLog(TAG, "[Authentication done: " + ret + " ]");
                  SDKLogger.debugLog(TAG, "├ AuthResult: " + retAuth);
                  SDKLogger.debugLog(TAG, "├ RemainDays: " + remainDays);
                  SDKLogger.debugLog(TAG, "├ AvailableDays: " + availableDays);
                  SDKLogger.debugLog(TAG, "└ ProfileDirPath: " + profileDirPath);

                  if (ret != 0 && ret != -1033) {
                    return;
                  }

                  SDKLogger.normalLog(TAG, "addon license(" + addonlicenseNum + "): " + "authentication : " +
                          "ret:" + ret + ", authResult:" + retAuth + ", remainDays: " + remainDays + ", " +
                          "AvailableDays: " + availableDays);


                  // MANAGER is static and may have been cleared by unload before this callback
                  // runs.
                  if (MANAGER != null) {
                    int flagOfAddonLicense = MANAGER.getAddOnOperationFlag(addonlicenseNum);
                    if (flagOfAddonLicense != 0) {
                      if (availableDays >= 0) {
                        SDKLogger.normalLog(TAG, "addon license(" + addonlicenseNum + ") enable flag : " + String
                                .format("0x%08x", flagOfAddonLicense));
                        operationManager.enable(context, flagOfAddonLicense);
                      } else {
                        SDKLogger.normalLog(TAG, "addon license(" + addonlicenseNum + ") disable flag : " + String
                                .format("0x%08x", flagOfAddonLicense));
                        operationManager.disable(context, flagOfAddonLicense);
                      }
                    }
                  }
                }
              });
    }
  }

  /**
   * Validates arguments, records commands 34 and virtual 10 (with 2), and submits the task under
   * the instance lock after the state check. When ret is 0, the observer's done destroys the
   * virtual command; otherwise finally destroys it. A nonzero ret without an exception is reported
   * with sendError. A thrown error is logged and rethrown.
   */
  public int authenticate(final AuthElement authElement, final AuthCallback callback) throws IllegalArgumentException, IllegalStateException {
    if (authElement == null)
      throw new IllegalArgumentException("Invalid AuthElement");
    if (callback == null)
      throw new IllegalArgumentException("Invalid AuthCallback");

    SDKCommandManager.CommandInfo myCommand = commandManager.createCommand(34);
    SDKCommandManager.CommandInfo myVirtualCommand = commandManager.createCommand(10, 2);

    SDKLogger.normalLog(TAG, "Authenticate called.");
    SDKLogger.normalLog(TAG, "Authenticate license " + authElement.getLicenseNum());

    int ret = -1;
    boolean hasError = false;
    try {
      synchronized (this) {
        checkEngineState();

        // Captured before submission so the observer callbacks, which run later, use the version
        // of this license.
        final int licenseVer = getLicenseVersion(authElement.getLicenseNum());

        ret = updateTaskManager.authenticateInternal(authElement, new UpdateTaskObserver() {
          SDKCommandManager.CommandInfo commandInfo;

          @Override
          public void prepare() {
            // Command 35 spans the task and is destroyed in done together with the virtual
            // command.
            commandInfo = commandManager.createCommand(35);
          }

          @Override
          public int apply(int result) {
            // Authentication has nothing to apply, so apply always reports success.
            return 0;
          }

          @Override
          public void done(int result) {
            // For 1.0 and 1.1 licenses a -1105 result restores the config files from the backup
            // made at construction.
            if (licenseVer == LICENSE_VERSION.LICENSE_VER_1_0 || licenseVer == LICENSE_VERSION.LICENSE_VER_1_1) {
              if (result == -1105) {
                backUpSuarezConf(WORKING_DIR_OF_SUAREZ_BU, WORKING_DIR_OF_SUAREZ);
              }
            }
            commandManager.destroyCommand(commandInfo);
            commandManager.destroyCommand(myVirtualCommand);
          }

          @Override
          public void cancel(int result) {
          }

          @Override
          public void collect(int result) {
            // For 1.0 and 1.1 licenses a -1111 result triggers crash-file creation and upload
            // under module 10.
            if (licenseVer == LICENSE_VERSION.LICENSE_VER_1_0 || licenseVer == LICENSE_VERSION.LICENSE_VER_1_1) {
              if (result == -1111) {
                sendSuarezCrashFile(10, result);
              }
            }
          }

          @Override
          public void updateProgress(int step, int progress, int currentIndex, int taskCount, int currentStep,
                                     int stepCount) {

          }

          // Reports the failure and then posts the callback to the main Looper. -1111 sends the
          // SUarez return code. -1033 is sent once only when remainDays is negative and the ignore
          // window has passed. -1101 and -1117 add "H<HTTP status>C<curl code>", e.g. ";H503C28".
          // Other nonzero codes use sendError with the requester name and license.
          @Override
          public void report(final int result, Object object) {
            final AuthResult authResult = (AuthResult) object;
            final Handler handler = new Handler(Looper.getMainLooper());

            if (result != 0) {
              if (result == -1111) {
                sendSUarezUnknownErr(10, result, authResult.getSuarezRet());
              } else if (result == -1033) {
                if (!isIgnoreAuthenticationFailLog() && authResult.getRemainDays() < 0) {
                  sendErrorOnetime(10, result, authElement
                          .getOriginalRequestorName(20) + ";" + authElement.getLicenseNum(), makeDateStringFromToday(authResult.getRemainDays()));
                }
              } else if (result == -1101) {
                sendErrorOnetime(10, result, authElement
                        .getOriginalRequestorName(20) + ";" + authElement
                        .getLicenseNum() + ";H" + authResult.getHttpStatusCode() + "C" + authResult
                        .getCurlErrorCode(), makeDateStringFromToday(authResult.getRemainDays()));
              } else if (result == -1117) {
                sendErrorOnetime(10, result, authElement
                        .getOriginalRequestorName(20) + ";" + authElement
                        .getLicenseNum() + ";H" + authResult.getHttpStatusCode() + "C" + authResult
                        .getCurlErrorCode(), makeDateStringFromToday(authResult.getRemainDays()));
              } else {
                AHLOHAClient.sendError(3, 10, result, authElement
                        .getOriginalRequestorName(20) + ";" + authElement
                        .getLicenseNum());
              }
            }
            handler.post(new Runnable() {
              @Override
              public void run() {
                // -102 reaches the caller as -100; every other result, including -4, is passed
                // through unchanged.
                if (result == -102) {
                  callback.done(-100, authElement, authResult);
                } else if (result == -4) {
                  callback.done(result, authElement, authResult);
                } else {
                  callback.done(result, authElement, authResult);
                }
              }
            });
          }
        });
      }
    } catch (Throwable e) {
      hasError = true;
      SDKLogger.normalLog(TAG, "Authenticate call error. " + e.toString());
      throw e;
    } finally {
      // A nonzero ret means the task was not accepted, so the observer will not run; the virtual
      // command is released here instead.
      if (!hasError && ret != 0) {
        AHLOHAClient.sendError(3, 10, ret, authElement.getOriginalRequestorName(20));
      }

      if (ret != 0) {
        commandManager.destroyCommand(myVirtualCommand);
      }
      commandManager.destroyCommand(myCommand);
    }
    return ret;
  }

  /**
   * On a successful cancel the config files are copied back from the backup dir into the SUarez
   * working dir; a failing cancel leaves files untouched.
   */
  public int cancel() throws IllegalStateException {
    int ret = updateTaskManager.cancelUpdate();
    if (ret == 0) {
      SDKLogger.debugLog(TAG, "restore suarez conf");
      backUpSuarezConf(WORKING_DIR_OF_SUAREZ_BU, WORKING_DIR_OF_SUAREZ);
    }
    SDKLogger.debugLog(TAG, "update cancel, ret : " + ret);
    return ret;
  }

  /**
   * Reads the "Ambass" entry from EngineInfoManager's map for engine 3, null when absent; command
   * 38 brackets the call and failures are logged and rethrown.
   */
  public String getAmbassVersion() {
    String version = null;
    SDKCommandManager.CommandInfo myCommand = commandManager.createCommand(38);

    SDKLogger.normalLog(TAG, "getAmbasszVersion start.");
    try {
      checkEngineState();

      Map<String, String> enginesVersion = EngineInfoManager.getVersionAll(3);
      version = enginesVersion.get(Updater.AMBASS);

      SDKLogger.normalLog(TAG, "getAmbassVersion done, result: " + version);
      return version;
    } catch (Throwable e) {
      SDKLogger.normalLog(TAG, "getAmbassVersion error. " + e.toString());
      throw e;
    } finally {
      commandManager.destroyCommand(myCommand);
    }
  }

  /**
   * Public entry point for getClientIdInternal; it checks only INSTANCE, not the load state.
   */
  public String getClientId() throws IllegalStateException {
    return getClientIdInternal();
  }

  @Override
  protected String getCommandHistoryNativePath() {
    return getCommandHistoryNativePath(getBaseContext());
  }

  @Override
  protected String getCommandHistoryPath() {
    return getCommandHistoryPath(getBaseContext());
  }

  /**
   * Uses the build counter of engine 3 to ask MMSVManager for the highest supported API level
   * under id 2; command 4 brackets the call.
   */
  @Override
  public int getMaxSupportedAPILevel() throws IllegalStateException {
    SDKCommandManager.CommandInfo myCommand = commandManager.createCommand(4);

    SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel start.");
    try {
      checkEngineState();
      int engineVer = EngineInfoManager.getBuildCounter(3);
      int maxSdkLevel = mmsvManager.getSupportedMaxAPILevel(2, engineVer);

      SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel done, api level: " + maxSdkLevel);
      return maxSdkLevel;
    } catch (Throwable e) {
      SDKLogger.normalLog(TAG, "getMaxSupportedAPILevel error. " + e.toString());
      throw e;
    } finally {
      commandManager.destroyCommand(myCommand);
    }
  }

  /**
   * Same lookup as getMaxSupportedAPILevel but for the lowest level, bracketed by command 3.
   */
  @Override
  public int getMinSupportedAPILevel() throws IllegalStateException {
    SDKCommandManager.CommandInfo myCommand = commandManager.createCommand(3);

    SDKLogger.normalLog(TAG, "getMinSupportedAPILevel start.");
    try {
      checkEngineState();
      int engineVer = EngineInfoManager.getBuildCounter(3);
      int minSdkLevel = mmsvManager.getSupportedMinAPILevel(2, engineVer);

      SDKLogger.normalLog(TAG, "getMinSupportedAPILevel done, api level: " + minSdkLevel);
      return minSdkLevel;
    } catch (Throwable e) {
      SDKLogger.normalLog(TAG, "getMinSupportedAPILevel error. " + e.toString());
      throw e;
    } finally {
      commandManager.destroyCommand(myCommand);
    }
  }

  /**
   * Package-private and without a command record; the state guard still applies.
   */
  int getProductCode() {
    int productCode;

    try {
      checkEngineState();
      productCode = MANAGER.getProductCode();

      SDKLogger.normalLog(TAG, "getProductCode done, " + productCode);
      return productCode;
    } catch (Throwable e) {
      SDKLogger.normalLog(TAG, "getProductCode error. " + e.toString());
      throw e;
    }
  }

  public String getSuarezVersion() {
    String version = null;
    SDKCommandManager.CommandInfo myCommand = commandManager.createCommand(6);
    SDKLogger.normalLog(TAG, "getSuarezVersion start.");
    try {
      checkEngineState();

      Map<String, String> enginesVersion = EngineInfoManager.getVersionAll(3);
      version = enginesVersion.get(Updater.SUAREZ);

      SDKLogger.normalLog(TAG, "getSuarezVersion done, result: " + version);
      return version;
    } catch (Throwable e) {
      SDKLogger.normalLog(TAG, "getSuarezVersion error. " + e.toString());
      throw e;
    } finally {
      commandManager.destroyCommand(myCommand);
    }
  }

  /**
   * The updater version is stored under the library file name "libupdater.so".
   */
  public String getUpdaterVersion() {
    String version = null;
    SDKCommandManager.CommandInfo myCommand = commandManager.createCommand(7);

    SDKLogger.normalLog(TAG, "getUpdaterVersion start.");
    try {
      checkEngineState();

      Map<String, String> enginesVersion = EngineInfoManager.getVersionAll(3);
      version = enginesVersion.get(Updater.LIB_NAME);

      SDKLogger.normalLog(TAG, "getUpdaterVersion done, result: " + version);
      return version;
    } catch (Throwable e) {
      SDKLogger.normalLog(TAG, "getUpdaterVersion error. " + e.toString());
      throw e;
    } finally {
      commandManager.destroyCommand(myCommand);
    }
  }

  @Override
  public Map<String, String> getVersionAll() throws IllegalStateException {
    SDKCommandManager.CommandInfo myCommand = commandManager.createCommand(5);
    try {
      checkEngineState();

      return EngineInfoManager.getVersionAll(3);
    } catch (Throwable e) {
      SDKLogger.normalLog(TAG, "getVersionAll error. " + e.toString());
      throw e;
    } finally {
      commandManager.destroyCommand(myCommand);
    }
  }

  /**
   * Command log records -400 when the engine is patchable and 0 otherwise. On an exception the
   * throwable is printed and the log set to null so finally does not also print a done line.
   */
  @Override
  public boolean isEnginePatchable() {
    boolean result = false;
    SDKCommandLog commandLog = new SDKCommandLog(3, false, 20);
    commandLog.printStart();

    SDKCommandManager.CommandInfo myCommand = commandManager.createCommand(20);

    SDKLogger.normalLog(TAG, "isEnginePatchable start.");
    try {
      checkEngineState();
      result = EngineInfoManager.isEnginePatchable(3);
      SDKLogger.normalLog(TAG, "isEnginePatchable done, " + result);
      return result;
    } catch (Throwable e) {
      SDKLogger.normalLog(TAG, "isEnginePatchable error. " + e.toString());
      commandLog.printThrowable(e);
      commandLog = null;
      throw e;
    } finally {
      commandManager.destroyCommand(myCommand);

      if (commandLog != null) {
        if (result)
          commandLog.printDone(-400);
        else
          commandLog.printDone(0);
      }
    }
  }

  /**
   * Requires INSTANCE and a loadable state (or 65792). It moves to state 66048, loads the library
   * from UPDATER_PATH, initialises it with the TelsaRix working dir and SDK_INT, sets the Android
   * id, moves to 513 and fills engine info. Load or init failures return -300 with the state
   * reverted; -401 from loading becomes PatchRequiredException. Any exception also tries unload,
   * reverts the state and is rethrown.
   */
  @Override
  protected int load() throws IllegalStateException, PatchRequiredException {
    int resultValue = -300;
    int oldState = getDefaultState();

    SDKCommandManager.CommandInfo myCommand = commandManager.createCommand(1);
    SDKLogger.normalLog(TAG, "load start.");

    try {
      if (INSTANCE == null)
        throw new IllegalStateException("Updater Context was not initialized.");

      // Saved so every failure path can return to the state held before this call.
      oldState = getState();

      if (oldState != 65792 && !isLoadable())
        throw new IllegalStateException("Updater is not loadable.");

      setState(66048);

      int errorCode = MANAGER.loadUpdater(UPDATER_PATH);
      if (errorCode < 0) {
        resultValue = -300;
        revertState(oldState);

        if (errorCode == -401) {
          throw new PatchRequiredException("Updater Patch required.");
        }
      } else {
        errorCode = MANAGER.initUpdater(WORKING_DIR_OF_TELSARIX, Build.VERSION.SDK_INT);
        if (errorCode < 0) {
          resultValue = -300;
          revertState(oldState);
        } else {
          if (MANAGER.setAndroidId(getAndroidId(context)) != 0) {
            throw new IllegalStateException(Updater.class.getName() + " Failed to set android id");
          }
          setState(513);
          // setEngineInfo runs checkEngineState, so it is called only after the state is moved to
          // 513.
          if (setEngineInfo() != 0)
            throw new IllegalStateException(Updater.class.getName() + " Engine unloaded or Failed to read " +
                    "version");
          resultValue = 0;
        }
      }

      SDKLogger.normalLog(TAG, "load done, result: " + resultValue);
      return resultValue;
    } catch (Throwable e) {
      SDKLogger.normalLog(TAG, "load error. " + e.toString());
      // Cleanup failures are swallowed so the original exception is the one rethrown.
      try {
        unload();
      } catch (Throwable allIgnored) {
      }
      revertState(oldState);
      throw e;
    } finally {
      commandManager.destroyCommand(myCommand);
    }
  }

  /**
   * Flag file lives in an "alac" dir under the working directory, shared with writeOperationFlag.
   */
  protected int readOperationFlag(Context context, StringBuffer operationFlag) {
    String dirOfAlac = getWorkingDirectory(context) + File.separator + "alac";
    return MANAGER.readOperationFlag(dirOfAlac, operationFlag);
  }

  protected int setDebugOption() {
    return MANAGER.setDebugOption();
  }

  /**
   * Fetches all versions from native code into a sorted TreeMap and registers them for engine 3
   * with MMSVManager's latest build counter for id 2. A negative native result is returned
   * unchanged; exceptions are logged and rethrown.
   */
  @Override
  protected int setEngineInfo() {
    int ret = -1;
    TreeMap<String, String> verAll = new TreeMap<String, String>();
    SDKCommandManager.CommandInfo myCommand = commandManager.createCommand(21);

    SDKLogger.normalLog(TAG, "setEngineInfo start.");
    try {
      checkEngineState();

      ret = MANAGER.getVersionAll(verAll);
      if (ret < 0) {
        SDKLogger.normalLog(TAG, "setEngineInfo error, result: " + ret);
        return ret;
      }

      EngineInfoManager.setEngineInfo(3, verAll, mmsvManager.getLatestBuildCounter(2));

      ret = 0;
      SDKLogger.normalLog(TAG, "setEngineInfo done.");
      return ret;
    } catch (Throwable e) {
      SDKLogger.normalLog(TAG, "setEngineInfo error. " + e.toString());
      throw e;
    } finally {
      commandManager.destroyCommand(myCommand);
    }
  }

  /**
   * Clears add-on licenses and the last update result first. When already unloaded, it only marks
   * state 1025 and clears INSTANCE. Otherwise it marks state 66560, clears pending tasks, waits
   * for the running one and unloads the task manager and then the library. A negative native
   * result gives -301 with the state reverted. Success sets state 1025 and clears INSTANCE and
   * MANAGER.
   */
  @Override
  protected int unload() throws IllegalStateException {
    SDKCommandLog commandLog = new SDKCommandLog(3, false, 2);
    SDKCommandManager.CommandInfo myCommand = commandManager.createCommand(2);
    SDKLogger.normalLog(TAG, "unload start.");

    int resultValue = -1;
    int oldState = getDefaultState();
    try {
      if (INSTANCE == null)
        throw new IllegalStateException("Updater Context was not initialized.");

      ADDON_LICENSES = null;
      LATEST_UPDATE_RESULT = -1;
      oldState = getState();

      if (isAlreadyUnloaded()) {
        setState(1025);
        resultValue = 0;
        INSTANCE = null;

        SDKLogger.normalLog(TAG, "already unloaded.");
        return resultValue;
      }

      setState(66560);
      // Pending work is cleared and locks released before waiting, so waitTask only covers the
      // task already running.
      updateTaskManager.clear();
      updateTaskManager.unlockIfNeedRestoreAll();
      // Blocks until the running task's latch reaches zero so the native library is not unloaded
      // during a task.
      waitTask(updateTaskManager);
      updateTaskManager.unload();
      resultValue = MANAGER.unloadUpdater();
      if (resultValue < 0) {
        resultValue = -301;
        revertState(oldState);
      } else {
        setState(1025);
        INSTANCE = null;
        MANAGER = null;
        resultValue = 0;
      }
      SDKLogger.normalLog(TAG, "unload done, result: " + resultValue);
      return resultValue;
    } catch (Throwable e) {
      SDKLogger.normalLog(TAG, "unload error. " + e.toString());
      commandLog.printThrowable(e);
      commandLog = null;
      revertState(oldState);
      throw e;
    } finally {
      commandManager.destroyCommand(myCommand);
      if (commandLog != null)
        commandLog.printDone(resultValue);
    }
  }

  /**
   * Validates arguments and reports by PCID, then records commands 30 and virtual 8 (with 2).
   * Under the instance lock it returns -19 without a network, -1001 when the network option is not
   * met, and otherwise submits an update with BASE_LICENSE. After submission the add-on flags are
   * refreshed outside the lock. Cleanup and reporting mirror authenticate, and thrown errors are
   * also sent as exceptions.
   */
  public int update(UpdateElement element, final UpdateCallback callback) throws IllegalArgumentException, IllegalStateException {
    if (element == null)
      throw new IllegalArgumentException("Invalid UpdateElement");
    if (callback == null)
      throw new IllegalArgumentException("Invalid UpdateCallback");

    SDKManager.prepareAndReportByPcid(this.context);

    SDKCommandManager.CommandInfo myCommand = commandManager.createCommand(30);
    final SDKCommandManager.CommandInfo myVirtualCommand = commandManager.createCommand(8, 2);

    SDKLogger.normalLog(TAG, "update called.");
    int ret = -1;
    boolean hasError = false;
    boolean updateRequested = false;
    try {
      synchronized (this) {
        checkEngineState();

        int networkType = SDKUtils.getConnectedNetworkType(element.getContext());
        if (networkType == NETWORK_NOT_CONNECTED) {
          ret = -19;
          SDKLogger.normalLog(TAG, "network not connected.");
        } else {
          SDKLogger.normalLog(TAG, "current network : " + networkType);

          // E.g. network type 0 with option 1 fails, giving -1001.
          if (!isValidNetworkOption(networkType, element.getNetworkOpt())) {
            ret = -1001;
            SDKLogger.normalLog(TAG, "failed to get network option.");
          } else {
            final UpdateElement fElement = element;
            ret = updateTaskManager.updateInternal(BASE_LICENSE, element, new UpdateTaskObserver() {
              SDKCommandManager.CommandInfo commandInfo;

              @Override
              public void prepare() {
                commandInfo = commandManager.createCommand(32);
              }

              @Override
              public int apply(int updateResult) {
                int res = 0;
                // Only a successful update refreshes TDS and MMSV data and the engine info; -11
                // means no MMSVManager, and other update results return 0 untouched.
                if (updateResult == 0) {
                  if (tdsManager != null) {
                    tdsManager.update();
                  }
                  if (mmsvManager != null) {
                    res = mmsvManager.update();
                    EngineInfoManager.updateEngineInfo();
                  } else {
                    res = -11;
                  }
                }
                return res;
              }

              @Override
              public void done(int result) {
                ArrayList<RootCheckInfo> checkInfoList = new ArrayList<>();

                // Written before anything else so updateForMaxAPILevel, waiting on the task latch,
                // reads this run's result.
                LATEST_UPDATE_RESULT = result;
                if (result == -1105) {
                  backUpSuarezConf(WORKING_DIR_OF_SUAREZ_BU, WORKING_DIR_OF_SUAREZ);
                }
                SDKLogger.normalLog(TAG, "update done. result: " + result);

                commandManager.destroyCommand(commandInfo);

                // After a successful update a synchronous root check runs when a RootChecker
                // exists; its result and first rule id are only logged.
                if (result == 0 && RootChecker.getInstance() != null) {
                  RootCheckElement rootCheckElement = new RootCheckElement.Builder(
                          Updater.this.getBaseContext()).setOptions(268435472).setMultiCheck(false).build();

                  int iResult = RootChecker.getInstance().startCheckSync(rootCheckElement, checkInfoList);
                  int ruleID = 0;
                  if (checkInfoList.size() > 0) {
                    RootCheckInfo info = checkInfoList.get(0);
                    if (info != null)
                      ruleID = info.getRuleID();
                  }
                  SDKLogger.normalLog(TAG, "hookiong result check, result: " + iResult + " ruleID = " + ruleID);
                }
                commandManager.destroyCommand(myVirtualCommand);
              }

              @Override
              public void cancel(int result) {
                // 0 and -1052 are not reported as cancel errors; other codes go to sendError under
                // module 9.
                if (result != 0 && result != -1052) {
                  AHLOHAClient.sendError(3, 9, result, fElement
                          .getOriginalRequestorName(20));
                }
              }

              @Override
              public void collect(int result) {
                // Every finished update tries to upload the SUarez log under module 8;
                // sendSuarezLog checks its own flag and limit.
                sendSuarezLog(8, result);
              }

              // Values are copied into finals for the Runnable that forwards them to the callback
              // on the main Looper.
              @Override
              public void updateProgress(int step, int progress, int currentIndex, int taskCount, int currentStep,
                                         int stepCount) {
                final int fStep = step;
                final int fProgress = progress;
                final int fCurrentIndex = currentIndex;
                final int fTaskCount = taskCount;
                final int fCurrentStep = currentStep;
                final int fStepCount = stepCount;

                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                  @Override
                  public void run() {
                    callback.onUpdateProgress(fStep, fProgress, fCurrentIndex, fTaskCount, fCurrentStep, fStepCount);
                  }
                });
              }

              @Override
              public void report(final int result, Object object) {
                final UpdateResult updateResult = (UpdateResult) object;
                final Handler handler = new Handler(Looper.getMainLooper());

                // The checks are independent, so one result can trigger several reports. -1111
                // sends the SUarez code and a crash file, and every result other than 0 and 2 also
                // goes to sendError, e.g. -1033 may be sent both once-only and as a general error.
                if (result == -1111) {
                  sendSUarezUnknownErr(8, result, updateResult.getSuarezRet());
                  sendSuarezCrashFile(8, result);
                }
                if (result == -1033) {
                  if (!isIgnoreAuthenticationFailLog() && updateResult.getRemainDays() < 0) {
                    sendErrorOnetime(8, result, BASE_LICENSE, makeDateStringFromToday
                            (updateResult.getRemainDays()));
                  }
                }
                if (result == -1101) {
                  sendErrorOnetime(8, result, "H" + updateResult.getHttpStatusCode
                          () + "C" + updateResult.getCurlErrorCode(), makeDateStringFromToday(updateResult
                          .getRemainDays()));
                }
                if (result == -1117) {
                  sendErrorOnetime(8, result, "H" + updateResult.getHttpStatusCode
                          () + "C" + updateResult.getCurlErrorCode(), makeDateStringFromToday(updateResult
                          .getRemainDays()));
                }
                if (result != 0 && result != 2) {
                  AHLOHAClient.sendError(3, 8, result, fElement.getOriginalRequestorName(20));
                }
                handler.post(new Runnable() {
                  @Override
                  public void run() {
                    // Results of 0 or more, including 2, complete; -1031, -100 and -102 all reach
                    // onCancel as -1031; every other code goes to onError unchanged.
                    if (result >= 0)
                      callback.onComplete(result, updateResult);
                    else if (result == -1031 || result == -100
                            || result == -102) /* CANCEL */
                      callback.onCancel(-1031, updateResult);
                    else if (result == -3017 || result == -401) {
                      callback.onError(result, updateResult);
                    } else
                      callback.onError(result, updateResult);
                  }
                });
              }
            });
            // Set whatever updateInternal returned, so the add-on refresh also runs when the task
            // was rejected.
            updateRequested = true;
          }
        }
      }
      if (updateRequested) {
        updateAddOnOperationFlag(element.getContext());
      }
    } catch (Throwable e) {
      hasError = true;
      SDKLogger.normalLog(TAG, "update call error. " + e.toString());
      AHLOHAClient.sendException(3, 8, e, element.getOriginalRequestorName(20));
      throw e;
    } finally {
      if (!hasError && ret != 0) {
        AHLOHAClient.sendError(3, 8, ret, element.getOriginalRequestorName(20));
      }

      if (ret != 0) {
        commandManager.destroyCommand(myVirtualCommand);
      }
      commandManager.destroyCommand(myCommand);
    }
    return ret;
  }

  /**
   * Starts a stable-engine update with a no-op callback and returns -28 unless it starts with 0 or
   * -3. After a one-second pause it waits for the task. It returns 0 only when the last result is
   * 0 or 2 and context supports the device SDK level. Only the thread recorded as owner can
   * receive -3017; every other failure is -28. The owner id is reset in finally.
   */
  public int updateForMaxAPILevel(final int countryCode,
                                  final SDKContext context, int tid) {
    try {
      if (updateTaskManager != null) {
        int ret = update(new UpdateElement.Builder(this.context).setCountryCode(countryCode).setNetworkOpt
                (NETWORK_OPTION.OPT_MOBILE_OR_WIFI).setStableEngineUpdate(true).build(), new UpdateCallback() {
          @Override
          public void onUpdateProgress(int step, int progress, int currentIndex, int taskCount, int currentStep, int stepCount) {
          }

          @Override
          public void onComplete(int result, UpdateResult updateResult) {
          }

          @Override
          public void onCancel(int result, UpdateResult updateResult) {
          }

          @Override
          public void onError(int result, UpdateResult updateResult) {
          }
        });
        // Only a fresh start (0) records this tid as owner; with -3 the caller just waits for the
        // update already in progress.
        if (ret == 0 || ret == -3) {
          if (ret == 0) {
            setUpdateCallTid(tid);
          }
          try {
            Thread.sleep(1000);
          } catch (Exception e) {

          }
        } else {
          return -28;
        }
      }
      waitTask(updateTaskManager);
      // Reads the shared last result, so every waiting thread sees the outcome of the same update.
      if (LATEST_UPDATE_RESULT == 0 || LATEST_UPDATE_RESULT == 2) {
        if (context.getMaxSupportedAPILevel() >= Build.VERSION.SDK_INT) {
          return 0;
        } else {
          return -28;
        }
      } else {
        if (tid == updateCallTid) {
          if (LATEST_UPDATE_RESULT == -3017) {
            return -3017;
          } else {
            return -28;
          }
        }
        return -28;
      }
    } catch (Exception e) {
      return -28;
    } finally {
      if (tid == updateCallTid) {
        updateCallTid = -1;
      }
    }
  }

  /**
   * Returns at once for a null task, a null latch or a latch already at zero; otherwise it blocks
   * until the count reaches zero, and an interruption is printed and ends the wait.
   */
  protected void waitTask(PrePendingTask pendingTask) {
    if (pendingTask == null)
      return;

    CountDownLatch latch = pendingTask.getLock();
    if (latch == null || latch.getCount() == 0)
      return;
    try {
      latch.await();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Counterpart of readOperationFlag, using the same "alac" directory.
   */
  protected int writeOperationFlag(Context context, int flags) {
    String dirOfAlac = getWorkingDirectory(context) + File.separator + "alac";
    return MANAGER.writeOperationFlag(flags, dirOfAlac);
  }

  protected static String getCommandHistoryNativePath(Context context) {
    return SDKContext.getCommnandLogDirectory(context) + File.separator + NATIVE_MODULE_DIR;
  }

  protected static String getCommandHistoryPath(Context context) {
    return SDKContext.getCommnandLogDirectory(context) + File.separator + MODULE_DIR;
  }

  /**
   * Sets the flag only for the length of cancel and puts it back to true after it returns.
   */
  int cancel(boolean isLog) {
    cmdLogLoggable = isLog;
    int ret = cancel();
    cmdLogLoggable = true;
    return ret;
  }

  /**
   * Clears the static references without unloading native code; used when setup fails before load.
   */
  static void destroy() {
    INSTANCE = null;
    MANAGER = null;
  }

  protected static String[] getExclusionsFromReports() {
    return REPORT_EXCLUSION_DIRS;
  }

  /**
   * Returns null before setContext succeeds or after unload.
   */
  static Updater getInstance() throws IllegalStateException {
    return INSTANCE;
  }

  /**
   * -1 until an update finishes and again after unload.
   */
  protected static int getLastestUpdateResult() {
    return LATEST_UPDATE_RESULT;
  }

  /**
   * The network type must be at least the option, and type 3 is accepted only with option 0. E.g.
   * (1, 1) passes, (0, 1) fails, (3, 0) passes and (3, 1) fails.
   */
  private boolean isValidNetworkOption(int networkType, int option) {
    if (networkType < option)
      return false;

    // network type 3 is only accepted with option 0
    return (networkType != 3 || option == 0);
  }

  @Override
  protected String getModuleName() {
    return TAG;
  }

  /**
   * Must be called before the first setContext for the licenses to be checked there; unload sets
   * the array back to null.
   */
  static void setAddOnLicense(String[] addOnLicenses) {
    ADDON_LICENSES = addOnLicenses;
  }

  public static class UPDATE_STEP {
    public static final int AUTHENTICATION = 1;

    public static final int FILE_DOWNLOAD = 2;

    public static final int FILE_CHANGE = 3;
  }

  public static class AUTHENTICATION_RESULT {

    public static final int AUTH_PARAM_ERROR = -1;
    public static final int AUTH_FAILED = 2;

    public static final int AUTH_UNREGISTERED_LICENSE = 51;
    public static final int AUTH_EXPIRED_AND_TERM_OF_SERVICE_30_DAYS = 54;
    public static final int AUTH_EXPIRED_COMPLETELY = 55;
    public static final int AUTH_LEFT_A_LITTLE = 53;
    public static final int AUTH_NORMAL_LICENSE = 52;

    public static final int AUTH_REGISTER_EXCEEDED = 81;
    public static final int AUTH_REGISTER_DELETED = 82;
  }

  public static class GSI_AUTHENTICATION_RESULT {
    public static final int AUTH_OK = 2000; /* 정상 */
    public static final int AUTH_ADDITIONAL_SERVICE_PERIOD = 2001;
    public static final int AUTH_UNREGISTERED_PRODUCT = 2002; /* 비등록 제품 */
    public static final int AUTH_BLOCKED_ACTIVATION_CODE = 2003; /* 정지된 일련번호 */
    public static final int AUTH_EXPIRED = 2004; /* 기간 만료 */
    public static final int AUTH_BLOCKED_DEVICE = 2005; /* 정지된 제품 */
    public static final int AUTH_OVER_REGISTRATION = 2006; /* 중복 등록 */
    public static final int AUTH_UNREGISTER_OK = 2007;
  }

  public static class SERIAL_ENCODING {
    public static final int NONE = 0;
    public static final int ENCODING = 1;
  }

  public static class UPDATE_SERVER {
    public static final int CUSTOM_SERVER = 0;
    public static final int DEFUALT_SERVER = 1;
  }

  public static class UPDATE_SET {
    public static int NONE = 0;
    public static int SES = 1;
    public static int OES = 2;
    public static int NES = 3;
  }
}
