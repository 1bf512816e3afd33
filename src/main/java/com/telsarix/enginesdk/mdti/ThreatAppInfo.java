package com.telsarix.enginesdk.mdti;

import org.json.JSONException;
import org.json.JSONObject;

/** One app the MDTI scan names: its package, category, severity (1 low, 2 medium, 3 high) and detection type. */
public class ThreatAppInfo {
    public String packageName;
    public int category;
    public int severity;
    public int detectType;
    public String[] permissions;
    private boolean excluded;

    public String getPackageName() { return packageName; }
    public int getCategory() { return category; }
    public boolean isExcluded() { return excluded; }
    public void setExcluded(boolean excluded) { this.excluded = excluded; }

    /** True when the policy's category flags take this app's category (a bit per category). */
    public static boolean toBeIncluded(int categoryFlag, int category) {
        return category > 0 && category < 32 && (categoryFlag & (1 << (category - 1))) != 0;
    }

    public JSONObject toJson() throws JSONException {
        String[] names = {"none", "low", "medium", "high"};
        return new JSONObject()
                .put("packageName", packageName)
                .put("category", category)
                .put("severity", severity >= 0 && severity < names.length ? names[severity] : String.valueOf(severity))
                .put("detectType", detectType);
    }

    @Override
    public String toString() {
        return "pkg: " + packageName + ", category: " + category + ", severity: " + severity
                + ", detectType: " + detectType + ", excluded: " + excluded;
    }
}
