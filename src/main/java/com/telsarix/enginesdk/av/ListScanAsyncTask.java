/*
 * Runs one list scan at a time on a background thread and reports its outcome. initialize creates
 * the single shared instance and a latch, after which doInBackground optionally runs the API-level
 * check. It then starts the progress thread, fills scanResult through wrapper.scanList, drops some
 * download-folder detections and applies MDTI exclusions. isNativeScanning is shared with the
 * progress thread: while it is true, that thread polls the wrapper and publishes percentages, and
 * clearing it ends the polling. onPostExecute notifies the observer and callback, releases the
 * latch and clears the instance so another scan can be initialized.
 */
package com.telsarix.enginesdk.av;

import android.net.Uri;
import android.os.AsyncTask;

import com.telsarix.enginesdk.ATSCPolicyManager;
import com.telsarix.enginesdk.AntiVirus;
import com.telsarix.enginesdk.PrePendingTask;
import com.telsarix.enginesdk.SDCardUtils;
import com.telsarix.enginesdk.SDKCommandLog;
import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKManager;
import com.telsarix.enginesdk.atsc.ATSCPolicy;
import com.telsarix.enginesdk.mdti.ThreatAppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class ListScanAsyncTask extends AsyncTask<Void, Integer, Void> implements PrePendingTask {
    private static final String TAG = ListScanAsyncTask.class.getSimpleName();

    /**
     * Volatile so the unlocked first check in initialize sees a published instance; reset to null
     * in onPostExecute.
     */
    private static volatile ListScanAsyncTask INSTANCE = null;

    private EngineManagerWrapper wrapper = null;
    private ScanProgressUIThread scanUIThread = null;
    private final ListScanElement element;
    private final ListScanCallback callback;
    private ListScanResult scanResult;
    private final ListScanTaskObserver taskObserver;
    private final boolean isUpdatedNeeded;
    private final boolean isATSCEnabled;
    private int resultCode;
    /**
     * Written by the scan thread and read by the progress thread, hence volatile; turning it false
     * is what ends the progress loop.
     */
    private volatile boolean isNativeScanning;

    /**
     * Delay between progress polls, in milliseconds.
     */
    private final int SLEEP_MILLISECONDS;

    private ListScanAsyncTask(ListScanElement element, boolean isUpdatedNeeded, boolean isATSCEnabled, ListScanCallback callback
            , ListScanTaskObserver taskObserver) {
        SLEEP_MILLISECONDS = 300;
        this.element = element;
        this.callback = callback;
        wrapper = new EngineManagerWrapper(this);
        scanUIThread = new ScanProgressUIThread();
        this.taskObserver = taskObserver;
        this.isUpdatedNeeded = isUpdatedNeeded;
        this.isATSCEnabled = isATSCEnabled;
    }

    /**
     * True when any target tree URI, other than the one at getDownUriIndex, is the download
     * directory or one of its parents; a null URI array gives false.
     */
    private boolean checkTargetUriIncludeDownDir() {
        if(element.getTargetTreeUris() == null) {
            return false;
        }

        for(int i=0; i<element.getTargetTreeUris().length; i++) {
            if(i != element.getDownUriIndex()) {
                Uri targetUri = element.getTargetTreeUris()[i];
                if(SDCardUtils.isParentOfDownloadDirDocumentUri(element.getContext(), targetUri) ||
                        SDCardUtils.isDownloadDirDocumentUri(element.getContext(), targetUri)) {
                    SDKLogger.normalLog(ListScanAsyncTask.class.getSimpleName(), "download dir inlucde in target uri: " + targetUri);
                    return true;
                }
            }
        }

        SDKLogger.normalLog(ListScanAsyncTask.class.getSimpleName(), "download dir NOT inlucde in target uri");

        return false;
    }

    /**
     * Removes detections that are plain files (no package name) in the download directory, but
     * only with MDTI on and MDTI download scanning on. Nothing is removed when another target URI
     * already covers the download directory.
     */
    private void excludeDownAppsFromDetectedListUri() {
        if(!element.isMdtiScanOn() ||
           !element.isScanMdtiDownDir()) {
            return;
        }

        if(checkTargetUriIncludeDownDir()) {
            return;
        }

        List<MalwareInfo> detectedList = scanResult.detectedList;
        MalwareInfo malwareInfo;

        for(int i=0; i<detectedList.size(); i++) {
            malwareInfo = detectedList.get(i);
            if(malwareInfo.getPkgName() != null) {
                continue;
            }

            if(SDCardUtils.isInDownloadDir(malwareInfo.filePath)) {
                // A file is kept when it lies under a selected target URI inside the download
                // directory.
                if(element.getTargetTreeUris() != null && (needMalwareDetect(malwareInfo))) {
                    continue;
                }
                SDKLogger.normalLog(ListScanAsyncTask.class.getSimpleName(),
                                    "exclude from detectedList: " + malwareInfo.filePath);
                // Removing by index shifts later items down, so i is stepped back to avoid
                // skipping the next one, and detectedCnt is kept equal to the list.
                scanResult.detectedList.remove(i);
                scanResult.detectedCnt--;
                i--;
            }
        }
    }

    /**
     * Returns true only for the call that creates the instance; once one exists it returns false
     * without checking the arguments, since the null checks sit inside the locked block. The latch
     * is created together with the instance and released in onPostExecute.
     */
    public static boolean initialize(ListScanElement element, boolean isUpdatedNeeded, boolean isATSCEnabled,
                                     ListScanCallback callback, ListScanTaskObserver taskObserver)
            throws IllegalArgumentException {
        if (INSTANCE == null) {
            synchronized (ListScanAsyncTask.class) {
                if (INSTANCE == null) {
                    if (element == null) {
                        throw new IllegalArgumentException("ListScanElement cannot be null.");
                    }

                    if (callback == null) {
                        throw new IllegalArgumentException("ListScanCallback cannot be null.");
                    }

                    if (taskObserver == null) {
                        throw new IllegalArgumentException("TaskObserver cannot be null.");
                    }

                    INSTANCE = new ListScanAsyncTask(element, isUpdatedNeeded, isATSCEnabled, callback, taskObserver);
                    lock = new CountDownLatch(1);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sets exception for MDTI scan result.
     * <ul>
     * <li>Sets to exclude by local exclusion and ATSC policy.
     * </ul>
     *
     * @param policy         the ATSC policy, or null if none.
     */
    private void mdtiSetExcludeForScanResult(ATSCPolicy policy) {

        List<String> listLocalExcluded = new ArrayList<>();
        List<String> listPolicyExcluded = new ArrayList<>();

        // With no threat apps there is nothing to exclude, and the count is what gets decremented
        // below.
        if (scanResult.threatAppCnt < 1) {
            return;
        }

        String[] exceptions = element.mdtiExceptionList;
        if (exceptions != null && exceptions.length > 0) {
            Collections.addAll(listLocalExcluded, exceptions);
        }

        int categoryFlag = 0;
        if (policy != null) {
            categoryFlag = policy.getCategoryFlag();
            if (categoryFlag == 0) {
                SDKLogger.normalLog(TAG, "[mdtiSetExcludeForScanResult] all flags are off");
            }

            if (policy.getExceptions() != null && policy.getExceptions().length > 0) {
                Collections.addAll(listPolicyExcluded, policy.getExceptions());
            }
        }

        // A policy with no package exceptions still reaches the loop because its category flag can
        // exclude apps.
        if (listLocalExcluded.size() == 0 && policy == null) {
            SDKLogger.normalLog(TAG, "[mdtiSetExcludeForScanResult] nothing to do.");
            return;
        }

        // Only detectType 1 apps are checked, in order: local list, policy category, policy
        // package list. Each continue makes sure an app is excluded and counted down at most once.
        // Severity 3 apps skip only the local list, so they can still be excluded by policy.
        for (ThreatAppInfo app : scanResult.threatAppInfoList) {
            if (app.detectType != 1) {
                continue;
            }

            if (app.severity != 3 && listLocalExcluded.contains(app.getPackageName())) {
                app.setExcluded(true);
                scanResult.threatAppCnt--;
                SDKLogger.normalLog(TAG, "exclude(local): " + app.getPackageName());
                continue;
            }

            if (policy != null && !ThreatAppInfo.toBeIncluded(categoryFlag, app.getCategory())) {
                app.setExcluded(true);
                scanResult.threatAppCnt--;
                SDKLogger.normalLog(TAG, "exclude(policy flg): " + app.getPackageName());
                continue;
            }

            if (listPolicyExcluded.contains(app.getPackageName())) {
                app.setExcluded(true);
                scanResult.threatAppCnt--;
                SDKLogger.normalLog(TAG, "exclude(policy pkg): " + app.getPackageName());
            }
        }
    }

    /**
     * Caller must ensure getTargetTreeUris is non-null; returns true when the file lies under a
     * target URI, other than the download index, that is inside the download directory.
     */
    private boolean needMalwareDetect(MalwareInfo malwareInfo) {
        for(int i=0; i<element.getTargetTreeUris().length; i++) {
            if(i != element.getDownUriIndex()) {
                Uri targetUri = element.getTargetTreeUris()[i];
                if (SDCardUtils.isChildOfDownloadDirDocumentUri(element.getContext(), targetUri) &&
                        SDCardUtils.isChildFile(element.getContext(), malwareInfo.filePath, targetUri)) {
                    SDKLogger.normalLog(ListScanAsyncTask.class.getSimpleName(),
                                        malwareInfo.filePath + " is child of "
                                        + targetUri);
                    return true;
                }
            }
        }

        SDKLogger.normalLog(ListScanAsyncTask.class.getSimpleName(),
                            malwareInfo.filePath + " dont need to scan malware");

        return false;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The observer is prepared before any work, so it pairs with the done and send calls in
        // onPostExecute.
        taskObserver.prepare();

        this.scanResult = new ListScanResult();

        isNativeScanning = true;

        // AntiVirus is fetched again after checkMaxAPILevel, and a null instance ends the task
        // with -17.
        if (isUpdatedNeeded) {
            AntiVirus instance = AntiVirus.getInstance();
            if (instance == null) {
                resultCode = -17;
                return null;
            }

            int result = instance.checkMaxAPILevel();
            if (result != 0) {
                resultCode = result;
                SDKLogger.normalLog("ListScan", "doInBackground error, Update for Max API fail.");
                return null;
            }

            instance = AntiVirus.getInstance();
            if (instance == null) {
                resultCode = -17;
                return null;
            }
        }

        // The progress thread starts only after the update check passes, and an initial 0% is
        // published.
        scanUIThread.start();
        publishProgress(0, 0, 0);

        // Gives the file collector the same wrapper that runs the scan.
        FileCollector fc = element.fileCollector;
        if (fc != null) {
            fc.setEngineManagerWrapper(wrapper);
        }

        // Blocks until the engine finishes; scanResult is filled in place and the return value
        // becomes the code reported in onPostExecute.
        resultCode = wrapper.scanList(element, scanResult);

        // Download-folder filtering applies only to target type 2.
        if (element.getTargetType() == 2) {
            excludeDownAppsFromDetectedListUri();
        }

        ScanResultLogger.getInstance().writeListScanResult(resultCode, scanResult);

        if(element.isMdtiScanOn()) {
            ATSCPolicy policy = null;
            if (isATSCEnabled) {
                ATSCPolicyManager manager = ATSCPolicyManager.getInstance();
                if (manager != null) {
                    policy = manager.getPolicy();
                    if (policy == null) {
                        SDKLogger.normalLog(TAG, "no policy");
                    }
                }
            }
            mdtiSetExcludeForScanResult(policy);
            // Exclusions are set before merging, so the merged list carries the excluded flags.
            scanResult.mergeDownAndInstalledThreatApp();
            ScanResultLogger.getInstance().writeMdtiScanResult(resultCode, scanResult);
        }

        // Stops the progress loop; join then waits for its final 100% publish before this method
        // returns.
        isNativeScanning = false;

        try {
            scanUIThread.join();
        } catch (InterruptedException e) {
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void sessionResult) {
        // Runs on the UI thread after doInBackground.
        super.onPostExecute(sessionResult);

        SDKCommandLog log = new SDKCommandLog(1, true, 9);
        log.printStart();

        taskObserver.done(0);
        taskObserver.send(scanResult);

        if (callback == null) {
            log.printDone(-101);
        } else {
            // -100 maps to onCancel, any other negative code to onScanError, zero or positive to
            // onComplete.
            if (resultCode == -100) {
                callback.onCancel(resultCode, element, scanResult);
            } else if (resultCode < 0) {
                callback.onScanError(resultCode, element);
                // Dropping the result on error also prevents the report below.
                scanResult = null;
            } else {
                callback.onComplete(resultCode, element, scanResult);
            }

            // Reports only when store-info is disabled and blindDetectionLogOn is 1; any exception
            // from reporting is swallowed.
            if (scanResult != null && !element.isScanStoreInfoEnabled() && element.blindDetectionLogOn == 1) {
                try {
                    SDKManager manager = SDKManager.getInstance();
                    if (manager != null) {
                        manager.report(element, scanResult);
                    }
                } catch (Exception e) {}
            }
        }

        // Releases anyone waiting on getLock, then clears the latch and instance so initialize can
        // succeed again.
        lock.countDown();
        lock = null;
        INSTANCE = null;

        log.printDone(resultCode);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        if (callback == null) {
            return;
        }

        // values are percent, completed count and total count, in the order publishProgress passes
        // them.
        callback.onUpdateProgress(values[0], values[1], values[2]);
    }

    public static ListScanAsyncTask getInstance() {
        return INSTANCE;
    }

    private boolean isScanStopped() {
        return !isNativeScanning;
    }

    /**
     * Polls the wrapper's scan status and turns it into percentage progress updates until the scan
     * flag drops.
     */
    private class ScanProgressUIThread extends Thread {

        final int MAX_PROGRESS = 100;
        int progress = 0;

        /**
         * Publishes every integer step from the current progress up to progressToBe inclusive, so
         * progress never goes back. Example: total 200, completed 50 gives 25; with progress at 10
         * it publishes 10 through 25 and leaves progress at 26.
         */
        private void increaseProgress(int progressToBe, int completed, int total) {
            while (progress <= progressToBe) {
                publishProgress(progress++, completed, total);
            }
        }

        private void sleep() {
            try {
                Thread.sleep(SLEEP_MILLISECONDS);
            } catch (InterruptedException e){
            }
        }

        @Override
        public void run() {
            ListScanResult result = new ListScanResult();
            while (!isScanStopped()) {
                wrapper.getScanStatus(result);
                int total = result.getTotalCount(), completed;

                // A zero total means the engine has not reported a count yet, and it also avoids
                // dividing by zero below.
                if (total == 0) {
                    sleep();
                    continue;
                }

                completed = result.getCompletedCount();

                // When everything is counted as done, it waits for the flag instead of publishing.
                if (total <= completed) {
                    sleep();
                    continue;
                }

                increaseProgress(completed * MAX_PROGRESS / total, completed, total);
                sleep();
            }

            // Only a successful scan is pushed to 100%, using the final counts from scanResult.
            if (resultCode == 0) {
                increaseProgress(MAX_PROGRESS, scanResult.getCompletedCount(), scanResult.getTotalCount());
            }
        }
    }

    @Override
    public CountDownLatch getLock() {
        return lock;
    }

    /**
     * Static, so waiters see the latch of the single current scan.
     */
    private static CountDownLatch lock = null;
}
