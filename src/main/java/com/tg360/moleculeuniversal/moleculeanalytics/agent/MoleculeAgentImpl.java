/*
 * Implements the SDK operations behind the static facade: initialize stores the application
 * context and creates the shared managers, and each measurement call writes values into the shared
 * ParameterManager and, for some calls, asks the WorkerThread singleton to send a basic trace
 * through the AnalyticsServerManager. The context and managers are static fields, shared by every
 * instance. parameterManager is created only in initialize, so initialize must run before
 * initialCollect, the session calls or any setter, or those calls dereference null. The instance
 * flag _isEnabled gates sending: most setters still record their values while disabled, and only
 * the startSession overloads return early.
 */
package com.tg360.moleculeuniversal.moleculeanalytics.agent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tg360.moleculeuniversal.moleculeanalytics.analytics.AdidManager;
import com.tg360.moleculeuniversal.moleculeanalytics.analytics.AnalyticsServerManager;
import com.tg360.moleculeuniversal.moleculeanalytics.analytics.CompetitorManager;
import com.tg360.moleculeuniversal.moleculeanalytics.analytics.InstallReferrerManager;
import com.tg360.moleculeuniversal.moleculeanalytics.analytics.ParameterManager;
import com.tg360.moleculeuniversal.moleculeanalytics.analytics.WorkerThread;
import com.tg360.moleculeuniversal.moleculeanalytics.util.LogUtil;

import org.json.JSONObject;

/**
 * Implementation of {@link MoleculeInterface} to load commands into the work queue
 * These functions are available via the {@link MoleculeAgent}, which provides
 * a single point of entry. 
 */
public class MoleculeAgentImpl implements MoleculeInterface {

    public static final String sdkVersion = "u_2.0.29";

    /**
     * Set by setContext and returned by getContext; traces with no Activity at hand (appPaused,
     * appResumed, suspendSession, setTrackCode) use this context.
     */
    protected static Context appContext;
    /**
     * Instance flag, so setup runs once per instance; the check in initialize is not synchronized.
     */
    private boolean isInit = false;    // prevent repeated initialization

    private String adId;

    private static boolean isTrackCheck = false;

    private static boolean isDeepLink = false;
    private static boolean isInitialCollect = false;

    public static boolean isLoadPackageSetting = false;
    public static boolean packageServerSetting = false;

    /**
     * Created lazily by the get...Manager methods during initialize; the other methods use
     * parameterManager and httpManager directly and assume they already exist.
     */
    public static ParameterManager parameterManager;
    public static AnalyticsServerManager httpManager;
    public static CompetitorManager competitorManager;

    /**
     * Keeps the last referrer thread so initialCollect does not start a second one while it is
     * still alive.
     */
    private InstallReferrerManager.ReferrerThread referrerThread;
    /**
     * Separate from the facade's own enabled flag; changed only through setEnabled.
     */
    private boolean _isEnabled = true;

