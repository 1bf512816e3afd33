/*
 * Base context for an engine module. It fixes working paths under the app's files directory,
 * tracks a bit-coded lifecycle state and checks the device API level against a range that a
 * subclass reports. The constructor captures the application context and paths, then loads SDK
 * metadata. initialize later uses that metadata's size and modification time to decide which
 * bundled assets to copy. State setters are synchronized, and setState carries the pending flag
 * across. Static helpers derive standard paths from any Context.
 */
package com.telsarix.enginesdk;

import android.content.Context;
import android.os.Build;

import com.telsarix.enginesdk.exception.PatchRequiredException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import org.json.JSONException;

public abstract class SDKContext {
    @SuppressWarnings("WeakerAccess")
    protected static class STATE {
        protected static final int STATE_DEFAULT = 0;
        protected static final int STATE_INITIALIZED = 0x101;
        protected static final int STATE_LOADED = 0x201;
        protected static final int STATE_UNLOADED = 0x401;
        protected static final int STATE_RESTORED = 0x301;

        protected static final int STATE_ING = 0x10000;
        protected static final int STATE_INITIALIZING = 0x10100;
        protected static final int STATE_LOADING = 0x10200;
        protected static final int STATE_UNLOADING = 0x10400;
        protected static final int STATE_RESTORING = 0x10300;

        protected static final int STATE_PENDING = 0x20000;
        protected static final int STATE_LOCKED = 0x40000;
    }

    static final String ASSET_INTERNAL_PATH_OF_ENGINE = "telsarix/engine/";
    /**
     * Starts with a separator so it can follow the absolute files path directly, and ends with a
     * slash, so the working directory does too.
     */
    static final String WORKING_DIR_OF_ENGINE = File.separator + "telsarix/engine/";
    static final String AHLOHA_DIR = "ahloha/";
    static final String COMMAND_LOG_DIR = "cmd/";
    static final String MDTI_POLICY_DIR = "policy/";
    static final String ERROR_HISTORY_DIR = "er_history/";
    static final String AMBASS_DIR = "Ambass/";
    static final String SUAREZ_DIR = "SUarez/";
    static final String LOG_DIR = "log/";
    static final String DEBUG_LOG_DIR = "log/debug/";
    static final String NORMAL_LOG_DIR = "log/normal/";
    static final String MMSV2_FILE_NAME = "mmsv2.ini";
    static final String LOG_FILE_NAME = "all.log";
    /**
     * initialize treats these file names, matched on the last path component, as updatable.
     */
    static final String[] UPDATED_FILES = { "v3mobiled.v3d", "v3mobiled2.v3d", "v3mobilen.v3d", "rootchecker2.rcd", "mdti.mtd" };
    static final int AHLOHA_ORIGINAL_REQUESTOR_MAX_LEN = 20;

    private static final String TAG = "SDKContext";

    final String LOCAL_ROOT_DIR;
    final String LOCAL_WORKING_DIR;
    final ArrayList<String> UPDATED_FILES_LIST;

    private final Context BASE_CONTEXT;

    /**
     * After construction, this is read and written only through the synchronized methods below.
     */
    private int CONTEXT_STATE;

    /**
     * SDKMetaData.loadSDKMetaData runs only after the fields are set. Anything it throws
     * propagates, and no context is created.
     */
    protected SDKContext(Context hostAppContext) throws IllegalArgumentException, IOException, JSONException {
        CONTEXT_STATE = STATE.STATE_DEFAULT;
        BASE_CONTEXT = hostAppContext.getApplicationContext();
        LOCAL_ROOT_DIR = BASE_CONTEXT.getFilesDir().getAbsolutePath();
        LOCAL_WORKING_DIR = LOCAL_ROOT_DIR + WORKING_DIR_OF_ENGINE;
        UPDATED_FILES_LIST = new ArrayList<>(Arrays.asList(UPDATED_FILES));

        SDKMetaData.loadSDKMetaData(hostAppContext);
    }

    public Context getBaseContext() {
        return BASE_CONTEXT;
    }

    public abstract Map<String, String> getVersionAll() throws IllegalStateException;

    public abstract boolean isEnginePatchable();

    public abstract int getMinSupportedAPILevel() throws IllegalStateException;

    public abstract int getMaxSupportedAPILevel() throws IllegalStateException;

