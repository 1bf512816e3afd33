/*
 * Writes antivirus and MDTI scan results as text lines through SDKLogger.instantLog. List and
 * single-file results go to logPath under one tag, and MDTI threat-app results go to mdtiLogPath
 * under another. initialize must run before getInstance returns anything but null. The first
 * successful call fixes both paths for the lifetime of the class.
 */
package com.telsarix.enginesdk.av;

import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKUtils;
import com.telsarix.enginesdk.mdti.ThreatAppInfo;

public class ScanResultLogger {

    private static final String TAG = "AV SCAN RESULT";
    private static final String TAG_MDTI = "MDTI SCAN RESULT";

    /**
     * Volatile so that double-checked locking in initialize publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ScanResultLogger INSTANCE;
    private final String logPath;
    /**
     * Unlike logPath, this path is never validated, so MDTI writes get whatever value was passed
     * in, null included.
     */
    private final String mdtiLogPath;

    private ScanResultLogger(String logPath, String mdtiLogPath) {
        this.logPath = logPath;
        this.mdtiLogPath = mdtiLogPath;
    }

    /**
     * The empty check runs before the instance check, so any later call with an empty logPath
     * still throws. A later call with valid paths is silently ignored and keeps the first paths.
     */
    public static void initialize(String logPath, String mdtiLogPath) {
        if (SDKUtils.isEmptyString(logPath)) {
            throw new IllegalArgumentException("logPath cannot be empty.");
        }

        if (INSTANCE == null) {
            synchronized (ScanResultLogger.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ScanResultLogger(logPath, mdtiLogPath);
                }
            }
        }
    }

    /**
     * The detected list is walked only when the detected count is nonzero, with a dashed separator
     * before each entry.
     */
    protected void writeListScanResult(int retValue, ListScanResult result) {
        SDKLogger.instantLog(logPath, TAG,"============== LIST SCAN RESULT ==============", true);
        SDKLogger.instantLog(logPath, TAG,"scan result: " + retValue, true);
        SDKLogger.instantLog(logPath, TAG,"total count: " + result.getTotalCount(), true);
        SDKLogger.instantLog(logPath, TAG,"completed count: " + result.getCompletedCount(), true);
        SDKLogger.instantLog(logPath, TAG,"detected count: " + result.getDetectedCount(), true);

        if (result.getDetectedCount() == 0) {
            SDKLogger.instantLog(logPath, TAG,"no malware is detected.", true);
        } else {
            for (MalwareInfo malwareInfo : result.getDetectedList()) {
                SDKLogger.instantLog(logPath, TAG,"--------------------", true);
                SDKLogger.instantLog(logPath, TAG,malwareInfo.toString(), true);
            }
        }
    }

    protected void writeMdtiScanResult(int retValue, ListScanResult result) {
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI,"============== MDTI SCAN RESULT ==============", true);
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI,"scan result: " + retValue, true);
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI,"total count: " + result.getTotalCount(), true);
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI,"completed count: " + result.getCompletedCount(), true);
        // The logged figure is a difference: with 5 non-excluded threat apps and 2 reports, it
        // logs 3.
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI,"mdti detect count(include excluded app): " + (result.getThreatAppCntNoExcluded()-result.getThreatAppReportCnt()), true);
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI,"mdti detect count: " + result.getThreatAppCnt(), true);
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI,"mdti detect excluded count: " + result.getThreatAppExcludedCount(), true);
        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI,"mdti report count: " + result.getThreatAppReportCnt(), true);

        // When the non-excluded count is zero, both the detect and report sections are skipped
        // entirely.
        if (result.getThreatAppCntNoExcluded() == 0) {
            SDKLogger.instantLog(mdtiLogPath, TAG_MDTI,"no threat app is detected.", true);
        } else {
            SDKLogger.instantLog(mdtiLogPath, TAG_MDTI,"============== MDTI DETECT ==============", true);
            // nDetect uses the same subtraction as the summary line. Only a positive value leads
            // to listing the non-report entries.
            int nDetect = result.getThreatAppCntNoExcluded() - result.getThreatAppReportCnt();
            int nReport = 0;
            if (nDetect > 0) {
                int top_idx = 0;
                for (ThreatAppInfo appInfo : result.getThreatAppInfoList()) {
                    // detectType 2 marks report-only entries, logged in the report section
                    if (appInfo.detectType == 2) {
                        continue;
                    }
                    // top_idx advances only for entries that are printed, so the detect section is
                    // numbered 0, 1, 2 with no gaps left by report entries.
                    SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "idx: " + (top_idx++) + ", " + appInfo.toString(), true);

                }
            } else {
                SDKLogger.instantLog(mdtiLogPath, TAG_MDTI,"no detect.", true);
            }

            SDKLogger.instantLog(mdtiLogPath, TAG_MDTI,"============== MDTI REPORT ==============", true);
            // The full list is walked a second time to pick out detectType 2 entries. nReport
            // numbers them from 0 on its own.
            if (result.getThreatAppReportCnt() > 0) {
                for (ThreatAppInfo appInfo : result.getThreatAppInfoList()) {
                    if (appInfo.detectType == 2) {
                        SDKLogger.instantLog(mdtiLogPath, TAG_MDTI, "idx: " + (nReport++) + ", " + appInfo.toString(), true);
                    }
                }
            } else {
                SDKLogger.instantLog(mdtiLogPath, TAG_MDTI,"no report.", true);
            }
        }
    }

    /**
     * With no MalwareInfo, only the element's target path is logged, so element must be non-null
     * then. Otherwise the element is not read at all.
     */
    public void writeSingleScanResult(int retValue, SingleScanElement element, MalwareInfo info) {
        SDKLogger.instantLog(logPath, TAG,"============== FILE SCAN RESULT ==============", true);
        SDKLogger.instantLog(logPath, TAG,"scan result: " + retValue, true);

        if (info == null) {
            SDKLogger.instantLog(logPath, TAG,"scan file path: " + element.getTargetPath(), true);
            SDKLogger.instantLog(logPath, TAG,"no malware is detected.", true);
        } else {
            SDKLogger.instantLog(logPath, TAG,info.toString(), true);
        }
    }

    /**
     * Returns null until initialize has succeeded.
     */
    public static ScanResultLogger getInstance() {
        return INSTANCE;
    }
}
