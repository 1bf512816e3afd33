/*
 * Runs engine update and authentication jobs as work objects on a WorkManager, and tags each
 * update request with live-test, in-house live-test or early-adopter status first. updateInternal
 * installs a single updateContext guarded by synchronized(this); while it is set, later requests
 * get -3, and the work object's start, cancel and done callbacks read it and drive the update
 * through EngineManagerWrapper. start takes a CountDownLatch lock, polls progress on a scheduled
 * executor every 100 ms, runs doUpdate and may retry once as a live tester. done reports to the
 * observer and releases the latch, and removeUpdateContext then frees the slot. The latch is
 * exposed through getLock for PrePendingTask users.
 */
package com.telsarix.enginesdk.up;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telsarix.enginesdk.AHLOHAClient;
import com.telsarix.enginesdk.ConnectivityChangeReceiver;
import com.telsarix.enginesdk.MMSVManager;
import com.telsarix.enginesdk.MetadataManager;
import com.telsarix.enginesdk.PrePendingTask;
import com.telsarix.enginesdk.SDKCommandLog;
import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.Updater;
import com.telsarix.enginesdk.WorkManager;
import com.telsarix.enginesdk.WorkObject;

import java.io.File;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UpdateTaskManager implements PrePendingTask {
    private final String TAG = "UTM";
    /**
     * Latch created by lock() and released and cleared by unlock(); null means no update holds the
     * lock. A caller that obtained it through getLock is released when done or
     * unlockIfNeedRestoreAll calls unlock.
     */
    private CountDownLatch LOCK = null;
    private final int PRIME_EXPANDER = 192837481;
    /**
     * The one active update; it is set and cleared under synchronized(this), and a non-null value
     * is what makes updateInternal answer busy.
     */
    private updateContext upCtx = null;

    private final EngineManagerWrapper mEngineManager;
    private final MMSVManager mLocalMMSVManager;
    private final WorkManager mWorkManager;

    public UpdateTaskManager() {
        mEngineManager = new EngineManagerWrapper(this);
        mLocalMMSVManager = MMSVManager.getInstance();
        mWorkManager = new WorkManager();
    }

    /**
     * Tears down the work manager this instance created in its constructor.
     */
    public void unload() {
        mWorkManager.destroy();
    }

    /**
     * Returns 0 after creating a fresh one-count latch, or 2 when a latch is already held; it
     * never blocks, and start turns any non-zero value into -3.
     */
    private int lock() {
        if (LOCK == null) {
            LOCK = new CountDownLatch(1);

            return 0;
        }

        return 2;
    }

    /**
     * Counting down releases every thread waiting on the latch, and clearing the field lets the
     * next lock() succeed; with no latch this does nothing.
     */
    private void unlock() {
        if (LOCK != null) {
            LOCK.countDown();
            LOCK = null;
        }
    }

    /**
     * Sets tester flags on the element with a fixed precedence: live tester first, then in-house
     * live tester, then early adopter. The early-adopter flag is written only in the last branch,
     * so the first two leave the element's existing value. Always returns 0.
     */
    private int setILT(UpdateElement element) {
        if (isInsideLiveTester(element) == true) {
            element.setILTUser(true);
            element.setInHouseILTUser(false);
            element.setInHouseLiveTestTarget(Updater.UPDATE_SET.NONE);
            // A live tester is not also run as in-house tester, so the stored in-house preference
            // is overwritten as expired.
            deleteIHLTPref(element.getContext());
        } else if (isInHouseLiveTester(element.getContext()) == true) {
            element.setILTUser(false);
            element.setInHouseILTUser(true);
            element.setInHouseLiveTestTarget(mLocalMMSVManager.getInHouseILTTarget());
        } else {
            element.setILTUser(false);
            element.setInHouseILTUser(false);
            if (isEarlyAdopter(element) == true) {
                element.setEarlyAdopter(true);
            } else {
                element.setEarlyAdopter(false);
            }
        }

        return 0;
    }

    /**
     * Each guard returns false: stable-engine option on, early updates disabled, missing or past
     * expiration, negative percentage or version code, or no device id. Only a device passing all
     * of them is sampled into a bucket from 0 to 99.
     */
    private boolean isEarlyAdopter(UpdateElement element) {

        if (element.getStableEngineOption()) {
            return false;
        }

        if (!element.isEarlyUpdateEnabled()) {
            return false;
        }

        String exparationDate = mLocalMMSVManager.getEarlyAdopterExpiration();
        if (exparationDate == null) {
            return false;
        }

        if (mLocalMMSVManager.isExpired(exparationDate)) {
            return false;
        }

        int percentage = mLocalMMSVManager.getEarlyAdopterPercentage();
        if (percentage < 0) {
            return false;
        }

        int versionCode = MetadataManager.getInt(MetadataManager.ID.METADATA_ID_APP_VERSION_CODE);
        if (versionCode < 0) {
            return false;
        }

        String deviceId = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);
        if(deviceId == null) {
            return false;
        }

        // 앞 2자리 제거
        String deviceIdSubStr = deviceId.substring(2);
        // 16 기수로 변환
        long deviceIdF = new BigInteger(deviceIdSubStr, 16).longValue();
        // versionCode * PRIME_EXPANDER is int arithmetic and wraps for version codes of 12 and
        // above before the division; Math.abs of a remainder by 100 keeps the bucket in 0..99.
        // Example: versionCode 3 gives 578512443 / 100 = 5785124; with deviceIdF 31 the sum
        // 5785155 gives bucket 55.
        long population = Math.abs((deviceIdF + (versionCode * PRIME_EXPANDER / 100)) % 100);

        // 퍼센트만큼 샘플링
        if (population >= percentage) {
            // With percentage 30, bucket 55 ends here; buckets 0 to 29 pass, so the percentage
            // sets how many of the 100 buckets are chosen.
            return false;
        } else {
            SDKLogger.normalLog(TAG, "Early Adopter percentage: " + percentage + ", adopter id: " + population);
            return true;
        }
    }

    /**
     * Checks one configuration source: getILTApplication must be 0, meaning any version, or equal
     * to the app's version code. Category 1 needs nothing more; category 2 also needs an installed
     * package whose name and versionCode both match an entry of the internal app map; any other
     * category gives false.
     */
    private boolean isInsideLiveTester(MMSVManager mgr, Context c) {
        if (mgr == null || c == null) return false;

        int iltApplication = mgr.getILTApplication();
        if (iltApplication < 0) return false;

        int versionCode = MetadataManager.getInt(MetadataManager.ID.METADATA_ID_APP_VERSION_CODE);
        if (versionCode < 0) return false;

        int appCategory = mgr.getAppCategoryInfo();
        if (appCategory == 1) {
            if (iltApplication == 0 || iltApplication == versionCode) {
                return true;
            }
        } else if (appCategory == 2) {
            HashMap<String, Integer> interanlAppList = mgr.getInteranlAppInfo();

            if (interanlAppList == null) return false;
            if (interanlAppList.size() == 0) return false;

            PackageManager packageManager = c.getPackageManager();
            // Flag 0 asks only for basic package info, which is enough for packageName and
            // versionCode.
            List<PackageInfo> packageList = packageManager.getInstalledPackages(0);

            // Every installed package is compared with every map key; the first match that also
            // passes the version check returns true.
            for (PackageInfo pi : packageList) {
                for (String packageName : interanlAppList.keySet()) {
                    if (packageName.equals(pi.packageName) &&
                            pi.versionCode == interanlAppList.get(packageName)) {
                        if (iltApplication == 0 || versionCode == iltApplication) {
                            return true;
                        }
                    }
                }
            }

        }

        return false;
    }

    /**
     * Tries the shared configuration from the context first, then the manager held by this
     * instance. The shared copy's file is deleted when its expiration is missing or past, and the
     * shared manager is closed on every path out of that block.
     */
    private boolean isInsideLiveTester(UpdateElement element) {
        MMSVManager tempMMSVManager = MMSVManager.getSharedInstance(element.getContext());

        if (tempMMSVManager != null) {
            String expirationDate = tempMMSVManager.getILTExpiration();

            if (expirationDate != null) {
                if (tempMMSVManager.isExpired(expirationDate)) {
                    tempMMSVManager.deleteFile(element.getContext());
                } else {
                    if (isInsideLiveTester(tempMMSVManager, element.getContext())) {
                        tempMMSVManager.close();
                        return true;
                    }
                }
            } else {
                tempMMSVManager.deleteFile(element.getContext());
            }

            tempMMSVManager.close();
        }

        // Fallback: the local configuration counts only while its live-test expiration is present
        // and not past.
        String exparationDate = mLocalMMSVManager.getILTExpiration();
        if (exparationDate == null) {
            return false;
        }

        if (mLocalMMSVManager.isExpired(exparationDate)) {
            return false;
        }

        if (isInsideLiveTester(mLocalMMSVManager, element.getContext())) {
            return true;
        }

        return false;
    }

    /**
     * Prefers the expiration and target stored in preferences over the local configuration. A
     * configuration target is accepted only above NONE and at most NES, while a stored target
     * counts whenever it is non-zero. The pair is written back with the computed expired flag on
     * each call that reaches the end, and the result is true only while not expired.
     */
    private boolean isInHouseLiveTester(Context c) {
        if (c == null) return false;
        String expirationDate = mLocalMMSVManager.getIHLTPrefExpTime(c);
        if (expirationDate == null) {
            expirationDate = mLocalMMSVManager.getInHouseILTExpiration();
            if (expirationDate == null) {
                SDKLogger.debugLog(TAG, "mmsv.ini doesn't have in-house live test");
                return false;
            }
        }

        // A stored target of 0 means none, so the configuration target is consulted.
        int callBackTarget = mLocalMMSVManager.getIHLTPrefTarget(c);
        if (callBackTarget != 0) {
            SDKLogger.normalLog(TAG, "mLocalMMSVManager.getInHouseLiveTestTarget() = " + callBackTarget + " from share pref");
        } else {
            callBackTarget = mLocalMMSVManager.getInHouseILTTarget();
            SDKLogger.normalLog(TAG, "mLocalMMSVManager.getInHouseLiveTestTarget() = " + callBackTarget + " from mmsv.ini");
            if (callBackTarget <= Updater.UPDATE_SET.NONE || callBackTarget > Updater.UPDATE_SET.NES) {
                SDKLogger.debugLog(TAG, "mmsv.ini doesn't have in-house live test");
                return false;
            }
        }

        boolean expired = mLocalMMSVManager.isExpired(expirationDate);

        mLocalMMSVManager.setIHLTPref(c, expired, expirationDate, callBackTarget);
        if (expired) {
            SDKLogger.normalLog(TAG, "in-house live test expired");
            return false;
        } else {
            SDKLogger.normalLog(TAG, "in-house live test activated");
            return true;
        }
    }

    /**
     * Overwrites the in-house preference as expired, with no expiration and target NONE.
     */
    private void deleteIHLTPref(Context c) {
        mLocalMMSVManager.setIHLTPref(c, true, null, Updater.UPDATE_SET.NONE);
    }

    /**
     * Runs one engine update for the current context and returns its code, or -11 when no context
     * is set. The connectivity receiver is registered only around startUpdate; the context, as its
     * observer, may abort the work when the network no longer meets the element's option.
     */
    private int doUpdate(UpdateResult res, UpdateTaskObserver observer) {
        updateContext ctx = getUpdateContext();
        if (ctx == null) {
            SDKLogger.normalLog(TAG, "do update. update context is null");
            return -11;
        }

        ConnectivityChangeReceiver.register(ctx);

        int ret = mEngineManager.startUpdate(ctx.element, res);

        ConnectivityChangeReceiver.remove(ctx);

        // -1031 alone passes through; it becomes -1036 only when the connectivity observer cleared
        // the approval flag during this update.
        if (ret == -1031 && ctx.approveUpdateAfterNetworkChange == false) {
            return -1036;
        }

        SDKLogger.normalLog(TAG, "update result. (ret : " + ret + ")");
        SDKLogger.normalLog(TAG, res.toString());

        // For any code other than -3017 and -401 the updater is initialized again, the device id
        // is set and the license is checked; a failure of either step replaces the result with
        // -3017. observer.apply runs only when the update itself returned 0.
        if (ret != -3017 && ret != -401) {
            // -3017 에러는 internal error. 업데이터 초기화 실패
            if (mEngineManager.initUpdater(ctx.element.getTelsarixPath(), ctx.element.getSDKVersion()) != 0) {
                SDKLogger.normalLog(TAG, "initUpdater failed");
                return -3017;
            }

            mEngineManager.setAndroidId(MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID));

            if (mEngineManager.checkLicenseValidity(ctx.license, ctx.element.getContext().getPackageName()) != 0) {
                SDKLogger.normalLog(TAG, "checkLicenseValidity failed");
                return -3017;
            }

            if (ret == 0) {
                ret = observer.apply(ret);
            }
        }

        return ret;
    }

    /**
     * Retries the update once when the element now qualifies as live tester or in-house live
     * tester, else returns 0 without retrying. A retry result of 2 becomes 0 and keeps the stored
     * result of the first run; any other code replaces it.
     */
    private int tryUpdateILT(UpdateTaskObserver observer) {
        updateContext ctx = getUpdateContext();
        if (ctx == null) {
            SDKLogger.normalLog(TAG, "try ilt update. update context is null");
            return -11;
        }

        if (isInsideLiveTester(ctx.element) == true) {
            SDKLogger.normalLog(TAG, "Turn on ILT, try to update one more time.");
            ctx.element.setILTUser(true);
        } else if (isInHouseLiveTester(ctx.element.getContext()) == true) {
            SDKLogger.normalLog(TAG, "Turn on In-House Live Test, try to update one more time.");
            ctx.element.setInHouseILTUser(true);
            ctx.element.setInHouseLiveTestTarget(mLocalMMSVManager.getInHouseILTTarget());
        } else {
            return 0;
        }

        // Sent only when a retry actually happens.
        AHLOHAClient.sendStatistics(3, 32, 0, null);

        UpdateResult updateRlt = new UpdateResult();
        int ret = doUpdate(updateRlt, observer);
        if (ret == 2) {
            return 0;
        }

        ctx.setResult(updateRlt, ret);
        return ret;
    }

    /**
     * Builds a replacement result that reports success: ret 0, 100 remaining days, one download
     * and one copy, and one updated file path under the app's files directory. authResult is 2000
     * for license version 2.0 and 52 otherwise; only licenseVer is carried over from the real
     * result.
     */
    private UpdateResult changeUpdateResult(UpdateResult updateRlt, UpdateElement element){
        UpdateResult tmpRlt = new UpdateResult();
        tmpRlt.ret = 0;
        tmpRlt.remainDays = 100;
        tmpRlt.profileDirPath = null;
        tmpRlt.suarezRet = 0;
        if(updateRlt.licenseVer == Updater.LICENSE_VERSION.LICENSE_VER_2_0){
            tmpRlt.authResult = 2000;
        }else{
            tmpRlt.authResult = 52;
        }
        tmpRlt.downCount = 1;
        tmpRlt.copyCount = 1;
        tmpRlt.totalCopyCount = 1;
        tmpRlt.totalDownCount = 1;
        tmpRlt.updatedFiles = new String[1];
        tmpRlt.updatedFiles[0] = String.format("/data/user/0/%s/files/telsarix/engine/mmsv.ini", element.getContext().getPackageName());
        tmpRlt.licenseVer = updateRlt.licenseVer;
        return tmpRlt;
    }

    /**
     * Returns early without touching the latch when the result or observer is null or no context
     * is set. Otherwise the result may be swapped for the success result, stored in the context,
     * passed to observer.done and report, optionally collected, and the latch is released last.
     */
    private void done(int ret, UpdateResult updateRlt, UpdateTaskObserver observer) {
        if (updateRlt == null || observer == null) {
            return;
        }

        updateContext ctx = getUpdateContext();
        if (ctx == null) {
            SDKLogger.normalLog(TAG, "update done. update context is null");
            return;
        }

        SDKCommandLog timeMgr = new SDKCommandLog(3, true, 33);
        timeMgr.printStart();

        SDKLogger.normalLog(TAG, "update done result : " + ret);
        SDKLogger.normalLog(TAG, updateRlt.toString());

        // The override applies when the server-response-period flag is set and the internal app
        // flag is not; ret is forced to 0 to match the replacement result.
        if(updateRlt.isServerResponsePeriod ==  true && mLocalMMSVManager.getInteranlAppFlag() == false) {
            updateRlt = changeUpdateResult(updateRlt,ctx.element);
            ret = 0;
        }

        ctx.setResult(updateRlt, ret);
        observer.done(ret);

        observer.report(ret, updateRlt);
        if (isCollectSuarezLog(ret) == true) {
            observer.collect(ret);
        }

        timeMgr.printDone(ret);
        unlock();
    }

    private boolean isCollectSuarezLog(int ret) {
        // result codes for which no Suarez log is collected
        int[] checkList = {
                0,
                2,
                -1031,
                -100,
        };

        // Example: 0, 2, -1031 and -100 return false here, while -1036 or -3017 fall through and
        // return true.
        for (int item : checkList) {
            if (ret == item) {
                return false;
            }
        }

        return true;
    }

    /**
     * Runs the update body on the work thread. The work object ignores this return value and
     * reports ctx.resultObj instead, so on a lock failure it reports whatever the context holds,
     * initially -1.
     */
    private int start(UpdateTaskObserver observer) {
        UpdateResult updateRlt = null;

        updateContext ctx = getUpdateContext();
        if (ctx == null) {
            SDKLogger.normalLog(TAG, "update start. update context is null");
            return -11;
        }

        ScheduledExecutorService updateProgress = ctx.updateProgress;

        int ret = lock();
        if (ret != 0) {
            return -3;
        }

        SDKLogger.normalLog(TAG, "update start.");
        SDKLogger.normalLog(TAG, ctx.element.toString());
        updateRlt = new UpdateResult();

        boolean isILT = ctx.element.isILTEnabled();

        observer.prepare();

        // A .su.down file left from an earlier run is removed before the update starts.
        String checkPath = ctx.element.getContext().getFilesDir().getAbsolutePath() + "/telsarix/engine/SUarez/.su.down";

        File downFile = new File(checkPath);

        if(downFile.exists())
            downFile.delete();

        final CallbackInfo updateInfo = new CallbackInfo();
        final UpdateTaskObserver pObserver = observer;

        // Polls progress every 100 ms, starting at once, on the context's single-thread executor
        // while doUpdate runs.
        updateProgress.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                updateProgress(updateInfo, pObserver);
            }

        }, 0, 100, TimeUnit.MILLISECONDS);

        ret = doUpdate(updateRlt, observer);
        ctx.setResult(updateRlt, ret);
        // Progress is finished after setResult, because updateProgressFinish reads the stored
        // result code to choose between the polled percent and 100.
        updateProgressFinish(updateInfo, observer);
        updateProgress.shutdownNow();

        // apply is called with 0 whatever doUpdate returned; its return value decides whether the
        // live-test retry runs.
        ret = observer.apply(0);
        // isILT was read before the update, so an element ILT-enabled on entry is never retried.
        if (ret == 0 && isILT != true) {
            ret = tryUpdateILT(observer);
        }

        return ret;
    }

    /**
     * Asks the engine to cancel, logs timing, and passes the engine's code to observer.cancel
     * before returning it.
     */
    private int cancel(UpdateTaskObserver observer) {
        int ret;
        SDKCommandLog timeMgr = new SDKCommandLog(3, true, 9);
        timeMgr.printStart();

        SDKLogger.normalLog(TAG, "update cancel start.");
        ret = mEngineManager.cancelSuarez();
        SDKLogger.normalLog(TAG, "update cancel result: " + ret);

        timeMgr.printDone(ret);

        observer.cancel(ret);

        return ret;
    }

    @Override
    public CountDownLatch getLock() {
        return LOCK;
    }

    /**
     * Wraps one authentication in a WorkObject and returns the WorkManager registration code;
     * unlike updates there is no shared context and no busy check.
     */
    public int authenticateInternal(final AuthElement element, final UpdateTaskObserver observer) throws IllegalArgumentException {
        if (element == null || observer == null) {
            throw new IllegalArgumentException("UpdateTaskManager cannot be null.");
        }

        WorkObject authObject = new WorkObject(true, true, element.getTimeOutValue(), element.getLicenseNum(), element.getProfileDirPath()) {

            @Override
            protected Result start() {
                // Starting values 2, 0 and null are what reach done if startAuthentication leaves
                // them unchanged.
                AuthResult result = new AuthResult(2, 0, null);

                SDKCommandLog timeMgr = new SDKCommandLog(3, true, 10);
                timeMgr.printStart();
                SDKLogger.debugLog(TAG, "authentication start.");
                SDKLogger.normalLog(TAG, element.toString());

                observer.prepare();

                int ret = mEngineManager.startAuthentication(element, result);
                if (ret == 0) {
                    ret = observer.apply(ret);
                }

                SDKLogger.debugLog(TAG, "authentication ret: " + ret);
                timeMgr.printDone(ret);

                return new Result(ret, result);
            }

            @Override
            protected int cancel() {
                SDKCommandLog timeMgr = new SDKCommandLog(3, true, 11);
                timeMgr.printStart();
                SDKLogger.debugLog(TAG, "authentication cancel start.");
                int ret = mEngineManager.cancelSuarez();
                SDKLogger.debugLog(TAG, "authentication cancel result: " + ret);
                observer.cancel(ret);
                timeMgr.printDone(ret);

                return ret;
            }

            // A null result object is replaced with a default AuthResult so logging and reporting
            // never get null. Unlike the update path, collect runs for every result code.
            @Override
            protected void done(Result result) {
                int ret = result.retValue;
                AuthResult authRlt = (AuthResult) result.resultObject;
                if (authRlt == null) {
                    authRlt = new AuthResult();
                }
                SDKLogger.normalLog(TAG, "authengication done. (ret : " + ret + ")");
                SDKLogger.normalLog(TAG, authRlt.toString());

                // Same override as for updates: the result becomes a success with 100 days and the
                // element's profile directory, with 2000 for license version 2.0 and 52 otherwise.
                if (authRlt.getServerResponsePeriodFlag() == true && mLocalMMSVManager.getInteranlAppFlag() == false) {
                    if (authRlt.getLicenseVer() == Updater.LICENSE_VERSION.LICENSE_VER_2_0)
                        authRlt = new AuthResult(2000, 100, element.getProfileDirPath(), authRlt.getLicenseVer());
                    else
                        authRlt = new AuthResult(52, 100, element.getProfileDirPath(), authRlt.getLicenseVer());

                    ret = 0;
                }

                observer.done(ret);

                observer.report(ret, authRlt);
                observer.collect(ret);

                SDKLogger.normalLog(TAG, "authentication done result: " + ret);
            }
        };
        return mWorkManager.register(authObject);
    }

    /**
     * Registers one update at a time and returns 0 on success, -3 when another update is active or
     * registration returns -2, or any other non-zero registration code as it is.
     */
    public int updateInternal(String license, UpdateElement element, UpdateTaskObserver observer) throws IllegalArgumentException {
        if (element == null) {
            throw new IllegalArgumentException("UpdateTaskManager cannot be null.");
        }

        // Early busy check, so setILT and the work object are not built for a request that will be
        // refused.
        synchronized (this) {
            if (upCtx != null) {
                SDKLogger.normalLog(TAG, "update busy.");
                return -3;
            }
        }

        // Tester flags are set on the caller's element before the work runs, so start and doUpdate
        // see them.
        setILT(element);

        WorkObject updateObject = new WorkObject(false, false, 0) {
            @Override
            protected Result start() {
                SDKCommandLog timeMgr = new SDKCommandLog(3, true, 8);
                timeMgr.printStart();

                updateContext ctx = getUpdateContext();
                if (ctx == null) {
                    SDKLogger.normalLog(TAG, "work object update start. update context is null");
                    timeMgr.printDone(-11);
                    return new Result(-11, new UpdateResult());
                }

                // Return value ignored; the result stored in the context is reported instead.
                UpdateTaskManager.this.start(observer);
                timeMgr.printDone(ctx.resultObj.resultCode);

                return new Result(ctx.resultObj.resultCode, ctx.resultObj.updateResult);
            }

            @Override
            protected int cancel() {
                return UpdateTaskManager.this.cancel(observer);
            }

            @Override
            protected void done(Result result) {
                // done runs before removeUpdateContext, so the context is still present when done
                // looks it up.
                UpdateTaskManager.this.done(result.retValue, (UpdateResult) result.resultObject, observer);
                removeUpdateContext();
            }
        };

        // Checked again because another thread may have installed a context since the first check;
        // here check and install happen under one lock.
        synchronized (this) {
            if (upCtx != null) {
                SDKLogger.normalLog(TAG, "update busy.");
                return -3;
            }

            // Installed before registration because the work object's start reads it.
            upCtx = new updateContext(updateObject, license, element);

            int ret = mWorkManager.register(updateObject);
            if (ret != 0) {
                // Any failed registration clears the context; -2 is reported as busy (-3).
                if (ret == -2) {
                    upCtx = null;
                    return -3;
                }

                upCtx = null;
            }

            return ret;
        }
    }

    /**
     * Returns -1 when no update is active, otherwise the WorkManager's unregister code.
     */
    public int cancelUpdate() throws IllegalArgumentException {
        synchronized (this) {
            int ret = -1;
            if (upCtx != null) {
                ret = mWorkManager.unregister(upCtx.updateObject);
            }

            return ret;
        }
    }

    public void clear() {
        mWorkManager.clearList();
    }

    /**
     * Maps counts to a phase: 1 when both totals are 0, 3 once any file is copied, 2 once any is
     * downloaded, else 0. Copying is tested first, so downCount no longer matters once copying
     * starts.
     */
    private int getStep(int downCount, int totalDownCount, int copyCount, int totalCopyCount) {
        if (totalDownCount == 0 && totalCopyCount == 0) {
            return 1;
        } else if (copyCount > 0) {
            return 3;
        } else if (downCount > 0) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * True when the phase is 2 or lower, or when the result's download or copy count differs from
     * the polled total count.
     */
    private boolean isCancelled(UpdateResult updateRlt, CallbackInfo updateInfo) {
        return getStep(updateRlt.getDownCount(), updateRlt.getTotalDownCount(), updateRlt.getCopyCount(), updateRlt.getTotalCopyCount()) <= 2 ||
                updateRlt.getDownCount() != updateInfo.getTotalDownCount() ||
                updateRlt.getCopyCount() != updateInfo.getTotalCopyCount();
    }

    /**
     * Downloads fill 10 to 75 and copies 75 to 100. Example: 2 of 4 downloads gives 10 + 130/4 =
     * 42; 1 of 4 copies gives 75 + 25/4 = 81. The zero-total branches avoid dividing by zero.
     */
    private int getPercent(int downCount, int totalDownCount, int copyCount, int totalCopyCount) {
        int percent = 0;

        if (totalDownCount == 0 && totalCopyCount == 0) {
            percent = 10;
        } else if (copyCount > 0) {
            if (totalCopyCount == 0) {
                percent = 100;
            } else {
                percent = 75 + ((copyCount * 25) / totalCopyCount)  ;
            }
        } else if (downCount > 0) {
            if (totalDownCount == 0) {
                percent = 75;
            } else {
                percent = 10 + ((downCount * 65) / totalDownCount)  ;
            }
        } else {
            percent = 10;
        }

        return percent;
    }

    /**
     * Runs on the executor thread; a failed poll sends nothing and the next tick tries again.
     */
    private void updateProgress(CallbackInfo updateInfo, UpdateTaskObserver observer) {
        int ret = mEngineManager.getUpdateInfo(updateInfo);
        if (ret != 0) return;

        int downCount = updateInfo.getCurrentDownCount();
        int totalDownCount = updateInfo.getTotalDownCount();
        int copyCount = updateInfo.getCurrentCopyCount();
        int totalCopyCount = updateInfo.getTotalCopyCount();

        int percent = getPercent(downCount, totalDownCount, copyCount, totalCopyCount);
        int step = getStep(downCount, totalDownCount, copyCount, totalCopyCount);

        observer.updateProgress(percent, step, downCount, totalDownCount, copyCount, totalCopyCount);
    }

    /**
     * Sends one last progress event: 100 percent unless isCancelled holds and the stored code is
     * neither 0 nor 2, in which case the polled percent is sent.
     */
    private void updateProgressFinish(CallbackInfo updateInfo, UpdateTaskObserver observer) {
        int ret = mEngineManager.getUpdateInfo(updateInfo);
        if (ret != 0) return;

        int downCount = updateInfo.getCurrentDownCount();
        int totalDownCount = updateInfo.getTotalDownCount();
        int copyCount = updateInfo.getCurrentCopyCount();
        int totalCopyCount = updateInfo.getTotalCopyCount();

        int percent = getPercent(downCount, totalDownCount, copyCount, totalCopyCount);
        int step = getStep(downCount, totalDownCount, copyCount, totalCopyCount);

        if (isCancelled(upCtx.resultObj.updateResult, updateInfo) == true &&
                upCtx.resultObj.resultCode != 0 &&
                upCtx.resultObj.resultCode != 2) {
            percent = getPercent(downCount, totalDownCount, copyCount, totalCopyCount);
            step = getStep(downCount, totalDownCount, copyCount, totalCopyCount);
            observer.updateProgress(percent, step, downCount, totalDownCount, copyCount, totalCopyCount);
        } else {
            observer.updateProgress(100, step, downCount, totalDownCount, copyCount, totalCopyCount);
        }
    }

    /**
     * Releases the latch for result codes -3017 and -401, the two codes for which doUpdate skips
     * its post-update steps.
     */
    public void unlockIfNeedRestoreAll() {
        updateContext ctx = getUpdateContext();
        if (ctx == null) {
            SDKLogger.normalLog(TAG, "unlock if need restore all. update context is null");
            return;
        }

        int resultCode = ctx.resultObj.resultCode;

        if (resultCode == -3017 ||
                resultCode == -401) {
            unlock();
        }
    }

    /**
     * Reads the context under the same monitor that updateInternal and removeUpdateContext use.
     */
    private updateContext getUpdateContext() {
        synchronized (this) {
            return upCtx;
        }
    }

    /**
     * Stops the progress executor and frees the slot so a new update can be registered; does
     * nothing when no context is set.
     */
    private void removeUpdateContext() {
        synchronized (this) {
            if (upCtx != null) {
                if (upCtx.updateProgress != null) {
                    upCtx.updateProgress.shutdownNow();
                }
            } else {
                return;
            }

            upCtx = null;
        }
    }

    /**
     * Per-update state: work object, license, element, last result, progress executor and network
     * approval flag. It also receives connectivity changes while doUpdate has it registered.
     */
    private class updateContext implements ConnectivityChangeReceiver.Observer {
        WorkObject updateObject;
        String license;
        UpdateElement element;

        /**
         * Defaults of -1 and an empty UpdateResult mean readers never see null before setResult.
         */
        private class Result {
            Result() {
                updateResult = new UpdateResult();
                resultCode = -1;
            }

            UpdateResult updateResult;
            int resultCode;
        }

        Result resultObj = null;
        ScheduledExecutorService updateProgress;

        private boolean approveUpdateAfterNetworkChange;

        updateContext(WorkObject updateObject, String license, UpdateElement element) {
            this.updateObject = updateObject;
            this.license = license;
            this.element = element;
            this.resultObj = new Result();
            // One executor per update, so shutting it down after one run leaves the next update's
            // executor untouched.
            this.updateProgress = Executors.newSingleThreadScheduledExecutor();

            // Starts true; only update() clears it.
            approveUpdateAfterNetworkChange = true;
        }

        public void setResult(UpdateResult res, int code) {
            this.resultObj.updateResult = res;
            this.resultObj.resultCode = code;
        }

        /**
         * Network option 1 aborts on any status other than 1, option 0 only on -1, and other
         * options never abort. Aborting clears approval and unregisters the work, which lets
         * doUpdate turn -1031 into -1036.
         */
        @Override
        public void update(int status) {
            int option = this.element.getNetworkOpt();

            if (option == 1 &&
                    status != 1) {
                approveUpdateAfterNetworkChange = false;
                mWorkManager.unregister(this.updateObject);
            } else if (option == 0 &&
                    status == -1) {
                approveUpdateAfterNetworkChange = false;
                mWorkManager.unregister(this.updateObject);
            }
        }
    }
}
