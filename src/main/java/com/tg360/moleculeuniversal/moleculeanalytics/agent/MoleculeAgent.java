package com.tg360.moleculeuniversal.moleculeanalytics.agent;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.tg360.moleculeuniversal.moleculeanalytics.analytics.CompetitorManager;
import com.tg360.moleculeuniversal.moleculeanalytics.util.LogUtil;

import org.json.JSONObject;

/**
 * By adding this class to your application, you configure your application to automatically track
 * the page views
 * <p/>
 * This class is main class of Molecule SDK
 * must be performed at the first.
 * when this class is initialized, the screen record, session monitoring is done in the background.
 */

public final class MoleculeAgent {

    public static boolean isAutoCollectingOffByServer = false;


    private static volatile MoleculeInterface loader;
    private static boolean _isEnabled = true;

    public static void startApplication(Application application, String key, String url) {

        startApplication(application, true);
        loader().setKey(key, url);
    }

    public static void startApplication(Application application, String key, String url, boolean isAutoCollect) {

        startApplication(application, isAutoCollect);
        loader().setKey(key, url);
    }

    private static void startApplication(Application application, boolean isAutoCollect) {

        MoleculeInterface loader = loader().initialize(application.getApplicationContext());

        if (isAutoCollect) {
            LifecycleDelegate lifecycleDelegate = new LifecycleDelegate() {
                @Override
                public void onAppForegrounded() {
                    if (MoleculeAgent._isEnabled == false){
                        return;
                    }

                    LogUtil.d("Molecule", "App in foreground");
                    loader().appResumed();
                }

                @Override
                public void onAppBackgrounded() {
                    if (MoleculeAgent._isEnabled == false){
                        return;
                    }

                    LogUtil.d("Molecule", "App in background");
                    loader().appPaused();
                }
            };
            MoleculeActivityLifecycleCallbacks activityCallbacks = new MoleculeActivityLifecycleCallbacks(lifecycleDelegate);
            application.registerActivityLifecycleCallbacks(activityCallbacks);
            application.registerComponentCallbacks(activityCallbacks);
        }
        // initialCollect :: ADID, Referrer
        loader.initialCollect(application.getApplicationContext());
        CompetitorManager.startProcess();
    }


    /**
     * Call this method as the first line of your Activity.onCreate().
     * if the activity is started, call this.
     */
    public static void startActivity(Activity activity) {
        if (_isEnabled == false){
            return;
        }

        loader().startSession(activity);

    }

    public static void login(Activity activity) {
        if (_isEnabled == false){
            return;
        }

        loader().startSession(activity, "login", "login");
    }

    public static void join(Activity activity) {
        if (_isEnabled == false){
            return;
        }

        loader().startSession(activity, "join", "join");
    }

    /**
     * Call this method as the first line of your Activity.onCreate().
     * if the activity is started, call this.
     */
    public static void startActivity(Activity activity, String customView) {
        if (_isEnabled == false){
            return;
        }

        loader().startSession(activity, customView);
    }

    /**
     * Set the last Activity name of running.
     * if the activity is ended, call this.
     */
    public static void endActivity(String customView) {

        if (_isEnabled == false){
            return;
        }

        loader().suspendSession(customView);
    }

    /**
     * Set analytics event.
     */
    public static void setEvent(Activity activity, String category, String action, String label, String value) {

        if (_isEnabled == false){
            return;
        }
        loader().setEvent(activity, category, action, label, value);
    }

    public static void setEvent(Activity activity, String category, String action, String label, JSONObject value) {

        if (_isEnabled == false){
            return;
        }
        loader().setEvent(activity, category, action, label, value);
    }

    /**
     * Set extended property.
     * It is a key/value extension property.
     */
    public static void setExtendedAttribute(String param) {

        if (_isEnabled == false){
            return;
        }
        loader().setExtendedAttribute(param);
    }

    /**
     * Set collect view
     */
    public static void setCollectView(Activity activity, String view) {

        if (_isEnabled == false){
            return;
        }
        loader().setCollectView(activity, view);
    }

    /**
     * Set custom view
     */
    public static void setCustomView(String view) {

        if (_isEnabled == false){
            return;
        }

        loader().setCustomView(view);
    }

    /**
     * Set search keyword
     */
    public static void setSearchKeyword(Activity activity, String keyword) {

        if (_isEnabled == false){
            return;
        }

        loader().setSearchKeyword(activity, keyword);
    }

    /**
     * Set Json Format properties of event among customer behaviors
     */
    public static void setEventAttribute(String param) {

        if (_isEnabled == false){
            return;
        }

        loader().setEventAttribute(param);
    }

    /**
     * Set Json Format properties of event among customer behaviors
     */
    public static void setEventAttribute(JSONObject param) {

        if (_isEnabled == false){
            return;
        }

        loader().setEventAttribute(param);
    }

    /**
     * Set event category
     */
    public static void setEventCategory(String param) {

        if (_isEnabled == false){
            return;
        }

        loader().setEventCategory(param);
    }

    /**
     * Set event label
     */
    public static void setEventLabel(String param) {

        if (_isEnabled == false){
            return;
        }

        loader().setEventLabel(param);
    }

    /**
     * Set key: value of user
     */
    public static void setUserAttribute(String param) {

        if (_isEnabled == false){
            return;
        }

        loader().setUserAttribute(param);
    }

    /**
     * Set key: value of user
     */
    public static void setUserAttribute(JSONObject param) {

        if (_isEnabled == false){
            return;
        }

        loader().setUserAttribute(param);
    }

    /**
     * Set ItemList
     * for item landing among customer behaviors
     */
    public static void setCartList(String itemList) {

        if (_isEnabled == false){
            return;
        }
        loader().setItemList(itemList, "cart");
    }

    /**
     * Set ItemList, for item landing among customer behaviors
     */
    public static void setItemList(String itemList) {

        if (_isEnabled == false){
            return;
        }
        loader().setItemList(itemList, "item");
    }

    /**
     * Set OrderList
     * for purchase completed among customer behaviors
     */
    public static void setOrderList(String orderList) {

        if (_isEnabled == false) {
            return;
        }
        loader().setItemList(orderList, "purchaseComplete");
    }

    /**
     * Set Tracking Code through deep link
     */
    public static void setTrackCode(Uri trackUri) {

        if (_isEnabled == false){
            return;
        }
        loader().setTrackCode(trackUri);
    }

    /**
     * SDK on/off
     * @param enable
     */
    public static void setEnabled(boolean enable) {
        _isEnabled = enable;
        loader().setEnabled(enable);
        if(enable == true){
            LogUtil.d("Molecule", "Molecule SDK is turned on");
        }else {
            LogUtil.d("Molecule", "Molecule SDK is turned off");
        }

    }

    /**
     * Turn Auto Collecting off
     */
    public static void turnAutoCollectingOffByServer() {
        LogUtil.d("Molecule", "Molecule Auto Collecting is turned off");
        isAutoCollectingOffByServer = true;
    }

    /**
     * Returns the SDK loader, creating it on first use.
     *
     * @return the loader instance
     */
    public static MoleculeInterface loader() {
        // double-checked lazy creation of the loader
        if (loader == null) {
            synchronized (MoleculeAgent.class) {
                if (loader == null) {
                    loader = new MoleculeAgentImpl();
                }
            }
        }
        return loader;
    }


}
