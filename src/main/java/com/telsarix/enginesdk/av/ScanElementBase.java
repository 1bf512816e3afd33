package com.telsarix.enginesdk.av;

import android.content.Context;

import com.telsarix.enginesdk.OptionElement;

/**
 * What a single scan and a list scan are both told: the caller's context and name, the scan scope,
 * and the options the engine and the server-side settings (operation flag, icon density, blind-detection
 * flags, service number) add before the native scan.
 */
abstract class ScanElementBase {
    final Context context;
    String originalRequestor;
    int scanScope = 1;
    int targetType = 0;
    int cloudScanType = 0;
    boolean recursiveScan = false;
    boolean scanStoreInfo = false;
    int operationFlag;
    int iconDensity;
    int serviceNumber;
    int blindPurpose;
    public int blindDetectionLogOn;
    int blindFileUploadOn;
    int sendUnidentifiedInstaller;
    int useErrorReport;

    ScanElementBase(Context context) {
        this.context = context;
    }

    public Context getContext() { return context; }
    public String getOriginalRequestor() { return originalRequestor; }
    public String getOriginalRequestorName() { return originalRequestor; }

    public String getOriginalRequestorName(int maxLength) {
        if (originalRequestor == null || originalRequestor.length() <= maxLength)
            return originalRequestor;
        return originalRequestor.substring(0, maxLength);
    }

    public int getScanScope() { return scanScope; }
    public int getTargetType() { return targetType; }
    public void setTargetType(int targetType) { this.targetType = targetType; }
    public int getCloudScanType() { return cloudScanType; }
    public boolean isRecursiveScanOn() { return recursiveScan; }
    public boolean isScanStoreInfoEnabled() { return scanStoreInfo; }
    public void setOperationFlag(int flag) { this.operationFlag = flag; }
    public void setIconDensity(int density) { this.iconDensity = density; }
    public void setServiceNumber(int number) { this.serviceNumber = number; }
    public void setBlindPurpose(int purpose) { this.blindPurpose = purpose; }

    public void setBlindDetection(OptionElement option, int logOn, int fileUploadOn, int sendUnidentifiedInstaller) {
        this.useErrorReport = option != null && option.getUseErrorReport() ? 1 : 0;
        this.blindDetectionLogOn = logOn;
        this.blindFileUploadOn = fileUploadOn;
        this.sendUnidentifiedInstaller = sendUnidentifiedInstaller;
    }
}
