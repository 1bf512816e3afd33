/*
 * Keeps a process-wide bitmask of permitted operations in one eagerly created instance, with every
 * access guarded by the class lock. setOperationFlag installs a mask and marks it initialized.
 * enable and disable change bits and pass the new mask to Updater.writeOperationFlag, logging the
 * outcome, while readAlac reads a stored mask back through Updater.readOperationFlag.
 */
package com.telsarix.enginesdk;

import android.content.Context;

class SDKOperationManager {

    private static final String TAG = "SDKOperationManager";

    /**
     * Each flag is a distinct power of two, so operations combine with | and are tested with &.
     */
    protected static class OPERATION_FLAG {
        protected static final int PUA_SCAN = 1;
        protected static final int SPECIFIED_PATH_SCAN = 2;
        protected static final int R_SCAN = 4;
        protected static final int CLOUD_SCAN = 8;
        protected static final int RC_DETECT_REMOTE = 16;
        protected static final int RC_DETECT_TAMPER = 32;
        protected static final int RC_REMOTE_ONLY = 64;
        protected static final int MDTI = 128;
        protected static final int MDTI_ONLY = 256;
        protected static final int ATSC = 512;
        protected static final int ADDITIONAL_DEVICE_INFO = 1024;
    }

    private static SDKOperationManager INSTANCE = new SDKOperationManager();

    private int operationFlag;

    /**
     * Only setOperationFlag sets this; enable and disable leave it false.
     */
    private boolean doesInitialized = false;

    private int readAlac(Context context, StringBuffer stringBuffer) {
        try {
            Updater instance = Updater.getInstance();
            if (instance == null) {
                return -1;
            }
            int readOperationFlag = instance.readOperationFlag(context, stringBuffer);
            if (readOperationFlag != 0) {
                SDKLogger.normalLog(TAG, "Failed to read operation flag on alac.");
                return readOperationFlag;
            }
            // The buffer must hold a decimal integer. A value that fails parseInt is caught below
            // and turns a successful read into -1.
            SDKLogger.normalLog(TAG, "read operation flag on alac. flag: " + String.format("0x%08x", Integer.parseInt(stringBuffer.toString())));
            return readOperationFlag;
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "Exception occurred( " + e.getMessage() + " )");
            return -1;
        }
    }

    private void writeAlac(Context context, int flag) {
        try {
            Updater instance = Updater.getInstance();
            if (instance == null) {
                return;
            }

            if (instance.writeOperationFlag(context, flag) == 0) {
                SDKLogger.normalLog(TAG, "write operation flag on alac. flag: " + String.format("0x%08x", flag));
            } else {
                SDKLogger.normalLog(TAG, "Failed to write operation flag on alac.");
            }
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "Exception occurred( " + e.getMessage() + " )");
        }
    }

    void disable(Context context, int flag) {
        synchronized (SDKOperationManager.class) {
            // flag ^ -1 equals ~flag, so this clears just those bits. For example, mask 0x0B with
            // flag 0x02 becomes 0x09.
            operationFlag &= (flag ^ -1);
            SDKLogger.normalLog(TAG, "disable operation flag: " + String.format("0x%08x", flag));
            writeAlac(context, operationFlag);
        }
    }

    void enable(Context context, int flag) {
        synchronized (SDKOperationManager.class) {
            SDKLogger.normalLog(TAG, "enable operation flag: " + String.format("0x%08x", flag));
            operationFlag |= flag;
            writeAlac(context, operationFlag);
        }
    }

    protected static SDKOperationManager getInstance() {
        return INSTANCE;
    }

    protected boolean isAllowedOperation(int flag) {
        boolean z;
        synchronized (SDKOperationManager.class) {
            // True if any bit of flag is set, not only when all are. With mask 0x09, querying 1|4
            // gives 1 and passes. Before setOperationFlag the mask is 0, so every query fails.
            z = (flag & operationFlag) > 0;
        }
        return z;
    }

    /**
     * Unlike isAllowedOperation, this answers true for every flag until setOperationFlag has run.
     */
    boolean isAllowedOrUninitialized(int flag) {
        synchronized (SDKOperationManager.class) {
            if (doesInitialized) {
                return (flag & operationFlag) > 0;
            } else {
                return true;
            }
        }
    }

    /**
     * Stores the mask without writing it through Updater; context is not used.
     */
    protected void setOperationFlag(Context context, int flag) {
        synchronized (SDKOperationManager.class) {
            this.operationFlag = flag;
            doesInitialized = true;
        }
    }
}
