/*
 * Declares the analytics agent's public operations: setup, session control, attribute setters and
 * the calls that send a trace.
 */
package com.welvito.agent;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public interface MoleculeInterface {
    void appPaused();
    void appResumed();
    void initialCollect(Context context);
    /**
     * The shown implementation returns the same object, which allows chained calls.
     */
    MoleculeInterface initialize(Context context);
    void setCollectView(Activity activity, String collectView);
    void setCustomEndPoint(String endPoint);
    void setCustomView(String customView);
    /**
     * The two setEvent forms differ only in the last argument: a second category string or a
     * JSONObject.
     */
    void setEvent(Activity activity, String category, String action, String label, String category2);
    void setEventAttribute(String eventAttribute);
    void setEventCategory(String category);
    void setEventLabel(String eventLabel);
    void setExtendedAttribute(String extendedAttribute);
    void setItemList(String key, String value);
    void setKey(String key, String value);
    void setSearchKeyword(Activity activity, String keyword);
    void setUserAttribute(String userAttribute);
    /**
     * The other two startSession overloads add a custom view, then a custom log type, on top of
     * this one.
     */
    void startSession(Context context);
    void startSession(Context context, String customView);
    void startSession(Context context, String customView, String customLog);
    void suspendSession();
    void trackCheck(Activity activity);
    void setEvent(Activity activity, String category, String action, String label, JSONObject json);
    void setUserAttribute(JSONObject jsonObject);
    void setEventAttribute(JSONObject jsonObject);
    void suspendSession(String customView);
}
