package com.telsarix.enginesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsarix.enginesdk.secureview.SecureViewFilterInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

/**
 * The server-side settings of the engines: the signed mmsv2.ini that the updater downloads into the
 * engine's working directory. The file is read only when its signature is found (SDKVerify); without it
 * every setting keeps its default (feature off, no limit). The in-house live-test choice is kept in the
 * "MMSV" preferences.
 */
public class MMSVManager {

    private static final String PREF_NAME = "MMSV";
    private static volatile MMSVManager INSTANCE = null;

    private final Context context;
    private final Properties values = new Properties();

    private MMSVManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        update();
    }

    public static MMSVManager getInstance() {
        return INSTANCE;
    }

    public static synchronized MMSVManager getSharedInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new MMSVManager(context);
        return INSTANCE;
    }

    private String path() {
        return SDKContext.getWorkingDirectory(context) + File.separator + SDKContext.MMSV2_FILE_NAME;
    }

    /** Reloads the settings from mmsv2.ini (after an update): 0, or below 0 when it is missing, unsigned or unreadable. */
    public synchronized int update() {
        values.clear();
        String path = path();
        if (!new File(path).isFile())
            return -1;
        int offset = new SDKVerify().getSignatureStartOffset(path);
        if (offset <= 0)
            return -2;
        HashMap<String, Properties> sections = new INIParser().parse(path, offset);
        if (sections == null)
            return -3;
        for (Properties section : sections.values())
            values.putAll(section);
        return 0;
    }

    public synchronized void close() {
        values.clear();
    }

    public void deleteFile(Context context) {
        new File(path()).delete();
        update();
    }

    private String string(String key) {
        String value = values.getProperty(key);
        return value == null || value.isEmpty() ? null : value;
    }

    private int integer(String key, int defaultValue) {
        String value = string(key);
        if (value == null)
            return defaultValue;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private boolean flag(String key) {
        return integer(key, 0) == 1;
    }

    /** True when the date (yyyyMMdd) has passed; a missing or unreadable date counts as expired. */
    public boolean isExpired(String date) {
        if (date == null)
            return true;
        try {
            Date end = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(date.trim());
            return end == null || end.getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return true;
        }
    }

    public int getLatestBuildCounter(int engine) { return integer("latest_build_counter_" + engine, 0); }
    public int getSupportedMinAPILevel(int engine, int buildCounter) { return integer("min_api_" + engine + "_" + buildCounter, 0); }
    public int getSupportedMaxAPILevel(int engine, int buildCounter) { return integer("max_api_" + engine + "_" + buildCounter, Integer.MAX_VALUE); }
    public int getAvOperationCtrlFlag() { return integer("av_operation_ctrl_flag", 0); }
    public int getAvIconDensity() { return integer("av_icon_density", 0); }
    public int getSendUnidentifiedInstallerFlag() { return integer("send_unidentified_installer", 0); }
    public int getblindLogActivationFlag() { return integer("blind_log_activation", 0); }
    public int getblindFileUploadActivationFlag() { return integer("blind_file_upload_activation", 0); }
    public boolean getSuarezCrashSendAvailability() { return flag("suarez_crash_send"); }
    public boolean getSuarezLogSendFlag() { return flag("suarez_log_send"); }
    public boolean getThreatPermissionDetectAvailability() { return flag("threat_permission_detect"); }
    public boolean getThreatPermissionSendAvailability() { return flag("threat_permission_send"); }
    public boolean getInteranlAppFlag() { return flag("internal_app"); }
    public String getAhlohaAuthenticationLogIgnoreDate() { return string("ahloha_auth_log_ignore_date"); }
    public String getLogAddress() { return string("log_address"); }
    public String getAtscPolicyAddress() { return string("atsc_policy_address"); }
    public String getStoreAppAggressiveWhiteTag() { return string("store_app_aggressive_white_tag"); }
    public String getTdsIssueDomain() { return string("tds_issue_domain"); }
    public String getTdsVerifyDomain() { return string("tds_verify_domain"); }
    public int getTdsCacheTTL() { return integer("tds_cache_ttl", 0); }
    public String getTdsCacheTargetPackages() { return string("tds_cache_target_packages"); }
    public String getEarlyAdopterExpiration() { return string("early_adopter_expiration"); }
    public int getEarlyAdopterPercentage() { return integer("early_adopter_percentage", 0); }
    public int getILTApplication() { return integer("ilt_application", 0); }
    public String getILTExpiration() { return string("ilt_expiration"); }
    public int getAppCategoryInfo() { return integer("app_category", 0); }
    public String getInHouseILTExpiration() { return string("inhouse_ilt_expiration"); }
    public int getInHouseILTTarget() { return integer("inhouse_ilt_target", 0); }

    /** "package=category" pairs, comma separated, of the maker's own apps. */
    public HashMap<String, Integer> getInteranlAppInfo() {
        HashMap<String, Integer> apps = new HashMap<>();
        String list = string("internal_app_info");
        if (list != null) {
            for (String pair : list.split(",")) {
                String[] kv = pair.split("=");
                if (kv.length == 2) {
                    try {
                        apps.put(kv[0].trim(), Integer.parseInt(kv[1].trim()));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return apps;
    }

    /** Devices (SecureViewFilterInfo strings, separated by '|') where the secure view stays off. */
    public Set<SecureViewFilterInfo> getSecureViewFilter() {
        String list = string("secure_view_filter");
        if (list == null)
            return null;
        Set<SecureViewFilterInfo> filter = new HashSet<>();
        for (String item : list.split("\\|"))
            filter.add(new SecureViewFilterInfo(item));
        return filter;
    }

    private SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setIHLTPref(Context c, boolean expired, String expiration, int target) {
        SharedPreferences.Editor editor = prefs(c).edit();
        if (expired) {
            editor.remove("ihlt_expiration").remove("ihlt_target");
        } else {
            editor.putString("ihlt_expiration", expiration).putInt("ihlt_target", target);
        }
        editor.apply();
    }

    public String getIHLTPrefExpTime(Context c) {
        return prefs(c).getString("ihlt_expiration", null);
    }

    public int getIHLTPrefTarget(Context c) {
        return prefs(c).getInt("ihlt_target", 0);
    }
}
