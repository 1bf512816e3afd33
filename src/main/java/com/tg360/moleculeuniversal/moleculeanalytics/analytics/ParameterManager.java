/*
 * Collects device, app, network, install-referrer, view and session details in one process-wide
 * instance and turns them, with the per-event values set by callers, into a JSON payload string
 * for each log. Callers get the singleton through getParameterManager and set event data through
 * the setters. They then call getBasicTraceParameter, which fills the cached device fields on
 * first use, refreshes network, IP and referrer data, updates the view pair and the session, and
 * returns getJsonStringParameter's output. clearInstantData resets the per-event fields so one
 * event's values do not carry into the next log.
 */
package com.tg360.moleculeuniversal.moleculeanalytics.analytics;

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
import android.view.Display;
import android.view.WindowManager;

import com.tg360.moleculeuniversal.moleculeanalytics.agent.MoleculeAgentImpl;
import com.tg360.moleculeuniversal.moleculeanalytics.util.LogUtil;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * It is parameter manager class.
 */
public class ParameterManager {

    /**
     * Single shared instance created by getParameterManager; instance methods write through this
     * reference, which is the same object as this once it exists.
     */
    private static ParameterManager parameterManagerInstance;

    /**
     * Identifiers are static, so every caller shares them; SyncWebViewClient copies adId and maId
     * when constructed, and manageSession starts no session while adId is null.
     */
    public static String maId = null;
    public static String maKey = null;
    public static String advertisingId = null;
    public static String adId = null;

    /**
     * Filled lazily by getBasicTraceParameter: carrier, country and the Build/resolution fields
     * are set once, while network and both IP fields are refreshed on every call.
     */
    private String country = null;
    private String language = null;
    private String carrier = null;

    private String brand = null;
    private String product = null;
    private String manufacturer = null;
    private String model = null;
    private String os = null;
    private String resolution = null;
    private String sdkVersion = null;
    private String appVersion = null;
    private String packageName = null;
    private String network = null;
    private String ipv4 = null;
    private String ipv6 = null;

    /**
     * isNewInstall mirrors the "is_newInstall" preference; the two times are PackageInfo
     * milliseconds and stay 0 if the package lookup fails.
     */
    private boolean isNewInstall = false;
    private long firstInstallTime = 0;
    private long lastUpdateTime = 0;

    /**
     * prev_ holds the views from before the last change, the plain fields the views reported now,
     * and temp the values queued by setCollectView and setCustomView for the next
     * getBasicTraceParameter call.
     */
    private String prev_customView = null;
    private String prev_collectView = null;

    private String customView = null;
    private String collectView = null;

    private String tempCustomView = null;
    private String tempCollectView = null;

    private String logType = null;

    /**
     * Per-event payload fields, reset to empty by clearInstantData; userAttribute is not among the
     * fields reset there.
     */
    private String itemList = null;
    private String mudList = null;
    private String searchKeyword = null;

    private String eventAttribute = null;
    private String eventCategory = null;
    private String eventLabel = null;
    private String userAttribute = null;

    private String tId = null;
    private String tcId = null;
    private String tUri = null;

    /**
     * Read from preferences by getInstallReferrerInfo, -1 when the stored timestamp is absent.
     */
    private Long installBeginTime;
    private Long referrerClickTime;

    private String installReferrer = null;
    private String receiverReferrer = null;

    /**
     * The loaded flag stops re-reading preferences only once both referrer strings are non-empty;
     * the deferred flag is set when manageSession runs without adId.
     */
    private boolean isInstallReferrerInfoLoaded = false;
    private boolean isDeferredSessionCreate = false;

    private String installStore = null;
    private String installType = null;

    /**
     * Start and end are epoch milliseconds and duration is seconds; all stay null until the first
     * session, which keeps their keys out of the JSON.
     */
    private Long sessionStartTime;
    private Long sessionEndTime;
    private Long sessionDurationTime;
    private String sessionId = null;

