/*
 * Implements an analytics agent that gathers values into a shared ParameterManager and sends them
 * through WorkerThread using a shared HttpCallManager. initialize must run first: it stores the
 * context, logs which permissions are granted and creates the static managers that most other
 * methods dereference. Plain setters only store values. appPaused, appResumed, startSession,
 * suspendSession, setEvent, setCollectView and setSearchKeyword also ask the worker thread to send
 * a basic trace. initialCollect starts an ad ID lookup, updates the session and may start a
 * background thread for install referrer data.
 */
package com.welvito.agent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.welvito.analytics.AdidManager;
import com.welvito.analytics.CompetitorManager;
import com.welvito.analytics.HttpCallManager;
import com.welvito.analytics.InstallReferrerManager;
import com.welvito.analytics.ParameterManager;
import com.welvito.analytics.WorkerThread;
import com.welvito.util.LogUtil;

import org.json.JSONObject;

/**
 * The managers and context live in static fields shared by every instance, while isInit is per
 * instance. A second instance's initialize therefore replaces the stored context but reuses the
 * existing managers.
 */
public class MoleculeAgentImpl implements MoleculeInterface {
    public final static String sdkVersion = "0.1";
    public static HttpCallManager httpManager;
    public static ParameterManager parameterManager;
    public static boolean packageServerSetting = false;
    public static boolean isLoadPackageSetting = false;
    public static CompetitorManager competitorManager;
    private boolean isInit = false;
    private static boolean isDeepLink = false;
    private static boolean isTrackCheck = false;
    private static boolean isInitialCollect = false;
    /**
     * Kept so initialCollect can see whether an earlier referrer thread is still alive before
     * starting another.
     */
    private InstallReferrerManager.ReferrerThread referrerThread;
    private String adId;
    protected static Context appContext;

