/*
 * Runs one engine update at a time as an Android AsyncTask and reports its progress and outcome to
 * an UpdateCallback. initialize builds the single shared instance under a class lock, and the
 * constructor sorts the user into ILT, in-house live test or early-adopter groups. doInBackground
 * starts a polling thread that publishes progress every 100 ms while the native update runs, then
 * runs update() and, after a code-0 result, may run a second ILT pass. onPostExecute turns the
 * final code into exactly one callback and then calls closeUpdate, which releases the latch handed
 * out by getLock and clears the instance.
 */
package com.telsarix.enginesdk.up;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.telsarix.enginesdk.AHLOHAClient;
import com.telsarix.enginesdk.ConnectivityChangeReceiver;
import com.telsarix.enginesdk.MMSVManager;
import com.telsarix.enginesdk.MetadataManager;
import com.telsarix.enginesdk.PrePendingTask;
import com.telsarix.enginesdk.SDKCommandLog;
import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.Updater;

import java.io.File;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class UpdateAsyncTask extends AsyncTask<String, Integer, UpdateResult> implements ConnectivityChangeReceiver.Observer, PrePendingTask {

    /**
     * Volatile so the unlocked first check in initialize sees a fully built instance; null means
     * no update task exists and a new one may be created.
     */
    private static volatile UpdateAsyncTask INSTANCE = null;
    /**
     * Latch with a count of one, created in doInBackground and counted down and cleared in
     * closeUpdate; getLock returns null before creation and after release.
     */
    private static CountDownLatch LOCK = null;

    // SUarez 로그를 수집하지 않는 정상 결과 코드
    private static final int[] UPDATE_NORMAL_RESULT = {
            0,
            2,
            -1031,
    };

    /**
     * Multiplies the app version code in isEarlyAdopter so that each version code moves every
     * user's bucket to a different place.
     */
    private static final int PRIME_EXPANDER = 192837481;

    private static final String TAG = "Updater";

    /**
     * update() replaces this with its return value, and tryUpdateILT may swap it back to a deep
     * copy taken before the second pass.
     */
    private UpdateResult mUpdateResult;

    private UpdateCallback mUpdateCallback;
    private EngineManagerWrapper mEngineManager;
    private UpdateProgressUIThread mUpdateUIThread;
    private UpdateElement mUpdateElement;
    private String mPackageName;
    private final UpdateTaskObserver mTaskObserver;
    private MMSVManager mLocalMMSVManager;
    /**
     * Written on the background thread by update and tryUpdateILT, then read by the poller and by
     * onPostExecute; 0 and 2 count as success, -1031 as a user cancel, other negatives as
     * failures.
     */
    private int mUpdateResultCode;

    /**
     * Thread id that unlockIfNeedRestoreAll must match before it closes; -1 means none is
     * recorded.
     */
    private int mTid = -1;
    /**
     * Loop condition for the polling thread: set true at the start of doInBackground and false
     * once startUpdate returns.
     */
    private volatile boolean mIsNativeUpdating;
    /**
     * Cleared only by a network drop, so that a -1031 cancel caused by losing the connection is
     * reported as -1036.
     */
    private boolean mApproveUpdateAfterNetworkChange = true;

    /**
     * The groups are checked in a fixed order: ILT membership wins and also clears the stored
     * in-house preferences, then in-house live test, and only otherwise the early-adopter check.
     * Both checks have side effects, because isILTUser may delete an expired shared mmsv file and
     * isInHouseILTUser rewrites the in-house preferences.
     */
    private UpdateAsyncTask(UpdateElement element, UpdateCallback callback, UpdateTaskObserver taskObserver) {
        mUpdateElement = element;
        mUpdateResult = new UpdateResult();
        mUpdateCallback = callback;
        mUpdateUIThread = new UpdateProgressUIThread();
        mEngineManager = new EngineManagerWrapper(UpdateAsyncTask.this);
        mPackageName = mUpdateElement.getContext().getPackageName();
        mTaskObserver = taskObserver;
        mLocalMMSVManager = MMSVManager.getInstance();

        // 커멘드 보고용 유저
        if (isILTUser()) {
            mUpdateElement.setILTUser(true);
            mUpdateElement.setInHouseILTUser(false);
            mUpdateElement.setInHouseLiveTestTarget(Updater.UPDATE_SET.NONE);
            deleteIHLTPref(mUpdateElement.getContext());
        } else if (isInHouseILTUser(mUpdateElement.getContext())) {
            mUpdateElement.setILTUser(false);
            mUpdateElement.setInHouseILTUser(true);
            mUpdateElement.setInHouseLiveTestTarget(mLocalMMSVManager.getInHouseILTTarget());
        } else {
            mUpdateElement.setILTUser(false);
            mUpdateElement.setInHouseILTUser(false);
            if (isEarlyAdopter()) {
                mUpdateElement.setEarlyAdopter(true);
            } else {
                mUpdateElement.setEarlyAdopter(false);
            }
        }
    }

    /**
     * 업데이트 UI 스레드
     */
    private class UpdateProgressUIThread extends Thread {
        final int MAX_TOTAL_PROGRESS = 100; // 퍼센테이지 최대값

        @Override
        public void run() {
            CallbackInfo updateInfo = new CallbackInfo();

            // initial update
            publishProgress(0, 0, 0, 0, 0, 0);
            // Ends only after update() clears mIsNativeUpdating, so the final publishes below come
            // after startUpdate has filled mUpdateResult.
            while (mIsNativeUpdating) {
                // polling, 0.1 sec
                if (mEngineManager.getUpdateInfo(updateInfo) != 0) {
                    continue;
                }

                int downCount = updateInfo.getCurrentDownCount();
                int totalDownCount = updateInfo.getTotalDownCount();
                int copyCount = updateInfo.getCurrentCopyCount();
                int totalCopyCount = updateInfo.getTotalCopyCount();

                // For example, with 5 of 10 files downloaded and no copies yet, the percent is 10
                // + 5*65/10 = 42 and the step is 2.
                int percent = UpdateAsyncTask.this.getPercent(downCount, totalDownCount, copyCount, totalCopyCount);
                int step = UpdateAsyncTask.this.getStep(downCount, totalDownCount, copyCount, totalCopyCount);	// step

                // update progress
                publishProgress(percent, step, downCount, totalDownCount, copyCount, totalCopyCount);

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }

            // 업데이트 완료시 다운로드 및 복사 최종 파일 개수
            int downCount = UpdateAsyncTask.this.mUpdateResult.getDownCount();
            int totalDownCount = UpdateAsyncTask.this.mUpdateResult.getTotalDownCount();
            int copyCount = UpdateAsyncTask.this.mUpdateResult.getCopyCount();
            int totalCopyCount = UpdateAsyncTask.this.mUpdateResult.getTotalCopyCount();

            int percent = UpdateAsyncTask.this.getPercent(downCount, totalDownCount, copyCount, totalCopyCount);
            int step = UpdateAsyncTask.this.getStep(downCount, totalDownCount, copyCount, totalCopyCount);	// step

            // 업데이트 모두 완료한 상태로 UI 업데이트
            publishProgress(percent, step, downCount, totalDownCount, copyCount, totalCopyCount);

            // 취소시 퍼센테이지 최대값으로 업데이트 하지 않음
            boolean isCancelledUpdate = UpdateAsyncTask.this.isCancelled(UpdateAsyncTask.this.mUpdateResult, updateInfo);
            // The bar is forced to 100 unless the run looks cancelled, though a code of 0 or 2
            // still forces it. For example, a run with step 3 and counts that match the last
            // polled totals is not treated as cancelled.
            if (!isCancelledUpdate || UpdateAsyncTask.this.mUpdateResultCode == 0
                    || UpdateAsyncTask.this.mUpdateResultCode == 2
                    ) {
                // 퍼센테이지 최대값으로 업데이트
                publishProgress(MAX_TOTAL_PROGRESS, step, downCount, totalDownCount, copyCount, totalCopyCount);
            }
        }
    }

    /**
     * Returns true only when this call created the instance. When an instance already exists it
     * returns false without checking the arguments. A null element or callback throws, but
     * taskObserver is not checked.
     */
    public static boolean initialize(UpdateElement element, UpdateCallback callback, UpdateTaskObserver taskObserver) throws IllegalArgumentException {
        if (INSTANCE == null) {
            synchronized (UpdateAsyncTask.class) {
                if (INSTANCE == null) {
                    if (element == null) {
                        throw new IllegalArgumentException("UpdateAsyncTask cannot be null.");
                    } else if (callback == null) {
                        throw new IllegalArgumentException("UpdateAsyncTask cannot be null.");
                    } else {
                        INSTANCE = new UpdateAsyncTask(element, callback, taskObserver);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Closes the update only when the stored code is -3017 or -401 and tid matches the thread id
     * that onPostExecute recorded.
     */
    public static void unlockIfNeedRestoreAll(int tid) {
        if (INSTANCE == null) {
            return;
        }

        if ((INSTANCE.mUpdateResultCode == -3017
                || INSTANCE.mUpdateResultCode == -401)
                && (INSTANCE.mTid == tid)) {
            INSTANCE.closeUpdate();
        }
    }

    /**
     * Drops the engine wrapper, the poller and the static instance so that initialize can build a
     * new task; it does nothing once INSTANCE is already null.
     */
    private void closeUpdate() {
        if (INSTANCE == null) {
            return;
        }

        // Wakes any thread that is waiting on the latch from getLock.
        LOCK.countDown();
        LOCK = null;
        mTid = -1;
        mUpdateUIThread = null;
        mEngineManager = null;
        INSTANCE = null;
    }

    /**
     * strings[0] must be present; it is passed on to update() and from there to the license check
     * as the serial number.
     */
    @Override
    protected UpdateResult doInBackground(String... strings) {
        mIsNativeUpdating = true;
        mTaskObserver.prepare();

        // A leftover .su.down file under the app's files directory is removed before the new run
        // starts.
        String suarezDown = mUpdateElement.getContext().getFilesDir().getAbsolutePath() + "/telsarix/engine/SUarez/.su.down";
        File suarezFile = new File(suarezDown);
        if (suarezFile.exists()) {
            suarezFile.delete();
        }

        // 업데이트 진행률을 보여주는 쓰레드 기동
        mUpdateUIThread.start();

        // The latch is created after the poller starts and before the engine update, so getLock
        // returns null until this point.
        LOCK = new CountDownLatch(1);
        String addtionalInfo = strings[0];

        // 업데이트 시작
        mUpdateResult = this.update(addtionalInfo);

        // The ILT second pass runs only after a fully successful first pass.
        if (mUpdateResultCode == 0) {
            tryUpdateILT(addtionalInfo);
        }

        try {
            // Waits for the poller's final publishes so that they reach the UI before the
            // observer's done and before onPostExecute.
            mUpdateUIThread.join();
        } catch (InterruptedException e) {
        }

        mTaskObserver.done(mUpdateResultCode);
        return mUpdateResult;
    }

    @Override
    protected void onPostExecute(UpdateResult result) {
        super.onPostExecute(result);

        SDKCommandLog commandLog = new SDKCommandLog(3, true,
                8);

        // The && binds tighter than ||, so a report is sent for any -1111, and for -1033 only when
        // the remaining days are negative.
        if (mUpdateResultCode == -1111
                || mUpdateResultCode == -1033
                && result.getRemainDays() < 0) {
            //리포트
            final UpdateResult res = result;
            final int retCode = mUpdateResultCode;
            mTaskObserver.report(retCode, res);
        }

        if (isCollectSuarezLog(mUpdateResultCode)) {
            mTaskObserver.collect(mUpdateResultCode);
        }

        commandLog.printStart();

        // check whether update success
        if (mUpdateResultCode >= 0) {
            // Every non-negative code, including 2, counts as completion.
            mUpdateCallback.onComplete(mUpdateResultCode, result);
        } else if (mUpdateResultCode == -1031) {
            // 사용자에 의해서 취소된 경우임.
            mUpdateCallback.onCancel(mUpdateResultCode, result);
        } else {
            // A failure inside the server response period is reported as success, with a synthetic
            // result from changeUpdateResult, unless the internal-app flag is set.
            if (result.isServerResponsePeriod && !mLocalMMSVManager.getInteranlAppFlag()) {
                // 서버 응답 주기 내이기 때문에 성공으로 처리한다. (내부 앱이 아닌 경우)
                this.mUpdateCallback.onComplete(0, changeUpdateResult(result));
            } else {
                // DB 에러 또는 파일 삭제 실패 시
                // suarez 업데이트 잠금 해제(closeUpdate)를 하기 위해서 thread id(mTid)값을 업데이트 한다.
                if (mUpdateResultCode == -3017
                        || mUpdateResultCode == -401) {
                    // Records the id of the thread running onPostExecute, which
                    // unlockIfNeedRestoreAll compares against its tid argument.
                    INSTANCE.mTid = android.os.Process.myTid();
                }

                // 실패
                this.mUpdateCallback.onError(mUpdateResultCode, result);
            }
        }

        // commandlog printdone with retCode
        commandLog.printDone(mUpdateResultCode);

        // Runs on every path, so the latch is released and the instance cleared whatever the
        // outcome.
        this.closeUpdate();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (this.mUpdateCallback == null) {
            return;
        }

        // The six values arrive in the order publishProgress sends them: percent, step, download
        // count, download total, copy count, copy total.
        this.mUpdateCallback.onUpdateProgress(values[0], values[1], values[2], values[3], values[4], values[5]);
    }

    @Override
    public void update(int connectState) {
        if (mUpdateElement.getNetworkOpt() == 1) {
            if (connectState == 0) {
                mApproveUpdateAfterNetworkChange = false;
                mEngineManager.cancelSuarez();
            }
        }
    }

    /**
     * Builds a new success result that keeps only licenseVer from the input. The auth result is
     * 2000 for license 2.0 and 52 otherwise, all counts are 1, and the single updated file is
     * mmsv.ini under the package's data directory.
     */
    private UpdateResult changeUpdateResult(UpdateResult result) {
        UpdateResult resultOut = new UpdateResult();
        resultOut.ret = 0;
        resultOut.remainDays = 100;
        resultOut.profileDirPath = null;
        resultOut.suarezRet = 0;

        if (result.licenseVer == Updater.LICENSE_VERSION.LICENSE_VER_2_0) {
            resultOut.authResult = 2000;
        } else {
            resultOut.authResult = 52;
        }
        resultOut.downCount = 1;
        resultOut.copyCount = 1;
        resultOut.totalCopyCount = 1;
        resultOut.totalDownCount = 1;
        resultOut.updatedFiles = new String[1];
        resultOut.updatedFiles[0] = String.format("/data/user/0/%s/files/telsarix/engine/mmsv.ini", mPackageName);
        resultOut.licenseVer = result.licenseVer;

        return resultOut;
    }

    /**
     * Update 수행
     *
     * @param serialNumber: Serial number
     * @return 업데이트 결과
     */
    private UpdateResult update(final String serialNumber) {
        SDKLogger.normalLog(TAG, mUpdateElement.toString());

        // 네트워크 변화 리시버 등록
        ConnectivityChangeReceiver.register(UpdateAsyncTask.this);

        // startUpdate fills mUpdateResult and returns the code; the receiver is registered only
        // while this call runs, so a network drop can cancel it.
        mUpdateResultCode = mEngineManager.startUpdate(mUpdateElement, mUpdateResult);

        // 네트워크 변화 리시버 해제
        ConnectivityChangeReceiver.remove(UpdateAsyncTask.this);

        if (mUpdateResultCode == -1031 && !mApproveUpdateAfterNetworkChange) {
            mUpdateResultCode = -1036;
        }

        SDKLogger.normalLog(TAG, "[UpdateAsyncTask] Update result: " + mUpdateResultCode);
        // Clearing this ends the polling loop.
        mIsNativeUpdating = false;

        // DB 에러, 파일 삭제 실패 시 바로 반환한다.
        if (mUpdateResultCode == -3017
                || mUpdateResultCode == -401) {
            return mUpdateResult;
        }

        // Updater init and the license check also run after failed codes other than -3017 and
        // -401; a non-zero return from either replaces the code with -3017.
        final int initRet = mEngineManager.initUpdater(mUpdateElement.getTelsarixPath(), mUpdateElement.getSDKVersion());
        if (initRet != 0) {
            SDKLogger.normalLog(TAG, "[UpdateAsyncTask] initUpdater failed");
            mUpdateResultCode = -3017;
            return mUpdateResult;
        }

        mEngineManager.setAndroidId(MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID));

        // check license validity
        final int checkRet = mEngineManager.checkLicenseValidity(serialNumber, mPackageName);
        if (checkRet != 0) {
            SDKLogger.normalLog(TAG, "[UpdateAsyncTask] checkLicenseValidity failed");
            mUpdateResultCode = -3017;
            return mUpdateResult;
        }

        // 업데이트 성공 시 결과를 적용한다.
        if (mUpdateResultCode == 0) {
            // The observer's apply runs only on a code of 0, and its return value becomes the
            // final code.
            mUpdateResultCode = mTaskObserver.apply(mUpdateResultCode);
        }

        return mUpdateResult;
    }

    /**
     * The ILT and in-house branches rerun the whole update, typically after the first pass brought
     * a new mmsv.ini. If the rerun returns 2, the result from before the rerun is restored and the
     * code is set back to 0. Any other code from the rerun, including a failure, replaces the
     * first result.
     */
    private void tryUpdateILT(String addtionalInfo) {
        // turn on ILT process
        if (mUpdateElement.isILTEnabled()) {
            final String[] files = mUpdateResult.getUpdatedFiles();
            int count = files.length;
            // 업데이트된 파일 중 mmsv.ini 찾기
            for (int i = 0; i < count; i++) {
                if (files[i].endsWith("mmsv.ini")) {
                    break;
                }
            }
        } else if (isILTUser()) {
            SDKLogger.normalLog(TAG, "Turn on ILT, try to update one more time.");
            mUpdateElement.setILTUser(true);

            AHLOHAClient.sendStatistics(3, 32, 0, null);

            // keep previous output files and reuse it
            UpdateResult previousUpdateResult
                    = mUpdateResult.deepCopy();
            // mmsv.ini파일 업데이트 하고나서 다시 업데이트를 진행한다.
            mUpdateResult = this.update(addtionalInfo);
            if (mUpdateResultCode == 2) {
                // 다시 진행한 업데이트 결과값이 2인 경우
                // 이전의 결과값을 사용한다.
                mUpdateResult = previousUpdateResult;
                mUpdateResultCode = 0;
            }
        } else if (isInHouseILTUser(mUpdateElement.getContext())) {
            SDKLogger.normalLog(TAG, "Turn on In-House Live Test, try to update one more time.");
            mUpdateElement.setInHouseILTUser(true);
            mUpdateElement.setInHouseLiveTestTarget(mLocalMMSVManager.getInHouseILTTarget());

            AHLOHAClient.sendStatistics(3, 32, 0, null);

            // keep previous output files and reuse it
            UpdateResult previousUpdateResult
                    = mUpdateResult.deepCopy();
            // mmsv.ini파일 업데이트 하고나서 다시 업데이트를 진행한다.
            mUpdateResult = this.update(addtionalInfo);
            if (mUpdateResultCode == 2) {
                // 다시 진행한 업데이트 결과값이 2인 경우
                // 이전의 결과값을 사용한다.
                mUpdateResult = previousUpdateResult;
                mUpdateResultCode = 0;
            }
        }
    }

    /**
     * Returns true for every code not in UPDATE_NORMAL_RESULT; for example -1036 triggers log
     * collection while -1031 does not.
     */
    private boolean isCollectSuarezLog(final int resultCode) {
        for (int i = 0; i < UPDATE_NORMAL_RESULT.length; i++) {
            if (resultCode == UPDATE_NORMAL_RESULT[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The step is 1 when both totals are zero, 3 once any file is copied, 2 once any file is
     * downloaded, and otherwise 0; for example (0, 4, 0, 4) gives 0.
     */
    private int getStep(int downCount, int totalDownCount, int copyCount, int totalCopyCount) {
        if (totalDownCount == 0 && totalCopyCount == 0) {
            return 1;
        }

        if (copyCount > 0) {
            return 3;
        } else if (downCount > 0) {
            return 2;
        }

        return 0;
    }

    /**
     * 전체 퍼센테이지 갱신
     * 0~10%: DB 최신 여부 체크
     * 10~75%: 시그니처 다운로드
     * 75~100%: 다운로드 이미지 설치
     *
     * @return int 퍼센테이지
     */
    private int getPercent(int downloadFileCount, int totalDownloadFileCount, int copyFileCount, int totalCopyFileCount) {
        // With both totals zero the check phase is reported as 10%.
        if (totalDownloadFileCount == 0 && totalCopyFileCount == 0) {
            return 10;
        }

        // 이미지 설치
        if (copyFileCount > 0) {
            // With a copy count but a zero total, this returns 100 and avoids dividing by zero;
            // otherwise 3 of 12 copies gives 75 + 75/12 = 81.
            if (totalCopyFileCount == 0) {
                return 100;
            }

            // 75~100% 보여줌
            return (75 + copyFileCount * 25 / totalCopyFileCount);
        }

        // 시그니처 다운로드
        if (downloadFileCount > 0) {
            // With a zero total this returns 75; otherwise 4 of 8 downloads gives 10 + 260/8 = 42.
            if (totalDownloadFileCount == 0) {
                return 75;
            }

            // 10~75% 보여줌
            return (10 + downloadFileCount * 65 / totalDownloadFileCount);
        }

        // initial
        return 10;
    }

    /**
     * The internal-app shared mmsv is checked first. If its ILT expiration is missing or past,
     * that file is deleted; if the user matches, the method returns true at once. Otherwise the
     * local mmsv decides, using the same expiration and membership checks. The shared manager is
     * closed on both paths.
     */
    private boolean isILTUser() {
        // 커멘드 보고용 유저
        boolean ret = false;

        // 내부앱용 mmsv를 읽어들인다.
        MMSVManager intLocalMMSVManager = MMSVManager.getSharedInstance(mUpdateElement.getContext());
        if (null != intLocalMMSVManager) {
            String tempExpiration = intLocalMMSVManager.getILTExpiration();
            if (null == tempExpiration) {
                intLocalMMSVManager.deleteFile(mUpdateElement.getContext());
            } else if (intLocalMMSVManager.isExpired(tempExpiration)) {
                intLocalMMSVManager.deleteFile(mUpdateElement.getContext());
            } else {
                if (isILTUser(intLocalMMSVManager, mUpdateElement.getContext())) {
                    intLocalMMSVManager.close();
                    return true;
                }
            }
            intLocalMMSVManager.close();
        }

        String expiration = mLocalMMSVManager.getILTExpiration();
        if (null == expiration) {
            ret = false;
        } else {
            if (mLocalMMSVManager.isExpired(expiration)) {
                ret = false;
            } else {
                if (isILTUser(mLocalMMSVManager, mUpdateElement.getContext())) {
                    ret = true;
                } else {
                    ret = false;
                }
            }
        }

        return ret;
    }

    /**
     * An application value of 0 matches any app version code, and any other value must equal it.
     * Category 1 needs only that match. Category 2 also needs an installed package whose name and
     * versionCode equal an entry in the internal-app map. Any other category returns false.
     */
    private boolean isILTUser(MMSVManager localMMSVManager, Context context) {
        if (null == localMMSVManager || null == context) {
            return false;
        }

        int application = localMMSVManager.getILTApplication();
        if (application < 0) {
            return false;
        }

        int applicationVersionCode = MetadataManager.getInt(MetadataManager.ID.METADATA_ID_APP_VERSION_CODE);
        if (applicationVersionCode < 0) {
            return false;
        }

        int appCategoryInfo = localMMSVManager.getAppCategoryInfo();
        if (appCategoryInfo == 1) {
            if (application == 0 || application == applicationVersionCode) {
                return true;
            }
        } else if (appCategoryInfo == 2) {
            HashMap<String, Integer> packages = localMMSVManager.getInteranlAppInfo();

            if (null == packages || packages.size() == 0) {
                return false;
            }

            final PackageManager pkgManger = context.getPackageManager();
            final List<PackageInfo> installedPackages = pkgManger.getInstalledPackages(0);

            for (PackageInfo pkg : installedPackages) {
                final Iterator<String> targetPKGs = packages.keySet().iterator();
                while (targetPKGs.hasNext()) {
                    String targetPKG = targetPKGs.next();
                    if (targetPKG.equals(pkg.packageName)
                            && pkg.versionCode == packages.get(targetPKG)) {
                        if (application == 0
                                || applicationVersionCode == application) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Early Adopter Program
     * AndroidID
     * - Drop the first two characters
     * - Convert hex string to int64
     * <p>
     * |(AndroidID(int64) + version code * PRIME_EXPANDER / 100) % 100|
     */
    private boolean isEarlyAdopter() {
        // Every listed condition must hold before the bucket is computed, and the bucket is then
        // compared with the percentage from mmsv.
        if (this.mUpdateElement.getStableEngineOption()) {
            return false;
        }

        if (!this.mUpdateElement.isEarlyUpdateEnabled()) {
            return false;
        }

        final String expiration = this.mLocalMMSVManager.getEarlyAdopterExpiration();
        if (null == expiration) {
            return false;
        }

        if (this.mLocalMMSVManager.isExpired(expiration)) {
            return false;
        }

        final int percentage = this.mLocalMMSVManager.getEarlyAdopterPercentage();
        if (percentage < 0) {
            return false;
        }

        final int versionCode = MetadataManager.getInt(MetadataManager.ID.METADATA_ID_APP_VERSION_CODE);
        if (versionCode < 0) {
            return false;
        }
        String androidId = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);

        if (androidId == null) {
            return false;
        }

        // substring(2) throws when the id is shorter than two characters, and BigInteger throws
        // when the rest is empty or not hex. longValue keeps only the low 64 bits.
        BigInteger tester = new BigInteger(androidId.substring(2), 16);
        long user = tester.longValue();

        // versionCode * PRIME_EXPANDER is int arithmetic, so it wraps for version codes above 11.
        // For example, with version code 10 and a user value of 1000, the sum is 1000 + 19283748 =
        // 19284748, which gives bucket 48.
        long adopter = Math.abs((user + (versionCode * PRIME_EXPANDER / 100)) % 100);
        // The bucket runs from 0 to 99, so a percentage of 0 admits nobody and 100 admits
        // everyone.
        if (adopter < percentage) {
            SDKLogger.normalLog(TAG, "Early Adopter percentage: " + percentage + ", adopter id: " + adopter);
            return true;
        }

        return false;
    }

    /**
     * The expiration comes from the shared preferences first, then from mmsv. A target of 0 in the
     * preferences falls back to the mmsv target, which must be above NONE and at most NES. Once
     * both are found, the preferences are rewritten with the expired flag, the expiration and the
     * target, and the method returns true only if the test has not expired.
     */
    private boolean isInHouseILTUser(Context context) {
        if (context == null) {
            return false;
        }

        // 내부 테스트를 진행할 수 있는 mmsv region이 없고 share pref에 데이터가 없는 경우
        String expiration = this.mLocalMMSVManager.getIHLTPrefExpTime(context);
        if (null == expiration) {
            expiration = this.mLocalMMSVManager.getInHouseILTExpiration();
            if (null == expiration) {
                SDKLogger.debugLog(TAG, "mmsv.ini doesn't have in-house live test");
                return false;
            }
        }

        int target = this.mLocalMMSVManager.getIHLTPrefTarget(context);
        // 내부 테스트 관련 share pref에 내부 테스트를 진행할 엔진 종류(HAMLET, HADES, NES) 없는 경우
        if (target != 0) {
            SDKLogger.normalLog(TAG, "mLocalMMSVManager.getInHouseLiveTestTarget() = " + target + " from share pref");
        } else {
            target = this.mLocalMMSVManager.getInHouseILTTarget();
            SDKLogger.normalLog(TAG, "mLocalMMSVManager.getInHouseLiveTestTarget() = " + target + " from mmsv.ini");

            // mmsv.ini에 내부 테스트 대상이 HAMLET, HADES, NES가 아닌 경우
            if (target <= Updater.UPDATE_SET.NONE || target > Updater.UPDATE_SET.NES) {
                SDKLogger.debugLog(TAG, "mmsv.ini doesn't have in-house live test");
                return false;
            }
        }

        // mmsv.ini의 내부 테스트 만료 기간이 지났는지 여부
        boolean expired = this.mLocalMMSVManager.isExpired(expiration);
        // This write happens even when the test has expired, so the stored state records the
        // expiry.
        this.mLocalMMSVManager.setIHLTPref(context, expired, expiration, target);
        if (expired) {
            SDKLogger.normalLog(TAG, "in-house live test expired");
            return false;
        }

        SDKLogger.normalLog(TAG, "in-house live test activated");
        return true;
    }

    /**
     * Marks the stored in-house test as expired, with no expiration and a target of NONE.
     */
    private void deleteIHLTPref(Context context) {
        this.mLocalMMSVManager.setIHLTPref(context, true, null, Updater.UPDATE_SET.NONE);
    }

    public static UpdateAsyncTask getInstance() {
        return INSTANCE;
    }

    /**
     * The name percent holds getStep's result. The run counts as cancelled when no file was copied
     * (step 2 or less) or when the final counts differ from the last polled totals, for example 7
     * copies against a polled total of 9.
     */
    private boolean isCancelled(final UpdateResult result, final CallbackInfo tempUpdateInfo) {
        final int percent = getStep(result.getDownCount(), result.getTotalDownCount(),
                result.getCopyCount(), result.getTotalCopyCount());

        return percent <= 2 || // 실패 혹은 성공
                (result.getDownCount() != tempUpdateInfo.getTotalDownCount() ||
                        result.getCopyCount() != tempUpdateInfo.getTotalCopyCount()); // 업데이트 도중 취소
    }

    @Override
    public CountDownLatch getLock() {
        return LOCK;
    }
}