    /**
     * Values written to "ty" in the payload; getBasicTraceParameter falls back to LOGTYPE_PV when
     * none is set.
     */
    public static final String LOGTYPE_JOIN = "join";
    public static final String LOGTYPE_LOGIN = "login";
    public static final String LOGTYPE_HOME = "home";
    public static final String LOGTYPE_LOG = "log";
    public static final String LOGTYPE_PV = "pv";
    public static final String LOGTYPE_ITEM = "item";
    public static final String LOGTYPE_CART = "cart";
    public static final String LOGTYPE_SEARCH = "search";
    public static final String LOGTYPE_PURCHASE = "purchaseComplete";
    public static final String LOGTYPE_APP_PAUSED = "appPaused";
    public static final String LOGTYPE_APP_RESUMED = "appResumed";
    public static final String LOGTYPE_CUSTOM = "custom";

    public String getLogType() {
        return logType;
    }

    /**
     * This constructor makes an instance of ParamterManager.
     *
     * @param context Application context.
     */
    private ParameterManager(Context context) {
        // Gathers nothing here; all data is collected lazily by getBasicTraceParameter, and the
        // context is not stored.
        LogUtil.d("Molecule", "ParameterManager init");
    }

    /**
     * This method loads the stored install referrer information and refreshes the new-install flag.
     */
    private void getInstallReferrerInfo() {
        // Same preferences file that getBasicTraceParameter writes "is_newInstall" to before this
        // method runs.
        SharedPreferences molecule_install_referrer = MoleculeAgentImpl.getContext().getSharedPreferences("molecule_install_referrer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = molecule_install_referrer.edit();

        // Loaded values are reused until the flag is set; until then every call re-reads them.
        if (!parameterManagerInstance.isInstallReferrerInfoLoaded) {
            parameterManagerInstance.installReferrer = molecule_install_referrer.getString("install_referrer", "");
            parameterManagerInstance.receiverReferrer = molecule_install_referrer.getString("receiver_referrer", "");

            parameterManagerInstance.installBeginTime = molecule_install_referrer.getLong("install_beginTimestamp", -1L);
            parameterManagerInstance.referrerClickTime = molecule_install_referrer.getLong("referrer_clickTimestamp", -1L);
            parameterManagerInstance.installStore = molecule_install_referrer.getString("install_store", "");
            // An empty store string gives "organic" and any non-empty one gives "store".
            parameterManagerInstance.installType = parameterManagerInstance.installStore.isEmpty() ? "organic" : "store";
            // Defaults to true when the key was never written.
            parameterManagerInstance.isNewInstall = molecule_install_referrer.getBoolean("is_newInstall", true);

            if (!"".equals(parameterManagerInstance.installReferrer) && !"".equals(parameterManagerInstance.receiverReferrer)) {
                parameterManagerInstance.isInstallReferrerInfoLoaded = true;
            }
        }

        // Runs on every call, even when the referrer data is cached, using firstInstallTime from
        // the package block (0 if that failed); only a "not new" result changes anything,
        // persisting false synchronously and in memory.
        boolean nNewInstall = GmsInstallReferrerManager.isNewInstall(System.currentTimeMillis(), firstInstallTime);
        if (!nNewInstall) {
            editor.putBoolean("is_newInstall", false);
            editor.commit();

            parameterManagerInstance.isNewInstall = false;
        }
    }

    /**
     * @param context Application context.
     * @return The current instance of ParameterManager.
     */
    public static ParameterManager getParameterManager(Context context) {
        // Double-checked creation; the context is used only by the first call that creates the
        // instance.
        if (parameterManagerInstance == null) {
            synchronized (ParameterManager.class) {
                if (parameterManagerInstance == null) {
                    parameterManagerInstance = new ParameterManager(context);
                }
            }
        }
        return parameterManagerInstance;
    }

    /**
     * Checks through reflection whether the device reports an NR (5G) connection.
     *
     * @param tm Instance of Telephony Manager.
     * @return True if the NR state is connected.
     */
    private boolean isNRConnected(TelephonyManager tm) {
        try {
            // Reflection lookup; any failure, such as a missing method, a null state or a
            // non-Integer result, lands in the catch and yields false.
            Method method_getServiceState = tm.getClass().getDeclaredMethod("getServiceState");
            Object mServiceState = method_getServiceState.invoke(tm);

            Class mClassServiceState = Class.forName(mServiceState.getClass().getName());
            Method[] declaredMethods = mClassServiceState.getDeclaredMethods();
            // The first declared method named getNrStatus or getNrState decides the result; if
            // neither exists the loop ends and false is returned.
            for (Method method : declaredMethods) {
                if (method.getName().equals("getNrStatus") || method.getName().equals("getNrState")) {
                    method.setAccessible(true);
                    Integer state = (Integer) method.invoke(mServiceState);
                    // True only when that method returns 3.
                    return state == 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * It clears all variables for the next logging.
     */
    public void clearInstantData() {
        // A null logType makes the next getBasicTraceParameter fall back to LOGTYPE_PV; the others
        // become "", which serializes the same as null; views, session and userAttribute are left
        // untouched.
        parameterManagerInstance.logType = null;
        parameterManagerInstance.itemList = "";
        parameterManagerInstance.mudList = "";
        parameterManagerInstance.searchKeyword = "";

        parameterManagerInstance.eventAttribute = "";
        parameterManagerInstance.eventLabel = "";
        parameterManagerInstance.eventCategory = "";
        parameterManagerInstance.tId = "";
        parameterManagerInstance.tcId = "";
        parameterManagerInstance.tUri = "";
    }

    /**
     * @param context Application context.
     * @return Stringfied TraceKit Data.
     */
    public String getBasicTraceParameter(Context context) {
        if (logType == null) {
            logType = LOGTYPE_PV;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // os doubles as the "device block done" marker; if tm is null the block is skipped, these
        // fields stay null (empty in the payload), and it is retried on the next call.
        if (tm != null && os == null) {
            String carrier = tm.getNetworkOperatorName();
            if (carrier == null || "".equals(carrier)) {
                carrier = "unknown";
            }
            this.carrier = carrier;

            String country = tm.getNetworkCountryIso();
            // Falls back to the default locale's country when the network ISO is missing or the
            // SIM is not ready.
            if (country == null || "".equals(country) || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                this.country = Locale.getDefault().getCountry();
            } else {
                this.country = country;
            }

            manufacturer = Build.MANUFACTURER;
            model = Build.MODEL;
            brand = Build.BRAND;
            product = Build.PRODUCT;
            os = Build.VERSION.RELEASE;

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowMngr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowMngr.getDefaultDisplay();
            display.getRealMetrics(dm);

            // Swaps the axes in landscape so the string always reads portrait-first: real metrics
            // 2400 wide by 1080 high give "1080x2400", the same as in portrait.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                resolution = dm.heightPixels + "x" + dm.widthPixels;
            } else {
                resolution = dm.widthPixels + "x" + dm.heightPixels;
            }
        }

        // Computed once; on API 24+ the first configured locale wins, and an empty value or any
        // exception falls back to the default Locale.
        if (this.language == null) {
            String locale = Locale.getDefault().getLanguage();
            String lang = null;

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    lang = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
                    if (lang == null || "".equals(lang)) {
                        lang = locale;
                    }
                } else {
                    lang = locale;
                }
            } catch (Exception e) {
                lang = Locale.getDefault().getLanguage();
            }
            this.language = lang;
        }

        // packageName is set before the lookup, so if getPackageInfo throws, the block never
        // retries and the install times stay 0.
        if (packageName == null) {
            packageName = context.getPackageName();
            PackageInfo pkgInfo;
            try {
                pkgInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
                firstInstallTime = pkgInfo.firstInstallTime;
                lastUpdateTime = pkgInfo.lastUpdateTime;
                appVersion = pkgInfo.versionName;
                sdkVersion = "u_2.0.29";

                SharedPreferences molecule_install_referrer = MoleculeAgentImpl.getContext().getSharedPreferences("molecule_install_referrer", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = molecule_install_referrer.edit();

                // On the first launch the key is absent, so true is written; on a later process
                // start a stored true is flipped to false. getInstallReferrerInfo reads the flag
                // at the end of this call, so "ini" is true only in the first process.
                if (!molecule_install_referrer.contains("is_newInstall")) {
                    editor.putBoolean("is_newInstall", true);
                    editor.commit();
                } else {
                    boolean nNewInstall = molecule_install_referrer.getBoolean("is_newInstall", false);
                    if (nNewInstall) {
                        editor.putBoolean("is_newInstall", false);
                        editor.commit();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Network, IP and referrer data are refreshed on every call.
        network = getNetworkInfo(context);
        getIpAddress();
        getInstallReferrerInfo();

        // The custom view comes only from setCustomView; the collect view falls back to the
        // foreground activity's class name, and tempCollectView is not cleared here, so a value
        // set through setCollectView keeps overriding it.
        String viewCustomView = tempCustomView != null ? tempCustomView : null;
        String viewCollectView = tempCollectView != null ? tempCollectView : getForeActivity(context);

        // On the first call, or when no view is known, the new value is taken without shifting
        // anything into prev_.
        if (collectView == null || viewCollectView == null) {
            collectView = viewCollectView;
            customView = viewCustomView;
            tempCustomView = null;
        } else if (!viewCollectView.equals(collectView) || !collectView.equals(prev_collectView)) {
            prev_collectView = collectView;
            prev_customView = customView;

            collectView = viewCollectView;
            customView = viewCustomView;
            tempCustomView = null;
        }

        // Updates the session before serializing so the session keys reflect this call.
        manageSession();

        return getJsonStringParameter();
    }

    /**
     * @param context Application context.
     * @return Instant view.
     */
    @SuppressLint("NewApi")
    public String getForeActivity(Context context) {
        // Stays null when there is no task or any exception occurs, which makes "av" empty.
        String strRet = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks.size() > 0) {
                strRet = runningTasks.get(0).topActivity.getClassName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strRet;
    }

    /**
     * This method gets IP address of Application.
     */
    public void getIpAddress() {
        // For each family the last non-loopback address found wins; values from earlier calls
        // remain if nothing is found or enumeration throws.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();

                        // A colon marks an IPv6 literal; dotted IPv4 text has none.
                        boolean isIPv4 = sAddr.indexOf(":") < 0;
                        if (isIPv4) {
                            ipv4 = sAddr;
                        } else {
                            int delim = sAddr.indexOf("%"); // drop ip6 zone suffix
                            sAddr = delim < 0 ? sAddr : sAddr.substring(0, delim);
                            // e.g. "fe80::1%wlan0" becomes "FE80::1".
                            ipv6 = sAddr.toUpperCase();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getJsonStringParameter(){
        JSONObject param = new JSONObject();
        String result = null;
        try {
            // ifv is fetched again on every serialization.
            param.put("ifv", AdidManager.getInstance().getIdfv(MoleculeAgentImpl.getContext()));
            param.put("aid", null2Empty(advertisingId));
            param.put("mky", null2Empty(maKey));
            param.put("mid", null2Empty(maId));
            param.put("oid", null2Empty(adId));
            param.put("pkn", null2Empty(packageName));
            param.put("mfr", null2Empty(manufacturer));
            param.put("mdl", null2Empty(model));
            param.put("brd", null2Empty(brand));
            param.put("prd", null2Empty(product));
            param.put("osv", null2Empty(os));
            param.put("apv", null2Empty(appVersion));
            param.put("sdv", null2Empty(sdkVersion));
            param.put("rs", null2Empty(resolution));
            param.put("ln", null2Empty(language));
            param.put("ctr", null2Empty(country));
            param.put("ip4", null2Empty(ipv4));
            param.put("ip6", null2Empty(ipv6));
            param.put("cr", null2Empty(carrier));
            param.put("nt", null2Empty(network));
            // The boolean and install times are sent as strings; the timestamps below are sent as
            // numbers.
            param.put("ini", String.valueOf(isNewInstall));
            param.put("fit", String.valueOf(firstInstallTime));
            param.put("lut", String.valueOf(lastUpdateTime));

            param.put("cv", null2Empty(customView));
            param.put("av", null2Empty(collectView));
            param.put("pcv", null2Empty(prev_customView));
            param.put("pav", null2Empty(prev_collectView));

            param.put("tid", null2Empty(tId));
            param.put("tcid", null2Empty(tcId));
            param.put("turi", null2Empty(tUri));

            param.put("itl", null2Empty(itemList));
            param.put("exa", null2Empty(mudList));
            param.put("sch", null2Empty(searchKeyword));

            param.put("rrf", null2Empty(receiverReferrer));
            param.put("irf", null2Empty(installReferrer));
            param.put("ity", null2Empty(installType));
            param.put("ist", null2Empty(installStore));
            // Long values go in as-is; org.json drops a key whose value is null, so the session
            // keys are absent before the first session.
            param.put("ibt", installBeginTime);
            param.put("rct", referrerClickTime);

            param.put("sst", sessionStartTime);
            param.put("set", sessionEndTime);
            param.put("sdt", sessionDurationTime);
            param.put("sid", null2Empty(sessionId));

            // Log time in epoch milliseconds, taken at serialization.
            param.put("ti", System.currentTimeMillis());
            param.put("ty", null2Empty(logType));

            param.put("eva", null2Empty(eventAttribute));
            param.put("usa", null2Empty(userAttribute));
            param.put("evc", null2Empty(eventCategory));
            param.put("evl", null2Empty(eventLabel));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is captured before "mky" is removed, so the returned string carries the key
        // while the logged copy does not.
        result = param.toString();
        // keep the key out of the log output
        param.remove("mky");
        LogUtil.d("Molecule", "Parameter JsonString::" + param.toString());
        return result;
    }

    /**
     * @param context Application context.
     * @return Network string. (3G,4G,5G,2G,wifi,unknown,"")
     */
    public String getNetworkInfo(Context context) {
        // A null context, a missing service or any exception gives "unknown".
        if (context == null) {
            return "unknown";
        }

        try {
            ConnectivityManager cmg = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cmg == null) {
                return "unknown";
            }

            NetworkInfo networkInfo = cmg.getActiveNetworkInfo();
            // A connection that is not active, or a transport other than wifi or mobile, falls
            // through to the final "".
            if (networkInfo != null && (networkInfo.isConnectedOrConnecting())) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Maps TelephonyManager subtype constants, named in the case comments, to
                    // generation labels.
                    switch (networkInfo.getSubtype()) {
                        case 20: //NETWORK_TYPE_NR
                            return "5G";
                        case 13: /*NETWORK_TYPE_LTE*/
                        case 18: /*NETWORK_TYPE_IWLAN*/
                        case 19: /*NETWORK_TYPE_LTE_CA*/
                            // LTE-family subtypes are checked through reflection for an attached
                            // NR connection, reporting "5G" when found.
                            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            if (isNRConnected(tm)) {
                                return "5G";
                            }
                            return "4G";

                        case 5: /*NETWORK_TYPE_EVDO_0*/
                        case 6: /*NETWORK_TYPE_EVDO_A*/
                        case 8: /*NETWORK_TYPE_HSDPA*/
                        case 9: /*NETWORK_TYPE_HSUPA*/
                        case 10: /*NETWORK_TYPE_HSPA*/
                        case 12: /*NETWORK_TYPE_EVDO_B*/
                        case 14: /*NETWORK_TYPE_EHRPD*/
                        case 15: /*NETWORK_TYPE_HSPAP*/
                        case 3: /*NETWORK_TYPE_UMTS*/
                        case 17: /*NETWORK_TYPE_TD_SCDMA*/
                            return "3G";

                        case 11: /*NETWORK_TYPE_IDEN*/
                        case 16: /*NETWORK_TYPE_GSM*/
                        case 1: /*NETWORK_TYPE_GPRS*/
                        case 2: /*NETWORK_TYPE_EDGE*/
                        case 4: /*NETWORK_TYPE_CDMA*/
                        case 7: /*NETWORK_TYPE_1xRTT*/
                            return "2G";
                        // Unknown and unlisted subtypes give "unknown".
                        case 0: /*NETWORK_TYPE_UNKNOWN*/
                        default:
                            return "unknown";
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "unknown";
        }
        return "";
    }

    /**
     * @return String of Parameter.
     */
    public String getStringParameter() {
        // Bracketed debug dump of the same state; unlike the logged JSON it includes maKey,
        // [logTime] carries no value, and lastUpdateTime, install type and store are omitted.
        String result = "";
        result += "[maKey]" + null2Empty(maKey);
        result += "[ifv]" + null2Empty(AdidManager.getInstance().getIdfv(MoleculeAgentImpl.getContext()));
        result += "[aId]" + null2Empty(advertisingId);
        result += "[maId]" + null2Empty(maId);
        result += "[oaId]" + null2Empty(adId);

        result += "[manufacturer]" + null2Empty(manufacturer);
        result += "[model]" + null2Empty(model);
        result += "[brand]" + null2Empty(brand);
        result += "[product]" + null2Empty(product);
        result += "[os]" + null2Empty(os);
        result += "[sdkVersion]" + null2Empty(sdkVersion);
        result += "[resolution]" + null2Empty(resolution);

        result += "[language]" + null2Empty(language);
        result += "[country]" + null2Empty(country);

        result += "[ipv4]" + null2Empty(ipv4);
        result += "[ipv6]" + null2Empty(ipv6);

        result += "[carrier]" + null2Empty(carrier);
        result += "[network]" + null2Empty(network);

        result += "[isNewInstall]" + isNewInstall;
        result += "[firstInstallTime]" + firstInstallTime;

        result += "[customView]" + null2Empty(customView);
        result += "[collectView]" + null2Empty(collectView);
        result += "[prev_customView]" + null2Empty(prev_customView);
        result += "[prev_collectView]" + null2Empty(prev_collectView);

        result += "[tId]" + null2Empty(tId);
        result += "[tcId]" + null2Empty(tcId);
        result += "[tUri]" + null2Empty(tUri);

        result += "[itemList]" + null2Empty(itemList);
        result += "[exa]" + null2Empty(mudList);
        result += "[searchKeyword]" + null2Empty(searchKeyword);

        result += "[receiverReferrer]" + null2Empty(receiverReferrer);
        result += "[installReferrer]" + null2Empty(installReferrer);
        result += "[installBeginTime]" + installBeginTime;
        result += "[referrerClickTime]" + referrerClickTime;

        result += "[sessionStartTime]" + sessionStartTime;
        result += "[sessionEndTime]" + sessionEndTime;
        result += "[sessionDurationTime]" + sessionDurationTime;
        result += "[sessionId]" + null2Empty(sessionId);

        result += "[logTime]";
        result += "[logType]" + null2Empty(logType);

        result += "[eva]" + null2Empty(eventAttribute);
        result += "[usa]" + null2Empty(userAttribute);
        result += "[evc]" + null2Empty(eventCategory);
        result += "[evl]" + null2Empty(eventLabel);

        return result;
    }

    /**
     * This method manages lifecycle of Application session.
     */
    public void manageSession() {
        // Without adId no session fields are set, so the payload lacks them.
        if(adId == null) {
            isDeferredSessionCreate = true;
            return;
        }
        Long prev_sessionStartTime =  parameterManagerInstance.sessionStartTime;
        Long currentTime = System.currentTimeMillis();

        // Opens a new session when none exists or the current time is past its end; sessionEndTime
        // is never null here because it is set together with a non-zero start.
        if (prev_sessionStartTime == null || prev_sessionStartTime == 0 || currentTime > parameterManagerInstance.sessionEndTime) {
            parameterManagerInstance.sessionStartTime = currentTime;
            parameterManagerInstance.sessionDurationTime = 0L;
            // 1,800,000 ms is 30 minutes; a start of 1,000,000 gives an end of 2,800,000.
            parameterManagerInstance.sessionEndTime = parameterManagerInstance.sessionStartTime + 1800000L;

            // The session id is adId, an underscore, then the start milliseconds.
            parameterManagerInstance.sessionId = adId + "_" + parameterManagerInstance.sessionStartTime;

            LogUtil.d("Molecule", "Session Created : " + parameterManagerInstance.sessionId);

        } else {
            // Sliding window: each log inside the window pushes the end 30 minutes past now.
            parameterManagerInstance.sessionEndTime = currentTime + 1800000L;
            // Long division truncates to whole seconds: now 1,095,500 and start 1,000,000 give 95.
            parameterManagerInstance.sessionDurationTime = (long) Math.floor((currentTime - parameterManagerInstance.sessionStartTime) / (1000));

            LogUtil.d("Molecule", "Session Continued : " + parameterManagerInstance.sessionId);
        }
    }

    /**
     * @param logType Logging Type.
     * @param eventCategory Event Category.
     * @param eventLabel Label.
     * @param eventAttribute Extended Attribute.
     */
    public void setEvent(String logType, String eventCategory, String eventLabel, String eventAttribute) {
        this.logType = logType;
        this.eventCategory = eventCategory;
        this.eventLabel = eventLabel;
        this.eventAttribute = eventAttribute;
    }

    /**
     * @param attribute Extended Attribute on Event.
     */
    public void setEventAttribute(String attribute) {
        this.eventAttribute = attribute;
    }

    /**
     * @param urlData URI carrying tId and tcId.
     */
    public void setTrackCode(Uri urlData) {
        // tUri keeps the full URI; a missing query parameter yields null, which serializes as "".
        String uri = urlData.toString();

        String tId = urlData.getQueryParameter("tId");
        String tcId = urlData.getQueryParameter("tcId");
        urlData.getQueryParameter("moleculeLinkMode");
        this.tId = tId;
        this.tcId = tcId;
        this.tUri = uri;
    }

    /**
     * @param attribute Extended Attribute on User.
     */
    public void setUserAttribute(String attribute) {
        this.userAttribute = attribute;
    }

    /**
     * @param logType Logging Type.
     * @param eventCategory Event Category.
     * @param eventLabel Label.
     * @param eventAttribute Extended Attribute.
     */
    public void setEvent(String logType, String eventCategory, String eventLabel, JSONObject eventAttribute) {
        this.logType = logType;
        this.eventCategory = eventCategory;
        this.eventLabel = eventLabel;
        // Stores the object as its JSON text in the same field the String overload uses.
        this.eventAttribute = eventAttribute.toString();
    }

    /**
     * @param jsonAttribute Extended Attribute on Event.
     */
    public void setEventAttribute(JSONObject jsonAttribute) {
        this.eventAttribute = jsonAttribute.toString();
    }

    /**
     * @param jsonAttribute Extended Attribute on User.
     */
    public void setUserAttribute(JSONObject jsonAttribute) {
        this.userAttribute = jsonAttribute.toString();
    }

    /**
     * @param obj : String of Local Variable.
     * @return Filtered String.
     */
    private String null2Empty(String obj) {
        return (obj == null) ? "" : obj;
    }

    /**
     * @param value : Page View.
     */
    public void setCollectView(String value) {
        // Records the current view as previous right away; the queued value takes effect in the
        // next getBasicTraceParameter.
        prev_collectView = collectView;
        tempCollectView = value;
    }

    /**
     * @param value : Instant View.
     */
    public void setCustomView(String value) {
        // Picked up and then cleared by the next getBasicTraceParameter when it updates the views.
        tempCustomView = value;
    }

    /**
     * @param value : Category.
     */
    public void setEventCategory(String value) {
        this.eventCategory = value;
    }

    /**
     * @param value : Label.
     */
    public void setEventLabel(String value) {
        this.eventLabel = value;
    }

    /**
     * @param attribute : Extended Attribute.
     */
    public void setExtendedAttribute(String attribute) {
        // Forces the custom log type; the attribute is sent under "exa".
        logType = LOGTYPE_CUSTOM;
        this.mudList = attribute;
    }

    /**
     * @param stringOfList : Stringfied List for Purchase
     */
    public void setItemList(String stringOfList, String logType) {
        // The list is sent under "itl" with the log type the caller chooses.
        this.logType = logType;
        this.itemList = stringOfList;
    }

    /**
     * @param aaaMaId MA ID.
     * @param maKey MA key.
     */
    public void setKey(String aaaMaId, String maKey) {
        // Writes the static fields, so every user of the class sees the new values, including
        // SyncWebViewClient instances constructed afterwards.
        this.maId = aaaMaId;
        this.maKey = maKey;
    }

    /**
     * @param logType Logging Type.
     */
    public void setLogType(String logType) {
        this.logType = logType;
    }

    /**
     * @param keyword : Search Keyword.
     */
    public void setSearchKeyword(String keyword) {
        // Forces the search log type; the keyword is sent under "sch".
        this.logType = LOGTYPE_SEARCH;
        this.searchKeyword = keyword;
    }


}
