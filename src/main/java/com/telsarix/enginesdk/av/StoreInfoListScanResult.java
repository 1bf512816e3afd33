package com.telsarix.enginesdk.av;

import com.telsarix.enginesdk.MMSVManager;
import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKUtils;
import com.telsarix.enginesdk.mdti.ThreatAppInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * A class holding information of list scan results.<br>
 * Holds the number of files included in the scan, number of scanned files, number of detected files, and a list of detected files.
 * The number of detected files and list of detected files can be subtracted according to store policies.
 *
 * */
public class StoreInfoListScanResult extends ListScanResult {

    private static final String TAG = StoreInfoListScanResult.class.getSimpleName();

    public StoreInfoListScanResult() {
        throw new IllegalStateException("Unable to create instance from default constructor");
    }

    private boolean isSubtractionTarget(ThreatAppInfo appInfo) {
        if ((appInfo.category == 4) || (appInfo.category == 10)) {
            return true;
        }

        if ((appInfo.severity == 1) || (appInfo.severity == 0)) {
            return (appInfo.category != 2);
        }

        return false;
    }

    private boolean isTrusted(ThreatAppInfo appInfo, Map<String, Integer> map) {
        final Integer value = map.get(appInfo.packageName);

        switch (appInfo.category) {
            case 4:
                return SDKUtils.equals(value, 0) || SDKUtils.equals(value, 2);

            default:
                return SDKUtils.equals(value, 0);
        }
    }

    private void subtractMdtiInfo(Map<String, Integer> map)
    {
        if (threatAppInfoList == null || threatAppInfoList.isEmpty()) {
            return ;
        }

        ArrayList<ThreatAppInfo> infoListToSubtract = new ArrayList<>();
        for (int i=0; i<threatAppInfoList.size(); i++) {
            ThreatAppInfo appInfo = threatAppInfoList.get(i);

            if (isSubtractionTarget(appInfo)) {
                if(isTrusted(appInfo, map)) {
                    SDKLogger.debugLog(TAG, "Subtract package with name : " + appInfo.packageName);
                }
                else {
                    infoListToSubtract.add(appInfo);
                }
            } else {
                infoListToSubtract.add(appInfo);
            }
        }
        int count = 0;
        for (ThreatAppInfo appInfo : infoListToSubtract) {
            // report-only entries (detectType 2) are not counted
            if (!appInfo.isExcluded() && appInfo.detectType != 2)
                ++count;
        }
        threatAppCnt = count;
        threatAppInfoList = infoListToSubtract;
    }

    private void subtractPupInfo(Map<String, Integer> map, String tag)
    {
        if (detectedList == null || detectedList.isEmpty()) {
            return ;
        }

        ArrayList<MalwareInfo> infoListToSubtract = new ArrayList<>();
        for (int i=0; i<detectedList.size(); i++) {
            MalwareInfo malwareInfo = detectedList.get(i);

            if (malwareInfo.isAggWhiteTarget(tag)) {
                if(isTrusted(malwareInfo, map)) {
                    SDKLogger.debugLog(TAG, "Subtract package with name : " + malwareInfo.getPkgName());
                }
                else {
                    infoListToSubtract.add(malwareInfo);
                }
            } else {
                infoListToSubtract.add(malwareInfo);
            }
        }
        detectedCnt = infoListToSubtract.size();
        detectedList = infoListToSubtract;
    }

    private boolean isTrusted(MalwareInfo malwareInfo, Map<String, Integer> map) {
        final Integer value = map.get(malwareInfo.getPkgName());

        return SDKUtils.equals(value, 0) || SDKUtils.equals(value, 2);
    }

    /**
     * Information of scan results is removed according to policies.
     *
     * @param map Package names mapped to their policy values; entries whose value marks them
     *            as trusted are removed from the MDTI and PUP results.
     * */
    public void subtract(Map<String, Integer> map) {
        if (map == null || map.isEmpty() ) {
            return ;
        }

        MMSVManager mgr = MMSVManager.getInstance();

        if (mgr == null)
            return; //MMSVManager is not initialized

        if ( mgr.getStoreAppScanMdtiActivation() )
            subtractMdtiInfo(map);

        if ( mgr.getStoreAppScanPupActivation() ) {
            String tags = mgr.getStoreAppAggressiveWhiteTag() != null ? mgr.getStoreAppAggressiveWhiteTag() : "Prevention";
            subtractPupInfo(map, tags) ;
        }
    }

    public StoreInfoListScanResult(ListScanResult scanResult) {
        totalCnt = scanResult.getTotalCount();
        completedCnt = scanResult.getCompletedCount();
        detectedCnt = scanResult.getDetectedCount();
        detectedList = scanResult.getDetectedList();
        threatAppCnt = scanResult.getThreatAppCnt();
        threatAppReportCnt = scanResult.getThreatAppReportCnt();
        threatAppInfoList = scanResult.threatAppInfoList;
    }
}