    /**
     * Throws when the device is below the minimum, and returns 0 at or below the maximum. Above
     * the maximum it throws if isUpdate is set, if Updater.getLastestUpdateResult() is 0 or 2, or
     * if reasons is -1; otherwise it returns -27. For example, with a range of 10 to 27, device
     * 28, isUpdate false, update result 1 and reasons 0, the result is -27.
     */
    protected int checkSupportedAPILevel(int reasons, boolean isUpdate) throws UnsupportedOperationException {
        int minOfSupported = getMinSupportedAPILevel();
        int currentOfAndroidDevice = Build.VERSION.SDK_INT;

        if(minOfSupported > currentOfAndroidDevice) {
            throw new UnsupportedOperationException(toString() + " cannot support api level " + currentOfAndroidDevice + ".");
        }

        int maxOfSupported = getMaxSupportedAPILevel();
        if(maxOfSupported >= currentOfAndroidDevice) {
            return 0;
        }

        int result = Updater.getLastestUpdateResult();

        if(isUpdate || 0 == result || 2 == result) {
            throw new UnsupportedOperationException(toString() + " cannot support api level " + currentOfAndroidDevice + ".");
        } else {
            switch (reasons) {
                case -1:
                    throw new UnsupportedOperationException(toString() + " cannot support api level " + currentOfAndroidDevice + ".");
                default:
                    // Device is newer than the supported maximum
                    return -27;
            }
        }
    }



    protected abstract int setEngineInfo();

    protected synchronized int getState() {
        return CONTEXT_STATE;
    }

    /**
     * True only when every bit of state is set. hasState(STATE_ING) is true for any in-progress
     * phase, and hasState(STATE_DEFAULT) is always true.
     */
    protected synchronized boolean hasState(int state) {
        return (CONTEXT_STATE & state) == state;
    }

    /**
     * Uses an exact comparison, so a loaded context with PENDING or LOCKED set is not runnable,
     * unlike with isLoaded.
     */
    protected boolean isRunnable() {
        return getState() == STATE.STATE_LOADED;
    }

    /**
     * LOCKED alone does not block loading; only the default state, an in-progress phase or PENDING
     * does.
     */
    protected boolean isLoadable() {
        int state = getState();

        return state != STATE.STATE_DEFAULT
                && (state & STATE.STATE_ING) == 0
                && (state & STATE.STATE_PENDING) == 0
                ;
    }

    /**
     * Compares exact values, so a settled phase carrying PENDING or LOCKED does not count as
     * unloaded.
     */
    protected boolean isAlreadyUnloaded() {
        int state = getState();

        return state == STATE.STATE_DEFAULT
                || state == STATE.STATE_INITIALIZED
                || state == STATE.STATE_UNLOADED
                || state == STATE.STATE_RESTORED
                ;
    }

    protected boolean isLoaded() {
        // Masks out PENDING and LOCKED. For example, 0x60201 becomes 0x201, which counts as
        // loaded.
        return (getState() & ~(STATE.STATE_PENDING | STATE.STATE_LOCKED)) == STATE.STATE_LOADED;
    }

    protected boolean isPending() {
        return (getState() & STATE.STATE_PENDING) != 0;
    }

    protected boolean isLocked() {
        return (getState() & STATE.STATE_LOCKED) != 0;
    }

    protected int getDefaultState() {
        return STATE.STATE_DEFAULT;
    }

    protected synchronized void setStatePending(boolean isPending) {
        if(isPending) {
            CONTEXT_STATE |= STATE.STATE_PENDING;
        } else {
            CONTEXT_STATE &= ~STATE.STATE_PENDING;
        }
    }

    protected synchronized void setStateLock(boolean isLock) {
        if(isLock) {
            CONTEXT_STATE |= STATE.STATE_LOCKED;
        } else {
            CONTEXT_STATE &= ~STATE.STATE_LOCKED;
        }
    }

    /**
     * Replaces the phase and drops LOCKED but keeps PENDING. For example, from 0x60201,
     * setState(0x10400) leaves 0x30400.
     */
    protected synchronized void setState(int state) {
        int lastContextState = CONTEXT_STATE;

        CONTEXT_STATE = state;

        if((STATE.STATE_PENDING & lastContextState) != 0) {
            CONTEXT_STATE |= STATE.STATE_PENDING;
        }
    }

    protected synchronized void revertState(int state) {
        // STATE_DEFAULT means there is nothing to revert to, so the current state is kept.
        if(state == STATE.STATE_DEFAULT) {
            return;
        }
        setState(state);
    }

    protected abstract int load() throws IllegalStateException, PatchRequiredException;

    protected abstract int unload() throws IllegalStateException;

    protected abstract String getModuleName();

    /**
     * SDKCommandManager rejects a null or empty value here and builds every command file path
     * under it.
     */
    protected abstract String getCommandHistoryPath();

    protected abstract String getCommandHistoryNativePath();