    /**
     * Returns true only for PERMISSION_GRANTED; any exception, such as from a null context, is
     * printed and treated as not granted.
     */
    private boolean checkPermission(Context context, String permission) {
        try {
            int res = context.checkSelfPermission(permission);
            return (res == PackageManager.PERMISSION_GRANTED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
// set context
    public static void setContext(Context context) {
        // An Activity is swapped for its application context so the static field holds the
        // application-wide context rather than the Activity itself.
        if (context instanceof Activity) {
            appContext = context.getApplicationContext();
        } else {
            appContext = context;
        }
    }
// return application context
    public static Context getContext() {
        return appContext;
    }

// turn SDK on or off
    @Override
    public void setEnabled(boolean enable) {
        this._isEnabled = enable;
    }

// load advertising id asynchronously
    private void getAdId() {
         // The id arrives through the listener, possibly after getAdId has returned; a null id
         // leaves the earlier adId unchanged.
         AdidManager.getInstance().loadAdId(appContext, new AdidManager.Listener() {
            @Override
            public void onFinish(String id) {
                if (id != null) {
                    adId = id;
                    LogUtil.d("Molecule", "ADID :: " + id);
                }
            }
        });
    }



    @Override
    public void appPaused() {
        // The log type is recorded even when disabled; only the trace is gated by _isEnabled.
        parameterManager.setLogType("appPaused");
        if (_isEnabled) WorkerThread.getInstance().callBasicTrace(getContext(), httpManager);
    }

    @Override
    public void appResumed() {
        // While the log type stays "appResumed", all three startSession overloads send nothing.
        parameterManager.setLogType("appResumed");
        if (_isEnabled) WorkerThread.getInstance().callBasicTrace(getContext(), httpManager);

    }
    // Manifest 설정파일 체크
    public void checkSettingInfo(Context context) {

        try {
            // Only logs; execution continues. With a null context the short-circuit avoids a throw
            // here, and every checkPermission call then returns false through its catch.
            if (context == null || context.getPackageName() == null || context.getPackageManager() == null) {
                LogUtil.d("Molecule", "context info is null");
            }

            boolean isCheckInternetPermission = checkPermission(context, Manifest.permission.INTERNET);
            boolean isCheckNetworkPermission = checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
            boolean isCheckReadStoragePermission = checkPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean isCheckWriteStoragePermission = checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            LogUtil.d("Molecule", "CheckPermission INTERNET permission : " + isCheckInternetPermission);
            LogUtil.d("Molecule", "CheckPermission ACCESS_NETWORK_STATE permission : " + isCheckNetworkPermission);
            LogUtil.d("Molecule", "CheckPermission READ_EXTERNAL_STORAGE permission : " + isCheckReadStoragePermission);
            LogUtil.d("Molecule", "CheckPermission WRITE_EXTERNAL_STORAGE permission : " + isCheckWriteStoragePermission);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is rethrown wrapped as a RuntimeException, which stops initialize after
            // isInit and the context are already set and before the managers are created.
            throw new RuntimeException(new Exception("Molecule :: AndroidManifest.xml Check Error"));
        }
    }

    public CompetitorManager getCompetitorManager(Context context) {
        if (competitorManager == null) competitorManager = new CompetitorManager();
        return competitorManager;
    }

    public AnalyticsServerManager getHttpManager(Context context) {
        if (httpManager == null) httpManager = new AnalyticsServerManager();
        return httpManager;
    }

    public ParameterManager getParameterManager(Context context) {
        // Unlike the other two getters, this one passes the context on to the ParameterManager
        // factory.
        if (parameterManager == null) parameterManager = ParameterManager.getParameterManager(context);
        return parameterManager;
    }
// measurement 변수 초기설정
    // initial setting of parameter : ADID, Referrer
    @Override
    public void initialCollect(Context context_) {

        try {
            // Starts an asynchronous lookup; the rest of initialCollect does not wait for the id.
            getAdId();

            parameterManager.manageSession();

            // A null from either source is not equal to "", so it counts as a stored referrer and
            // the whole flag becomes false.
            boolean isReferrerEmpty = "".equals(InstallReferrerManager.getInstallReferrerParams(context_)) == true && "".equals(InstallReferrerManager.getReceiverReferrerParams(context_)) == true;

            // collect the referrer when none is stored yet or a new one was received
            if (isReferrerEmpty == true || InstallReferrerManager.getOnReceiveReferralFlag(context_) == true) {

                // A thread that has not terminated is left running; for example, a second call
                // while the first thread is still RUNNABLE starts nothing new.
                if (referrerThread == null || referrerThread.getState() == Thread.State.TERMINATED) {
                    referrerThread = new InstallReferrerManager.ReferrerThread();
                    referrerThread.start();
                }
            } else {
                // Drops the reference when nothing needs collecting, so a later call that does
                // need it starts a fresh thread.
                referrerThread = null;
            }

        } catch (Exception e) {
            // Every exception is printed and swallowed, so initialCollect never throws to the
            // facade.
            e.printStackTrace();
        }
    }

// Molecule 초기설정
    // master initiation function
    @Override
    public MoleculeInterface initialize(Context context_) {

        if (this.isInit == false) {
            this.isInit = true;

            // The context is stored first so getContext is valid for the traces sent later through
            // it.
            setContext(context_);
            checkSettingInfo(context_);
            getHttpManager(context_);
            getParameterManager(context_);
            getCompetitorManager(context_);
            LogUtil.d("Molecule", "initialized");
        }

        return this;
    }


// session api
    // 세션 시작
    @Override
    public void startSession(Context context) {

        if(_isEnabled == false){
            return;
        }

        // Example: after appResumed sets the type, a startActivity call sends no trace until the
        // log type is changed elsewhere.
        if ("appResumed".equals(parameterManager.getLogType()) == false) {
            LogUtil.d("Molecule", "Session Start/Continue");
            // Deep-link data from the Activity's intent is copied into the track code before the
            // trace is queued; other contexts skip this step.
            if (context instanceof Activity) trackCheck((Activity) context);
            WorkerThread.getInstance().callBasicTrace(context, httpManager);
        }
    }

    @Override
    public void startSession(Context context_, String customView) {

        if(_isEnabled == false){
            return;
        }

        if ("appResumed".equals(parameterManager.getLogType()) == false) {
            LogUtil.d("Molecule", "Session Custom Start");
            // Stores the custom view and then delegates to the one-argument overload, which
            // repeats the enabled and log-type checks before sending.
            parameterManager.setCustomView(customView);
            startSession(context_);
        }
    }

    @Override
    public void startSession(Context context_, String customView, String logType) {

        if(_isEnabled == false){
            return;
        }

        if ("appResumed".equals(parameterManager.getLogType()) == false) {
            // The given type replaces the stored one before delegating, so "login" or "join" pass
            // the inner checks; passing "appResumed" would make the inner check fail and nothing
            // would be sent.
            parameterManager.setLogType(logType);
            startSession(context_, customView);
        }
    }

    @Override
    public void suspendSession() {
        // Uses the stored context, since no Activity is passed here.
        if (_isEnabled) WorkerThread.getInstance().callBasicTrace(getContext(), httpManager);
    }

    @Override
    public void suspendSession(String customView) {
        // The custom view is stored even when disabled; suspendSession then decides whether to
        // send.
        LogUtil.d("Molecule", "Session Custom Suspend");
        parameterManager.setCustomView(customView);
        suspendSession();
    }

// measurement api
    /**
     * Set collectview  param
     */
    @Override
    public void setCollectView(Activity activity, String collectView) {
        parameterManager.setCollectView(collectView);
        if (_isEnabled) WorkerThread.getInstance().callBasicTrace(activity, httpManager);
    }

    /**
     * set search keyword param : keyword
     */
    @Override
    public void setSearchKeyword(Activity activity, String keyword) {
        parameterManager.setSearchKeyword(keyword);
        if (_isEnabled) WorkerThread.getInstance().callBasicTrace(activity, httpManager);
    }

    /**
     * set custom param : customView
     */
    @Override
    public void setCustomView(String pageName) {
        // Only stores the value and queues no trace.
        parameterManager.setCustomView(pageName);
    }




    @Override
    public void setEvent(Activity activity, String eventCategory, String eventAction, String eventLabel, String eventValue) {
        parameterManager.setEvent(eventCategory, eventAction, eventLabel, eventValue);
        if (_isEnabled) WorkerThread.getInstance().callBasicTrace(activity, httpManager);
    }

    @Override
    public void setEvent(Activity activity, String eventCategory, String eventAction, String eventLabel, JSONObject eventValue) {
        parameterManager.setEvent(eventCategory, eventAction, eventLabel, eventValue);
        if (_isEnabled) WorkerThread.getInstance().callBasicTrace(activity, httpManager);
    }

    @Override
    public void setEventAttribute(String eventAttribute) {
        // This and the setters below store values in the ParameterManager without checking
        // _isEnabled and without queuing a trace.
        parameterManager.setEventAttribute(eventAttribute);
    }

    @Override
    public void setEventAttribute(JSONObject eventAttribute) {
        parameterManager.setEventAttribute(eventAttribute);
    }


    @Override
    public void setEventCategory(String eventCategory) {
        parameterManager.setEventCategory(eventCategory);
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
    public void setItemList(String itemList, String actionType) {
        parameterManager.setItemList(itemList, actionType);
    }

    @Override
    public void setKey(String mcid, String customer) {
        // No enabled check; the facade calls this right after startApplication has initialized the
        // managers.
        parameterManager.setKey(mcid, customer);
    }


    /**
     * 태깅 코드 set
     *
     * @param trackUri uri(Not null)
     */
    @Override
    public void setTrackCode(Uri trackUri) {
        // Stores the code even when disabled; only the trace is gated.
        parameterManager.setTrackCode(trackUri);
        if (_isEnabled) WorkerThread.getInstance().callBasicTrace(getContext(), httpManager);
    }


    /**
     * deep link의 track code 확인
     *
     * @param activity Activity
     */
    @Override
    public void trackCheck(Activity activity) {
        // Each link of the chain is checked for null, so an Activity opened without intent data
        // leaves the stored track code unchanged.
        if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
            Uri l_track_uri = activity.getIntent().getData();
            parameterManager.setTrackCode(l_track_uri);
        }
    }


    // user attribute api

    @Override
    public void setUserAttribute(String userAttribute) {
        parameterManager.setUserAttribute(userAttribute);
    }

    @Override
    public void setUserAttribute(JSONObject userAttribute) {
        parameterManager.setUserAttribute(userAttribute);
    }

}
