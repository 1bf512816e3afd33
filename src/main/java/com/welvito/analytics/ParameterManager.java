/*
 * Collects device, app, network, install-referrer, session and screen data in one process-wide
 * instance and turns it into the JSON "parameters" entry of a tracking request. Callers set
 * per-event fields through the setters, then call getBasicTraceParameter. That call fills device
 * details once, refreshes network and IP data, loads the stored referrer, settles the current and
 * previous view, starts or extends the session and returns the map. clearInstantData resets the
 * per-event fields, so the next build defaults logType to pv. The constructor loads the ad id on a
 * background thread, and session creation waits until that id has arrived.
 */
package com.welvito.analytics;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.welvito.agent.MoleculeAgentImpl;
import com.welvito.util.LogUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ParameterManager {

    /**
     * These values travel as "ty"; setEvent, setItemList, setLogType and the other setters pick
     * one, and a null logType becomes LOGTYPE_PV at build time.
     */
    public static final String LOGTYPE_APP_RESUMED = "appResumed";
    public static final String LOGTYPE_APP_PAUSED = "appPaused";
    public static final String LOGTYPE_LOG = "log";
    public static final String LOGTYPE_PV = "pv";
    public static final String LOGTYPE_SEARCH = "search";
    public static final String LOGTYPE_CART = "cart";
    public static final String LOGTYPE_PURCHASE = "purchaseComplete";
    public static final String LOGTYPE_HOME = "home";
    public static final String LOGTYPE_ITEM = "item";
    public static final String LOGTYPE_LOGIN = "login";
    public static final String LOGTYPE_JOIN = "join";
    public static final String LOGTYPE_CUSTOM = "custom";

    /**
     * Static, so they are shared by every reference. advertisingId is the raw id; adId is the "a_"
     * form without hyphens that manageSession puts into session ids.
     */
    public static String advertisingId;
    public static String adId;
    /**
     * maId and maKey are set only through setKey.
     */
    public static String maId;
    public static String maKey;

    private static ParameterManager parameterManagerInstance;

    /**
     * getIpAddress overwrites these on each request; a family with no address keeps its previous
     * value.
     */
    private String ipv4;
    private String ipv6;
    private String carrier;
    private String country;
    private String network;
    private boolean isNewInstall;
    private long firstInstallTime;
    private long lastUpdateTime;
    private String collectView;
    /**
     * customView and collectView are the view names for the current request, and the prev_ pair
     * holds the view shown before it.
     */
    private String customView;
    private String prev_collectView;
    private String prev_customView;
    private String packageName;
    private String manufacturer;
    private String model;
    private String brand;
    private String product;
    private String os;
    private String appVersion;
    private String sdkVersion;
    private String resolution;
    private String language;
    /**
     * Filled by setTrackCode; null until it is called.
     */
    private String tId;
    private String tcId;
    private String tUri;
    private String itemList;
    private String mudList;
    private String eventCategory;
    private String eventLabel;
    private String eventAttribute;
    private String userAttribute;
    private String receiverReferrer;
    private String installReferrer;
    private String installStore;
    private String installType;
    /**
     * -1 when the preferences hold no value for the key.
     */
    private Long referrerClickTime;
    private Long installBeginTime;

    private String searchKeyword;

    /**
     * Start and end are epoch milliseconds; the duration is whole seconds since the start.
     */
    private Long sessionStartTime;
    private Long sessionEndTime;
    private Long sessionDurationTime;
    private String sessionId;

    //tmp data for checking view changes
    private String tempCollectView = null;
    /**
     * tempCollectView stays set until setCollectView replaces it, while tempCustomView is cleared
     * once getBasicTraceParameter uses it.
     */
    private String tempCustomView = null;

    private String logType;

    /**
     * Set to true only once both referrer strings are non-empty; until then the preferences are
     * read again on every request.
     */
    private boolean isInstallReferrerInfoLoaded = false;
    /**
     * Set by manageSession while no usable adId exists; the ad-id callback checks it and opens the
     * pending session.
     */
    private boolean isDeferredSessionCreate = false;

    /**
     * Resets only the per-event fields. Device, view, session and referrer data carry over to the
     * next request, and the null logType makes the next build a page view.
     */
    public void clearInstantData() {
        ParameterManager.parameterManagerInstance.logType = null;
        ParameterManager.parameterManagerInstance.itemList = "";
        ParameterManager.parameterManagerInstance.mudList = "";
        ParameterManager.parameterManagerInstance.searchKeyword = "";
        ParameterManager.parameterManagerInstance.eventCategory = "";
        ParameterManager.parameterManagerInstance.eventAttribute = "";
        ParameterManager.parameterManagerInstance.eventLabel = "";
    }

    /**
     * Double-checked locking ensures only one instance is built; only the context from the first
     * call reaches the constructor.
     */
    public static ParameterManager getParameterManager(Context c) {
        if (parameterManagerInstance == null) {
            synchronized (ParameterManager.class) {
                if (parameterManagerInstance == null) {
                    parameterManagerInstance = new ParameterManager(c);
                }
            }
        }
        return parameterManagerInstance;
    }

    /**
     * 스레드에서 adid를 로드하고, adid가 없어 세션 생성이 보류된 경우 로드 후 세션 생성을 수행.
     */
    private ParameterManager(final Context ctx) {
        try {
            Thread task = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // adId is static, so an id that is already present skips the load.
                        if (parameterManagerInstance.adId == null) {
                            AdidManager.getInstance().loadAdId(ctx, new AdidManager.Listener() {
                                @Override
                                public void onFinish(String aId) {
                                    parameterManagerInstance.advertisingId = aId;
                                    // An id of "12ab-34cd" is stored as "a_12ab34cd".
                                    parameterManagerInstance.adId = "a_" + aId.replaceAll("-","");
                                    // 초기화 전에 session management call 발생시 pending call 되었던 first run session start call 수행
                                    if (parameterManagerInstance.isDeferredSessionCreate) {
                                        parameterManagerInstance.manageSession();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            task.start();
        } catch (Exception e) {
        }
    }

    /**
     * Reads preferences through MoleculeAgentImpl.getContext() instead of a passed context. It
     * relies on firstInstallTime, which getBasicTraceParameter fills earlier in the same call, so
     * calling it before the package info is read would pass 0.
     */
    private void getInstallReferrerInfo() {
        if(!parameterManagerInstance.isInstallReferrerInfoLoaded) {
            SharedPreferences pref = MoleculeAgentImpl.getContext().getSharedPreferences("molecule_install_referrer", Context.MODE_PRIVATE);

            parameterManagerInstance.installReferrer = pref.getString("install_referrer", "");
            parameterManagerInstance.receiverReferrer = pref.getString("receiver_referrer", "");
            parameterManagerInstance.installBeginTime = pref.getLong("install_beginTimestamp", -1);
            parameterManagerInstance.referrerClickTime = pref.getLong("referrer_clickTimestamp", -1);
            parameterManagerInstance.installStore = pref.getString("install_store", "");
            // An empty store name means no store referrer was recorded, and the install is
            // labelled organic.
            parameterManagerInstance.installType = parameterManagerInstance.installStore.isEmpty() ? "organic" : "store";
            // A stored is_newInstall value always wins; the GmsInstallReferrerManager check only
            // picks the default used when nothing is stored.
            if (GmsInstallReferrerManager.isNewInstall(System.currentTimeMillis(), firstInstallTime)) {
                parameterManagerInstance.isNewInstall = pref.getBoolean("is_newInstall", true);
            } else {
                parameterManagerInstance.isNewInstall = pref.getBoolean("is_newInstall", false);
            }

            // If either referrer is still empty, the flag stays false and the block runs again on
            // the next request.
            if(!"".equals(parameterManagerInstance.installReferrer) && !"".equals(parameterManagerInstance.receiverReferrer)) {
                parameterManagerInstance.isInstallReferrerInfoLoaded = true;
            }
        }
    }

    /**
     * Builds the full request. logType defaults first, then device, language and package data are
     * filled once, network and IP are refreshed, the referrer is loaded, views are resolved and
     * the session is updated. Each of these writes a field that getJsonStringParameter then
     * serializes.
     */
    public Map<String, String> getBasicTraceParameter(Context ctx) {
        if (logType == null) {
            logType = LOGTYPE_PV;
        }
        TelephonyManager telMan = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String mcc;
        // Testing os == null makes this block run once per process, so carrier and country are not
        // refreshed later either.
        if (telMan != null && os == null) {
            String networkOperator = telMan.getNetworkOperatorName();
            if (null == networkOperator || "".equals(networkOperator)) {
                networkOperator = "unknown";
            }
            carrier = networkOperator;
            String networkCountryCode = telMan.getNetworkCountryIso();
            // An empty network country, or a SIM state other than 5, falls back to the default
            // locale's country.
            if (null == networkCountryCode || "".equals(networkCountryCode) || telMan.getSimState() != 5) {
                mcc = Locale.getDefault().getCountry();
            } else {
                mcc = networkCountryCode;
            }

            country = mcc;
            manufacturer = Build.MANUFACTURER;
            model = Build.MODEL;
            brand = Build.BRAND;
            product = Build.PRODUCT;
            os = Build.VERSION.RELEASE;

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealMetrics(dm);
            // The side order is swapped in landscape, so 2400 wide by 1080 high metrics still give
            // "1080x2400", the same as in portrait.
            if (ctx.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                resolution = dm.heightPixels + "x" + dm.widthPixels;
            } else {
                resolution = dm.widthPixels + "x" + dm.heightPixels;
            }
        }
        if (language == null) {
            String localeString = Locale.getDefault().getLanguage();

            // API 24 이상에서는 Configuration의 locale 언어를 사용
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 the first configuration locale is preferred; any exception
                    // restores the default locale's language.
                    String refineLocaleString = ctx.getResources().getConfiguration().getLocales().get(0).getLanguage();
                    if (refineLocaleString != null && !"".equals(refineLocaleString)) {
                        localeString = refineLocaleString;
                    }
                }
            } catch (Exception e) {
                localeString = Locale.getDefault().getLanguage();
            }

            language = localeString;
        }
        // Runs once. If getPackageInfo fails, packageName is already set, so it is not retried and
        // both install times stay 0.
        if (packageName == null) {
            packageName = ctx.getPackageName();
            try {
                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
                firstInstallTime = packageInfo.firstInstallTime;
                lastUpdateTime = packageInfo.lastUpdateTime;
                appVersion = packageInfo.versionName;
                sdkVersion = "0.1";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Network type and IP addresses change between requests, so they are read again every
        // time.
        network = getNetworkInfo(ctx);
        getIpAddress();
        getInstallReferrerInfo();
        String tempCollectView = this.tempCollectView;
        if(tempCollectView == null) {
            tempCollectView = getForeActivity(ctx);
        }

        // With no current view yet, or no candidate, the candidate is taken without shifting
        // anything into the prev_ fields.
        if(collectView == null || tempCollectView == null){
            collectView = tempCollectView;
            customView = tempCustomView;
            tempCustomView = null;
        }else if(!tempCollectView.equals(collectView) || !collectView.equals(prev_collectView)){
            prev_collectView = collectView;
            prev_customView = customView;
            collectView = tempCollectView;
            customView = tempCustomView;
            tempCustomView = null;
        }
        // The session is updated before serializing, so the session fields in the JSON reflect
        // this request.
        manageSession();
        Map<String, String> params = new HashMap<String, String>();
        params.put("parameters", getJsonStringParameter());
        return params;
    }

    @SuppressLint("NewApi")
    public String getForeActivity(Context ctx) {
        String activity = null;
        try {
            ActivityManager activityManager = (ActivityManager) ctx
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> procInfos = activityManager
                    .getRunningTasks(1);
            if (procInfos.size() > 0) {
                activity = procInfos.get(0).topActivity.getClassName();
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
        return activity;
    }

    /**
     * Walks every interface and address and skips loopback ones. Within each family the last
     * address found wins, because every match overwrites the field.
     */
    public void getIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections
                    .list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress inetAddress : Collections
                        .list(networkInterface.getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipaddr = inetAddress.getHostAddress();
                        int index = ipaddr.indexOf(":");
                        if(index < 0) {
                            ipv4 = ipaddr;
                        }else {
                            // The zone suffix is cut off and the rest is upper-cased, so
                            // "fe80::1%wlan0" is stored as "FE80::1".
                            int zone = ipaddr.indexOf("%");
                            if(zone >= 0) {
                                ipaddr = ipaddr.substring(0, zone);
                            }
                            ipv6 = ipaddr.toUpperCase();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each field to a short key. org.json put with a null value leaves the key out, so unset
     * fields are absent from the output, and "ti" is stamped with the current time when this runs.
     */
    public String getJsonStringParameter() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("ifv", AdidManager.getInstance().getIdfv(MoleculeAgentImpl.getContext()));
            jobj.put("aid", advertisingId);
            jobj.put("mky", maKey);
            jobj.put("mid", maId);
            jobj.put("oid", adId);
            jobj.put("pkn", packageName);
            jobj.put("mfr", manufacturer);
            jobj.put("mdl", model);
            jobj.put("brd", brand);
            jobj.put("prd", product);
            jobj.put("osv", os);
            jobj.put("apv", appVersion);
            jobj.put("sdv", sdkVersion);
            jobj.put("rs", resolution);
            jobj.put("ln", language);
            jobj.put("ctr", country);
            jobj.put("ip4", ipv4);
            jobj.put("ip6", ipv6);
            jobj.put("cr", carrier);
            jobj.put("nt", network);
            // These three are sent as strings, while ibt, rct and the session times are sent as
            // numbers.
            jobj.put("ini", String.valueOf(isNewInstall));
            jobj.put("fit", String.valueOf(firstInstallTime));
            jobj.put("lut", String.valueOf(lastUpdateTime));
            jobj.put("cv", customView);
            jobj.put("av", collectView);
            jobj.put("pcv", prev_customView);
            jobj.put("pav", prev_collectView);
            // tid and tcid pass through String.valueOf, so a code that was never set is sent as
            // the text "null" instead of being left out.
            jobj.put("tid", String.valueOf(tId));
            jobj.put("tcid", String.valueOf(tcId));
            jobj.put("turi", tUri);
            jobj.put("itl", itemList);
            jobj.put("exa", mudList);
            jobj.put("sch", searchKeyword);
            jobj.put("rrf", receiverReferrer);
            jobj.put("irf", installReferrer);
            jobj.put("ity", installType);
            jobj.put("ist", installStore);
            jobj.put("ibt", installBeginTime);
            jobj.put("rct", referrerClickTime);
            jobj.put("sst", sessionStartTime);
            jobj.put("set", sessionEndTime);
            jobj.put("sdt", sessionDurationTime);
            jobj.put("sid", sessionId);
            jobj.put("ti", System.currentTimeMillis());
            jobj.put("ty", logType);
            jobj.put("eva", eventAttribute);
            jobj.put("usa", userAttribute);
            jobj.put("evc", eventCategory);
            jobj.put("evl", eventLabel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jobjStr = jobj.toString();
        LogUtil.d("Molecule", "Parameter JsonString::" + jobjStr);
        return jobjStr;
    }

    /**
     * Returns "wifi", a mobile generation from getFasterNetworkType, "" when there is no
     * connection or the connection is another type, and "unknown" for a null context, no
     * ConnectivityManager or an exception.
     */
    public String getNetworkInfo(Context mContext) {
        if (mContext == null)
            return "unknown";

        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return "unknown";

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                }

                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return getFasterNetworkType(activeNetwork.getSubtype());
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "unknown";
    }

    /**
     * Groups mobile subtypes into generation labels; any subtype not listed, including unknown,
     * gives "unknown".
     */
    private String getFasterNetworkType(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case 19: // LTE_CA
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
        }

        return "unknown";
    }

    public String getLogType(){
        return logType;
    }

    /**
     * Builds the same data as bracketed label-value text; null fields show as "null", and the
     * logTime label carries no value.
     */
    public String getStringParameter() {
        String parameter = "[maKey]" + maKey;
        parameter += "[ifv]" + AdidManager.getInstance().getIdfv(MoleculeAgentImpl.getContext());
        parameter += "[aId]" + advertisingId;
        parameter += "[maId]" + maId;
        parameter += "[oaId]" + adId;
        parameter += "[manufacturer]" + manufacturer;
        parameter += "[model]" + model;
        parameter += "[brand]" + brand;
        parameter += "[product]" + product;
        parameter += "[os]" + os;
        parameter += "[sdkVersion]" + sdkVersion;
        parameter += "[resolution]" + resolution;
        parameter += "[language]" + language;
        parameter += "[country]" + country;
        parameter += "[ipv4]" + ipv4;
        parameter += "[ipv6]" + ipv6;
        parameter += "[carrier]" + carrier;
        parameter += "[network]" + network;
        parameter += "[isNewInstall]" + isNewInstall;
        parameter += "[firstInstallTime]" + firstInstallTime;
        parameter += "[customView]" + customView;
        parameter += "[collectView]" + collectView;
        parameter += "[prev_customView]" + prev_customView;
        parameter += "[prev_collectView]" + prev_collectView;
        parameter += "[tId]" + tId;
        parameter += "[tcId]" + tcId;
        parameter += "[tUri]" + tUri;
        parameter += "[itemList]" + itemList;
        parameter += "[exa]" + mudList;
        parameter += "[searchKeyword]" + searchKeyword;
        parameter += "[receiverReferrer]" + receiverReferrer;
        parameter += "[installReferrer]" + installReferrer;
        parameter += "[installBeginTime]" + installBeginTime;
        parameter += "[referrerClickTime]" + referrerClickTime;
        parameter += "[sessionStartTime]" + sessionStartTime;
        parameter += "[sessionEndTime]" + sessionEndTime;
        parameter += "[sessionDurationTime]" + sessionDurationTime;
        parameter += "[sessionId]" + sessionId;
        parameter += "[logTime]";
        parameter += "[logType]" + logType;
        parameter += "[eva]" + eventAttribute;
        parameter += "[usa]" + userAttribute;
        parameter += "[evc]" + eventCategory;
        parameter += "[evl]" + eventLabel;
        return parameter;
    }

    /**
     * Starts a session when none exists or more than 1800000 ms (30 minutes) have passed since
     * sessionStartTime; otherwise it moves the end time forward and updates the duration.
     */
    public void manageSession() {
        // adid가 없을 경우
        if (adId == null || adId.length() < 3) {
            isDeferredSessionCreate = true;
            return;
        }

        Long curSess = parameterManagerInstance.sessionStartTime;
        Long curTime = System.currentTimeMillis();
        Long sessionExpire = 1800000L;

        // A session started at T and checked at T+10 min continues, with end T+40 min and duration
        // 600. Checked at T+31 min, a new session starts, because the expiry is measured from the
        // start and not from the last activity.
        if (curSess == null || curSess == 0 || ((curTime - curSess) > sessionExpire)) {
            parameterManagerInstance.sessionStartTime = curTime;
            parameterManagerInstance.sessionDurationTime = 0L;
            parameterManagerInstance.sessionEndTime = parameterManagerInstance.sessionStartTime + sessionExpire;
            // The session id is adId, an underscore and the start time in milliseconds, for
            // example a_12ab34cd_1700000000000.
            parameterManagerInstance.sessionId = adId + "_" + parameterManagerInstance.sessionStartTime;
            LogUtil.d("Molecule","Session Created : " + parameterManagerInstance.sessionId);
        } else {
            parameterManagerInstance.sessionEndTime = curTime + sessionExpire;
            // The long division truncates to whole seconds before Math.floor runs, so 1999 ms
            // gives 1.
            parameterManagerInstance.sessionDurationTime = (long) Math.floor((curTime - parameterManagerInstance.sessionStartTime) / 1000);
            LogUtil.d("Molecule","Session Continued : " + parameterManagerInstance.sessionId);
        }
    }

    /**
     * Copying collectView into prev before the next build makes a repeat of the same view leave
     * the views unchanged, while a different view shifts them.
     */
    public void setCollectView(String view){
        prev_collectView = collectView;
        tempCollectView = view;
    }

    /**
     * The custom view is only staged here; the next getBasicTraceParameter moves it to customView
     * if the view changes.
     */
    public void setCustomView(String view){
        tempCustomView = view;
    }

    public void setEventAttribute(String eventAttribute) {
         this.eventAttribute = eventAttribute;
    }

    public void setUserAttribute(String userAttribute) {
        this.userAttribute = userAttribute;
    }

    /**
     * Sets all four event fields together; the JSONObject overload stores the attribute's text
     * form.
     */
    public void setEvent(String logType, String eventCategory, String eventLabel, String eventAttribute){
        this.logType = logType;
        this.eventCategory = eventCategory;
        this.eventLabel = eventLabel;
        this.eventAttribute = eventAttribute;
    }

    public void setEvent(String logType, String eventCategory, String eventLabel, JSONObject eventAttribute){
        this.logType = logType;
        this.eventCategory = eventCategory;
        this.eventLabel = eventLabel;
        this.eventAttribute = eventAttribute.toString();
    }

    public void setEventAttribute(JSONObject eventAttribute) {
        this.eventAttribute = eventAttribute.toString();
    }

    public void setUserAttribute(JSONObject userAttribute) {
        this.userAttribute = userAttribute.toString();
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    /**
     * Extended items always mark the log as custom, replacing any earlier logType.
     */
    public void setExtendedAttribute(String items) {
        logType = LOGTYPE_CUSTOM;
        mudList = items;
    }

    /**
     * The given type becomes the logType of the request that carries these items.
     */
    public void setItemList(String items, String type) {
        logType = type;
        itemList = items;
    }

    public void setKey(String ma_id, String key) {
        maId = ma_id;
        maKey = key;
    }

    public void setLogType(String logtype) {
        logType = logtype;
    }

    /**
     * A search keyword always switches the log type to search.
     */
    public void setSearchKeyword(String keyword) {
        logType = LOGTYPE_SEARCH;
        searchKeyword = keyword;
    }

    // 트래킹 태그의 추적 코드와 딥링크 URI를 등록
    public void setTrackCode(Uri uri) {
        // The full URI text is kept as tUri; a missing tId or tcId parameter leaves that field
        // null.
        String uriString = uri.toString();

        String tIdStr = uri.getQueryParameter("tId");
        String tCidStr = uri.getQueryParameter("tcId");
        uri.getQueryParameter("moleculeLinkMode");

        this.tId = tIdStr;
        this.tcId = tCidStr;
        this.tUri = uriString;
    }
}
