package com.telsarix.enginesdk.av;

import com.telsarix.enginesdk.mdti.ThreatAppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The result of a list scan: detected files, and the MDTI threat apps (detectType 1 detected, 2 report only). */
public class ListScanResult {
    public int totalCount;
    public int completedCount;
    public int detectedCnt;
    public List<MalwareInfo> detectedList = new ArrayList<>();
    public int threatAppCnt;
    public ArrayList<ThreatAppInfo> threatAppInfoList = new ArrayList<>();

    public int getTotalCount() { return totalCount; }
    public int getCompletedCount() { return completedCount; }
    public int getDetectedCount() { return detectedCnt; }
    public List<MalwareInfo> getDetectedList() { return detectedList; }
    public int getThreatAppCnt() { return threatAppCnt; }
    public ArrayList<ThreatAppInfo> getThreatAppInfoList() { return threatAppInfoList; }

    public int getThreatAppCntNoExcluded() {
        return threatAppInfoList.size();
    }

    public int getThreatAppExcludedCount() {
        int count = 0;
        for (ThreatAppInfo app : threatAppInfoList)
            if (app.isExcluded())
                count++;
        return count;
    }

    public int getThreatAppReportCnt() {
        int count = 0;
        for (ThreatAppInfo app : threatAppInfoList)
            if (app.detectType == 2)
                count++;
        return count;
    }

    /** One entry per package: a downloaded APK and the installed app of the same package keep the more severe. */
    public void mergeDownAndInstalledThreatApp() {
        Map<String, ThreatAppInfo> merged = new LinkedHashMap<>();
        int index = 0;
        for (ThreatAppInfo app : threatAppInfoList) {
            String key = app.getPackageName() != null ? app.getPackageName() : "#" + index;
            index++;
            ThreatAppInfo before = merged.get(key);
            if (before == null || app.severity > before.severity)
                merged.put(key, app);
        }
        threatAppInfoList = new ArrayList<>(merged.values());
        int count = 0;
        for (ThreatAppInfo app : threatAppInfoList)
            if (app.detectType == 1 && !app.isExcluded())
                count++;
        threatAppCnt = count;
    }

    /** The most severe detected, not excluded threat app, or null when there is none. */
    public JSONObject getThreatAppInfo(int version) {
        ThreatAppInfo worst = null;
        for (ThreatAppInfo app : threatAppInfoList) {
            if (app.detectType == 1 && !app.isExcluded() && (worst == null || app.severity > worst.severity))
                worst = app;
        }
        if (worst == null)
            return null;
        try {
            return worst.toJson().put("version", version);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Every threat app, for the threat-permission report. */
    public JSONObject getThreatAppInfoForReport() {
        JSONObject report = new JSONObject();
        try {
            JSONArray apps = new JSONArray();
            for (ThreatAppInfo app : threatAppInfoList)
                apps.put(app.toJson());
            report.put("threatApps", apps);
        } catch (JSONException ignored) {
        }
        return report;
    }
}
