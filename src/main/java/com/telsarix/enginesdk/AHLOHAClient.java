/*
 * Sends fault reports (crashes, errors, exceptions and statistics) through native calls after a
 * one-time initialize with a license. initialize stores the license and its version in static
 * fields, and for 2.0 licenses also an activation code and a client id; every builder-based send
 * method copies these into an AHLOHAReport. Each of those send paths checks the enabled flag, then
 * the initialized flag, builds the report, and passes it to sendInternal. sendInternal drops some
 * error IDs and queues the rest as an AHLOHATask on a new PendingTaskThread. sendErrorOnetime adds
 * a marker-file check so that a given error is sent at most once per marker.
 */
package com.telsarix.enginesdk;

import java.io.File;

public class AHLOHAClient {

    private static final String TAG = "AHLOHAClient";
    /**
     * Set true only when bp returns 0 in initialize, and cleared by destroy; every send path
     * refuses to build a report while it is false.
     */
    private static boolean initialized = false;
    /**
     * Starts true and is set false only by initialize when the option element turns error reports
     * off; nothing in this class sets it back to true, so every later builder-based send returns
     * -18.
     */
    private static boolean enabled = true;

    /**
     * Stored by initialize whatever bp returns, and read by send and by every report builder call.
     */
    private static String license;
    /**
     * Holds the value Updater.getLicenseVersion gives for the stored license; when it equals
     * LICENSE_VER_2_0, the builders also receive activationCode and clientId.
     */
    private static int licenseVersion;
    //License 2.0
    private static String activationCode;
    private static String clientId;

    private static native int bp(String license);
    private static native int bq();

    private static native int br(Object ahLOHAReport);