    /**
     * Copies each asset (the map key) into the working directory, named after the last component
     * of its target (the map value, or the key when the value is null). Returns the last copy's
     * result, or 0 if nothing was copied. A negative copy result throws and stops the loop,
     * leaving earlier copies in place.
     */
    protected int initialize(HashMap<String, String> updatedFileMap) throws IllegalArgumentException, IOException, NoSuchElementException {
        if(updatedFileMap == null || updatedFileMap.isEmpty()) {
            throw new IllegalArgumentException("File Set is empty.");
        }
        Set<String> updatedFileKeys = updatedFileMap.keySet();
        SDKVerify sdkVerify = new SDKVerify();
        int result = 0;

        for (String with : updatedFileKeys) {
            String to = updatedFileMap.get(with);

            if (to == null) {
                to = with;
            }

            String withKey = new File(with).getPath();

            // A missing target reads 0 for both length and lastModified, so it is copied unless
            // the recorded values are also 0.
            long mtime = SDKMetaData.getLong(withKey, "mtime");
            long size = SDKMetaData.getLong(withKey, "size");

            // Only the target's file name is kept. For example, a/b/c.v3d becomes <working
            // dir>/c.v3d.
            String toPath = LOCAL_WORKING_DIR + File.separator + new File(to).getName();

            File toFile = new File(toPath);

            long toSize = toFile.length();
            long toMtime = toFile.lastModified();

            // When sdkVerify accepts the target, it is kept if it is newer than the recorded mtime
            // (for example 1000 against 2000) or matches both mtime and size. Otherwise it falls
            // through to the copy below. A target it rejects is copied at once.
            if (isUpdatedFile(with)) {
                if (sdkVerify.checkValidSignatureExists(toPath)) {
                    if(mtime < toMtime) {
                        continue;
                    } else if(mtime == toMtime && size == toSize) {
                        continue;
                    }
                } else {
                    result = SDKUtils.copyFromAsset(BASE_CONTEXT, withKey, toPath, mtime);

                    if(result < 0) {
                        throw new IOException("Initialize failed - " + toString());
                    }

                    continue;
                }
            } else {
                // Other files are copied unless both size and mtime match.
                if (size == toSize && mtime == toMtime) {
                    continue;
                }
            }
            result = SDKUtils.copyFromAsset(BASE_CONTEXT, withKey, toPath, mtime);

            if(result < 0) {
                throw new IOException("Initialize failed - " + toString());
            }
        }
        return result;
    }

    private boolean isUpdatedFile(String filePath) {
        // split takes a regex, so a backslash separator must be escaped. For example,
        // telsarix/engine/mdti.mtd yields mdti.mtd, which is in the list.
        String[] pathSplit = filePath.split(
                File.separator.equals("\\")
                        ? "\\\\"
                        : File.separator
        );
        String fileName = pathSplit[pathSplit.length - 1];

        return UPDATED_FILES_LIST.contains(fileName);
    }

    /**
     * Gives the same value as LOCAL_WORKING_DIR but needs no instance.
     */
    protected static String getWorkingDirectory(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return context.getFilesDir().getAbsolutePath() + WORKING_DIR_OF_ENGINE;
    }

    /**
     * Based on the app's external files directory rather than the working directory.
     */
    protected static String getWorkingExternalDirectory(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return context.getExternalFilesDir(null) + File.separator;
    }

    protected static String getAhlohaDirectory(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + AHLOHA_DIR;
    }

    protected static String getCommnandLogDirectory(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + COMMAND_LOG_DIR;
    }

    protected static String getMDTIPolicyDirectory(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + MDTI_POLICY_DIR;
    }

    protected static String getErrorHistoryDirectory(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + ERROR_HISTORY_DIR;
    }

    protected static String getAmbassDir(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + AMBASS_DIR;
    }

    protected static String getSuarezDir(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + SUAREZ_DIR;
    }

    protected static String getLogDirectory(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + LOG_DIR;
    }

    protected static String getDebugLogDirectory(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + DEBUG_LOG_DIR;
    }

    protected static String getNormalLogDirectory(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + NORMAL_LOG_DIR;
    }

    protected static String getMMSVFilePath(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        return getWorkingDirectory(context) + File.separator + MMSV2_FILE_NAME;
    }

    /**
     * Both cache files sit directly in the working directory, not in a subfolder.
     */
    protected static String getStoreScanCachePath(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        return getWorkingDirectory(context) + File.separator + "ads.res.cache";
    }

    protected static String getStoreCachePath(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        return getWorkingDirectory(context) + File.separator + "store.cache";
    }
}