    /**
     * Uses checkSelfPermission from Android M onward and the PackageManager check before that; any
     * exception yields false.
     */
    private boolean checkPermission(Context context, String permission) {
        boolean permissionYN = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionYN = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                permissionYN = context.getPackageManager().checkPermission(
                        permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissionYN;
    }

    /**
     * The ID arrives through a callback, so adId keeps its previous value until then, and a null
     * result leaves it unchanged.
     */
    private void getAdId() {
        AdidManager.getInstance().loadAdId(appContext, new AdidManager.Listener() {
            @Override
            public void onFinish(String s) {
                if(s != null) {
                    adId = s;
                    LogUtil.d("Molecule", "ADID :: " + s);
                }
            }
        });
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * An Activity is swapped for its application context so the static field does not hold the
     * Activity; other contexts are stored as given.
     */
    public static void setContext(Context context) {
        if(context instanceof Activity) {
            MoleculeAgentImpl.appContext = context.getApplicationContext();
        } else {
            MoleculeAgentImpl.appContext = context;
        }
    }

    /**
     * Needs initialize first, since parameterManager is null until then; the log type set here is
     * what the startSession overloads test.
     */
    @Override
    public void appPaused() {
        parameterManager.setLogType("appPaused");
        WorkerThread.getInstance().callBasicTrace(getContext(), httpManager);
    }

    @Override
    public void appResumed() {
        parameterManager.setLogType("appResumed");
        WorkerThread.getInstance().callBasicTrace(getContext(), httpManager);
    }

    public void checkSettingInfo(Context context) {
        try {

            // This only logs; the checks still run, and checkPermission turns any failure into
            // false.
            if(context == null || context.getPackageName() == null || context.getPackageManager() == null)
            {
                LogUtil.d("Molecule", "context info is null");
            }

            boolean internetPermission = checkPermission(context, Manifest.permission.INTERNET);
            boolean accessNetworkPermission = checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
            boolean readExternalPermission = checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean writeExternalPermission = checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            LogUtil.d("Molecule", "CheckPermission INTERNET permission : " + internetPermission);
            LogUtil.d("Molecule", "CheckPermission ACCESS_NETWORK_STATE permission : " + accessNetworkPermission);
            LogUtil.d("Molecule", "CheckPermission READ_EXTERNAL_STORAGE permission : " + readExternalPermission);
            LogUtil.d("Molecule", "CheckPermission WRITE_EXTERNAL_STORAGE permission : " + writeExternalPermission);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is rethrown unchecked, so initialize stops before the managers are
            // created.
            throw new RuntimeException(new Exception("Molecule :: AndroidManifest.xml Check Error"));
        }
    }

    /**
     * Creates the manager once and shares it through the static field.
     */
    public CompetitorManager getCompetitorManager (Context context) {
        if(competitorManager == null) {
            competitorManager = new CompetitorManager();
        }
        return competitorManager;
    }

    public HttpCallManager getHttpManager(Context context) {
        if(httpManager == null) {
            httpManager = new HttpCallManager();
        }
        return httpManager;
    }

    /**
     * Unlike the other two getters, this one hands the context to the factory on first use.
     */
    public ParameterManager getParameterManager(Context context) {
        if(parameterManager == null) {
            parameterManager = ParameterManager.getParameterManager(context);
        }
        return parameterManager;
    }

    @Override
    public void initialCollect(Context context) {
        try {

            // The lookup is started without waiting; nothing later in this method reads adId.
            getAdId();

            parameterManager.manageSession();

            // 딥링크를 통해 최근에 실행된 앱이 아닐 경우
            if("".equals(InstallReferrerManager.getInstallReferrerParams(context))
                    && "".equals(InstallReferrerManager.getReceiverReferrerParams(context)) || InstallReferrerManager.getOnReceiveReferralFlag(context)) {
                // install referrer 용 background thread 실행
                if(referrerThread == null || referrerThread.getState() == Thread.State.TERMINATED)
                {
                    // The test groups as (both referrer values empty) or the receive flag set. A
                    // thread starts only when none exists or the last one has terminated, so
                    // repeated calls on this object do not start a second live thread.
                    referrerThread = new InstallReferrerManager.ReferrerThread();
                    referrerThread.start();
                }
            } else {
                // 해당 앱에 딥링크를 통한 유입 시 install referrer 정보의 정보 탐지는 1회만 수행
                referrerThread = null;
            }
        } catch (Exception e) {
            // Exceptions are printed and not rethrown to the caller.
            e.printStackTrace();
        }
    }

    @Override
    public MoleculeInterface initialize(Context context) {
        // Runs once per instance; later calls just return this, so calls can chain.
        if(!isInit) {
            isInit = true;
            setContext(context);
            checkSettingInfo(context);
            getHttpManager(context);
            getParameterManager(context);
            getCompetitorManager(context);
            LogUtil.d("Molecule", "initialized");
        }
        return this;
    }

    @Override
    public void setCollectView(Activity activity, String collectView) {
        parameterManager.setCollectView(collectView);
        // Records the view, then passes the Activity and shared HTTP manager to the worker thread
        // to send a trace.
        WorkerThread.getInstance().callBasicTrace(activity, httpManager);
    }

    @Override
    public void setCustomEndPoint(String endPoint) {
        // Sets a static field on HttpCallManager, so the value is shared process-wide rather than
        // per agent.
        HttpCallManager.MOLE_LOG_CUSTOM_URL = endPoint;
    }

    @Override
    public void setCustomView(String customView) {
        // Stores the value without sending a trace, unlike setCollectView.
        parameterManager.setCustomView(customView);
    }

    @Override
    public void setEvent(Activity activity, String category, String action, String label, String category2) {
        parameterManager.setEvent(category, action, label, category2);
        WorkerThread.getInstance().callBasicTrace(activity, httpManager);
    }

    @Override
    public void setEventAttribute(String eventAttribute) {
        parameterManager.setEventAttribute(eventAttribute);
    }

    @Override
    public void setEventCategory(String category) {
        parameterManager.setEventCategory(category);
    }

    @Override
    public void setEventLabel(String eventLabel) {
        parameterManager.setEventLabel(eventLabel);
    }

    @Override
    public void setExtendedAttribute(String extendedAttribute) {
        parameterManager.setExtendedAttribute(extendedAttribute);
    }

    @Override
    public void setItemList(String key, String value) {
        parameterManager.setItemList(key, value);
    }

    @Override
    public void setKey(String key, String value) {
        parameterManager.setKey(key, value);
    }

    @Override
    public void setSearchKeyword(Activity activity, String keyword) {
        parameterManager.setSearchKeyword(keyword);
        WorkerThread.getInstance().callBasicTrace(activity, httpManager);
    }

    @Override
    public void setUserAttribute(String userAttribute) {
        parameterManager.setUserAttribute(userAttribute);
    }

    @Override
    public void startSession(Context context) {
        // Skipped while the log type is "appResumed", so after appResumed a session start sends
        // nothing until appPaused changes the type.
        if(!"appResumed".equals(parameterManager.getLogType())) {
            LogUtil.d("Molecule", "Session Start/Continue");
            // Only an Activity can carry a deep-link intent; other contexts pass null, which
            // trackCheck ignores.
            trackCheck(context instanceof Activity ? (Activity) context : null);
            WorkerThread.getInstance().callBasicTrace(context, httpManager);
        }
    }

    @Override
    public void suspendSession() {
        WorkerThread.getInstance().callBasicTrace(getContext(), httpManager);
    }

    @Override
    public void trackCheck (Activity activity) {
        // Only an intent carrying a data URI sets a track code.
        if(activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
            Uri deeplink = activity.getIntent().getData();
            parameterManager.setTrackCode(deeplink);
        }
    }

    @Override
    public void setEventAttribute(JSONObject jsonObject) {
        parameterManager.setEventAttribute(jsonObject);
    }

    @Override
    public void setUserAttribute(JSONObject jsonObject) {
        parameterManager.setUserAttribute(jsonObject);
    }

    @Override
    public void suspendSession(String customView) {
        LogUtil.d("Molecule", "Session Custom Suspend");
        parameterManager.setCustomView(customView);
        // Sets the custom view first, then sends the same trace as the no-argument form.
        suspendSession();
    }

    @Override
    public void setEvent(Activity activity, String category, String action, String label, JSONObject json) {
        parameterManager.setEvent(category, action, label, json);
        WorkerThread.getInstance().callBasicTrace(activity, httpManager);
    }

    @Override
    public void startSession(Context context, String customView) {
        // The same test runs again in startSession(context), so the custom view is set only when
        // that call will also trace.
        if(!"appResumed".equals(parameterManager.getLogType())) {
            LogUtil.d("Molecule", "Session Custom Start");
            parameterManager.setCustomView(customView);
            startSession(context);
        }
    }

    @Override
    public void startSession(Context context, String customView, String customLog) {
        if(!"appResumed".equals(parameterManager.getLogType())) {
            // If customLog is "appResumed", the next overload's test stops the chain, and no view
            // is set and no trace is sent.
            parameterManager.setLogType(customLog);
            startSession(context, customView);
        }
    }
}