    /**
     * Creates the directory tree if it is missing, then an empty marker file named by
     * errCodeFileName inside it. Returns false when the directory cannot be made, when the file
     * already exists (createNewFile then returns false), or on any thrown error, so true means
     * this call made the marker.
     */
    static boolean createErrCodeFile(final String path, final int code, final String addParameter, final String addParameter2) {
        try {
            File f = new File(path);
            if (false == f.exists()) {
                if (false == f.mkdirs()) {
                    return false;
                }
            }

            String statePath = path + File.separator + errCodeFileName(code, addParameter, addParameter2);
            SDKLogger.normalLog(TAG, "ahloha statistics statePath: " + statePath);

            f = new File(statePath);
            return f.createNewFile();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Joins the code and the non-empty extra parameters with underscores, then replaces the
     * platform path separator and NUL with '_' so the name stays a single entry in the directory.
     * Example: code 123, addParameter "a/b", empty addParameter2 on a '/' system gives "123_a/b",
     * which becomes "123_a_b".
     */
    private static String errCodeFileName(final int code, final String addParameter, final String addParameter2) {
        String name = String.valueOf(code) + (SDKUtils.isEmptyString(addParameter) ? "" : "_" + addParameter) + (SDKUtils.isEmptyString(addParameter2) ? "" : "_" + addParameter2);
        return name.replace(File.separatorChar, '_').replace('\0', '_');
    }

    /**
     * Calls bq only if initialization succeeded, then clears the flag so initialize can run again;
     * enabled and the stored license fields keep their values.
     */
    static synchronized void destroy() {
        if (initialized) {
            bq();
        }
        initialized = false;
    }

    /**
     * Looks through the directory listing for an exact match with the errCodeFileName result. A
     * missing directory, a null listing or any thrown error all give false, which sendErrorOnetime
     * treats as not yet sent.
     */
    static boolean existsErrCodeFile(String path, final int code, final String addParameter, final String addParameter2) {
        try {
            File f = new File(path);
            if (false == f.exists()) {
                return false;
            }

            String fileName = errCodeFileName(code, addParameter, addParameter2);

            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().equals(fileName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Returns -18 and sets enabled to false when the option element disables error reports, -16 if
     * already initialized, and otherwise whatever bp returns, with 0 marking success. The license
     * fields are stored after bp whatever its result. For 2.0 licenses the activation code is
     * looked up with the dash-free key and stored without dashes.
     */
    static synchronized int initialize(String license) {


        OptionElement optionElem = OptionElement.INSTANCE;
        // A null option element skips this check and leaves enabled unchanged.
        if (optionElem != null) {
            final boolean reportuse = optionElem.getUseErrorReport();
            if (!reportuse) {
                enabled = false;
                final String msg = "Error Report disabled";
                SDKLogger.normalLog(TAG, msg);

                return -18;
            }
        }

		if (initialized) {
			SDKLogger.debugLog(TAG, "AHLOHA already initialized");
			return -16;
		}

		int result = bp(license);

		if (result == 0) {
			SDKLogger.debugLog(TAG, "AHLOHA initialize success");
			initialized = true;
		}

        AHLOHAClient.license = license;
        licenseVersion = Updater.getLicenseVersion(license);

        if (licenseVersion == Updater.LICENSE_VERSION.LICENSE_VER_2_0) {
            String licenseKey = license.replaceAll("-", "");
            String tempActiveCode = Updater.getActivationCode(licenseKey);
            AHLOHAClient.activationCode = tempActiveCode.replaceAll("-", "");;
            AHLOHAClient.clientId = Updater.getClientIdInternal();
        }

        return result;
    }

    /**
     * Takes a report the caller built, fills its license when that is empty (dash-free for 2.0
     * licenses), and queues it on a new PendingTaskThread. Unlike the other send methods, it
     * throws IllegalStateException instead of returning -1 when not initialized, and it skips both
     * the enabled check and the error-ID filter in sendInternal.
     */
    public static int send(AHLOHAReport report, final TaskObserver observer)
            throws IllegalStateException {
        if (initialized == true) {
            String reportLicense = report.license;

            if (reportLicense == null || reportLicense.length() == 0) {
                if (Updater.getLicenseVersion(license) == Updater.LICENSE_VERSION.LICENSE_VER_2_0) {
                    reportLicense = license.replaceAll("-", "");
                } else {
                    reportLicense = license;
                }
                report.license = reportLicense;
            }

            PendingTaskThread taskThread = new PendingTaskThread();

            final AHLOHATask task = new AHLOHATask(report, observer);
            int ret = taskThread.execute(null, task, null);
            // An execute result of 1 reaches the caller as 0; any other value passes through.
            if (ret == 1) {
                ret = 0;
            }

            return ret;
        } else {
            throw new IllegalStateException("AHLOHAClient not initialized");
        }
    }

    static int sendCrash(int productCode, int modulecode, int errorCode, String errorMsg) {
        return sendCrash(productCode, modulecode, errorCode, errorMsg, null);
    }

    static int sendError(int productCode, int modulecode, int errorCode) {
        return sendError(productCode, modulecode, errorCode, null, null);
    }

    public static int sendErrorMsg(int productCode, int modulecode, int errorCode, String errorMsg, TaskObserver taskObserver) {
        return sendError(productCode, modulecode, errorCode, errorMsg, taskObserver);
    }

    /**
     * Sends an error at most once per marker file; the full id from makeErrId, errorMsg and
     * addParameter2 together name a file under path. The report is sent only when that file is
     * absent and this call created it. If sending returns a negative value the file is deleted, so
     * a later call can try again. Returns 0 when the marker already exists or cannot be made.
     */
    static int sendErrorOnetime(int productCode, int modulecode, int errorCode, String errorMsg, String path, String addParameter2) {
        int ret = 0;
        int err_code = AHLOHAReport.makeErrId(AHLOHAReport.FAULT_TYPE.ERROR, productCode, modulecode, errorCode);
        boolean errorcode_result = existsErrCodeFile(path, err_code, errorMsg, addParameter2);

        if (!errorcode_result) {
            if (createErrCodeFile(path, err_code, errorMsg, addParameter2)) {
                ret = sendError(productCode, modulecode, errorCode, errorMsg);
                if (ret < 0) {
                    new File(path + File.separator + errCodeFileName(err_code, errorMsg, addParameter2)).delete();
                }
            }
        }

        return ret;
    }

    static int sendException(int productCode, int modulecode, Throwable throwable) {
        return sendException(productCode, modulecode, throwable, null, null);
    }

    /**
     * ERROR reports whose errID is in the listed set, and EXCEPTION reports with errID 1, are
     * logged and return 0 without reaching the task thread. Any other report is queued, and the
     * execute result is returned unchanged.
     */
    private static int sendInternal(AHLOHAReport report, TaskObserver taskObserver) {

        // Some error IDs are never reported
        if (report.getFaultType() == AHLOHAReport.FAULT_TYPE.ERROR) {
            int errId = report.getErrID();
            if (errId == -3 ||
                    errId == 2 ||
                    errId == 1 ||
                    errId == -4 ||
                    errId == -100 ||
                    errId == -102 ||
                    errId == -1031 ||
                    errId == -1001 ||
                    errId == 3) {

                final String msg = "Error ID (" + errId + ") is ignored";
                SDKLogger.debugLog(TAG, msg);

                return 0;
            }
        } else if (report.getFaultType() == AHLOHAReport.FAULT_TYPE.EXCEPTION) {
            int errId = report.getErrID();

            if (errId == 1) {

                final String msg = "Error ID (" + errId + ") is ignored";
                SDKLogger.debugLog(TAG, msg);

                return 0;
            }
        }

        PendingTaskThread taskThread = new PendingTaskThread();

        final AHLOHATask task = new AHLOHATask(report, taskObserver);
        int ret = taskThread.execute(null, task, null);

        return ret;
    }

    static int sendStatistics(int productCode, int modulecode, int errorCode) {
        return sendStatistics(productCode, modulecode, errorCode, null);
    }

    /**
     * Builds a CRASH report from the stored license state and sends it through sendInternal. The
     * not-initialized IllegalStateException is thrown inside the try and caught by the Throwable
     * handler, so callers get -1 instead of an exception. Builder argument errors, such as a
     * negative product or module code, end the same way. When reporting is disabled, -18 is
     * returned before any of this.
     */
    public static int sendCrash(int productCode, int modulecode, int errorCode, String errorMsg, TaskObserver taskObserver) {

        if (enabled == false) {
            final String msg = "Error Log report disabled.";
            SDKLogger.debugLog(TAG, msg);

            return -18;
        }

        int ret = 0;

        try {
            if (initialized == true) {
                AHLOHAReport report;
                AHLOHAReport.Builder builder = new AHLOHAReport.Builder();
                builder.setFaultType(AHLOHAReport.FAULT_TYPE.CRASH)
                        .setModuleID(productCode)
                        .setFuncID(modulecode)
                        .setErrID(errorCode)
                        .setLicense(license, licenseVersion);

                if (licenseVersion == Updater.LICENSE_VERSION.LICENSE_VER_2_0) {
                    builder.setActivationCode(AHLOHAClient.activationCode);
                    builder.setClientId(clientId);
                }

                // A null errorMsg is passed through; the builder default is also null, so the
                // report then carries no message suffix.
                builder.setErrMsg(errorMsg);
                report = builder.build();
                ret = sendInternal(report, taskObserver);
            } else {
                throw new IllegalStateException("AHLOHAClient not initialized");
            }

            return ret;
        } catch (Throwable e) {
            final String msg = "fail to send error report for crash" + e.toString();
            SDKLogger.normalLog(TAG, msg);
        }

        return -1;
    }
    static int sendError(int productCode, int modulecode, int errorCode, String errorMsg) {
        return sendError(productCode, modulecode, errorCode, errorMsg, null);
    }

    static int sendException(int productCode, int modulecode, Throwable throwable, String errorMsg) {
        return sendException(productCode, modulecode, throwable, errorMsg, null);
    }

    /**
     * Follows the same flow as sendCrash, with fault type STATISTICS and no message; every
     * failure, including not being initialized, comes back as -1.
     */
    public static int sendStatistics(int productCode, int modulecode, int errorCode, TaskObserver taskObserver) {

        if (enabled == false) {
            final String msg = "Error Log report disabled.";
            SDKLogger.debugLog(TAG, msg);

            return -18;
        }

        int ret = 0;

        try {
            if (initialized == true) {
                AHLOHAReport report;
                AHLOHAReport.Builder builder = new AHLOHAReport.Builder();
                builder.setFaultType(AHLOHAReport.FAULT_TYPE.STATISTICS)
                        .setModuleID(productCode)
                        .setFuncID(modulecode)
                        .setErrID(errorCode)
                        .setLicense(license, licenseVersion);

                if (licenseVersion == Updater.LICENSE_VERSION.LICENSE_VER_2_0) {
                    builder.setActivationCode(AHLOHAClient.activationCode);
                    builder.setClientId(clientId);
                }

                report = builder.build();
                ret = sendInternal(report, taskObserver);
            } else {
                throw new IllegalStateException("AHLOHAClient not initialized");
            }
        } catch (Throwable e) {
            final String msg = "fail to send error report for error" + e.toString();
            SDKLogger.normalLog(TAG, msg);
            ret = -1;
        }

        return ret;
    }

    /**
     * Sends an ERROR report with an optional message. errorCode goes to setErrID, which has no
     * sign check, so negative codes are accepted; product and module codes must be non-negative or
     * the call returns -1.
     */
    static int sendError(int productCode, int modulecode, int errorCode, String errorMsg, TaskObserver taskObserver) {

        if (enabled == false) {
            final String msg = "Error Log report disabled.";
            SDKLogger.debugLog(TAG, msg);

            return -18;
        }

        int ret = 0;

        try {
            if (initialized == true) {
                AHLOHAReport report;
                AHLOHAReport.Builder builder = new AHLOHAReport.Builder();
                builder.setFaultType(AHLOHAReport.FAULT_TYPE.ERROR)
                        .setModuleID(productCode)
                        .setFuncID(modulecode)
                        .setErrID(errorCode)
                        .setLicense(license, licenseVersion);

                if (licenseVersion == Updater.LICENSE_VERSION.LICENSE_VER_2_0) {
                    builder.setActivationCode(AHLOHAClient.activationCode);
                    builder.setClientId(clientId);
                }

                if (errorMsg != null) {
                    builder.setErrMsg(errorMsg);
                }

                report = builder.build();
                ret = sendInternal(report, taskObserver);
            } else {
                throw new IllegalStateException("AHLOHAClient not initialized");
            }
        } catch (Throwable e) {
            final String msg = "fail to send error report for error" + e.toString();
            SDKLogger.normalLog(TAG, msg);
            ret = -1;
        }

        return ret;
    }

    /**
     * Turns the throwable into an id with SDKThrowableConstants.getThrowableCode and sends it as
     * an EXCEPTION report; sendInternal drops it when that id is 1.
     */
    public static int sendException(int productCode, int modulecode, Throwable throwable, String errorMsg, TaskObserver taskObserver) {

        if (enabled == false) {
            final String msg = "Error Log report disabled.";
            SDKLogger.debugLog(TAG, msg);

            return -18;
        }

        int ret = 0;

        try {
            if (initialized == true) {
                AHLOHAReport report;
                AHLOHAReport.Builder builder = new AHLOHAReport.Builder();
                int exceptionCode = SDKThrowableConstants.getThrowableCode(throwable);
                builder.setFaultType(AHLOHAReport.FAULT_TYPE.EXCEPTION)
                        .setModuleID(productCode)
                        .setFuncID(modulecode)
                        .setErrID(exceptionCode)
                        .setLicense(license, licenseVersion);

                if (licenseVersion == Updater.LICENSE_VERSION.LICENSE_VER_2_0) {
                    builder.setActivationCode(AHLOHAClient.activationCode);
                    builder.setClientId(clientId);
                }

                if (errorMsg != null) {
                    builder.setErrMsg(errorMsg);
                }

                report = builder.build();
                ret = sendInternal(report, taskObserver);
            } else {
                throw new IllegalStateException("AHLOHAClient not initialized");
            }
        } catch (Throwable e) {
            final String msg = "fail to send error report for exception" + e.toString();
            SDKLogger.normalLog(TAG, msg);
            ret = -1;
        }

        return ret;
    }

    public static int sendError(int productCode, int modulecode, int errorCode, TaskObserver taskObserver) {
        return sendError(productCode, modulecode, errorCode, null, taskObserver);
    }

    public static int sendException(int productCode, int modulecode, Throwable e, TaskObserver taskObserver) {
        return sendException(productCode, modulecode, e, null, taskObserver);
    }

    /**
     * Carries one report to the task thread: execute passes it to br and returns that code, and
     * done handles the code it is given.
     */
    static class AHLOHATask implements PendingTaskThread.TaskRunnable {
        AHLOHAReport report;
        TaskObserver taskObserver;

        AHLOHATask(final AHLOHAReport report, final TaskObserver taskObserver) {
            this.report = report;
            this.taskObserver = taskObserver;
        }

        @Override
        public void done(int i) {

            if (taskObserver != null) {
                taskObserver.done(i);
            } else {
                if (i != 0) {
                    final String msg = "Fail to send error report. ret = " + i;
                    SDKLogger.normalLog(TAG, msg);
                }
            }

            report = null;
        }

        @Override
        public int execute() {
            int ret = br(report);
            return ret;
        }
    }
}
