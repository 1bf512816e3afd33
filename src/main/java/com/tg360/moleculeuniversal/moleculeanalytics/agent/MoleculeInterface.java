package com.tg360.moleculeuniversal.moleculeanalytics.agent;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

public interface MoleculeInterface {

    void setEnabled(boolean enable);

    void appPaused();

    void appResumed();

    /**
     * initial setting
     * ADID, Referrer
     *
     * @param context_
     */
    void initialCollect(Context context_);

    /**
     * general initial function about the creation of sdk component
     *
     * @param context_ application context
     */
    MoleculeInterface initialize(Context context_);


    /**
     * session started param : customView
     *
     * @param context_   context
     * @param customView custom Data while starting session(Not null)
     */
    void startSession(Context context_, String customView);

    /**
     * session started param : context param Only
     *
     * @param context_ context
     */
    void startSession(Context context_);

    /**
     * session started param : custom & logType
     *
     * @param context_   context
     * @param customView custom Data while starting session(Not null)
     * @param logType    log type for starting/staying session(Not null, "appResumed" excluded to others)
     */
    void startSession(Context context_, String customView, String logType);

    /**
     * set custom View while app is suspended,
     * the method is used by manual measurement
     * <p/>
     * param : customView
     *
     * @param customView custom Data while suspending session(Not null)
     */
    void suspendSession(String customView);

    /**
     * app suspending
     */
    void suspendSession();

    /**
     * set collect View param
     *
     * @param activity   activity(Not null)
     * @param collectView Collect view
     */
    void setCollectView(Activity activity, String collectView);

    /**
     * set search keyword param : keyword
     *
     * @param activity Activity
     * @param keyword  Search Keyword
     */
    void setSearchKeyword(Activity activity, String keyword);

    /**
     * set custom param : customView
     *
     * @param customView Custom View Name
     */
    void setCustomView(String customView);

    /**
     * 사용자가 지정할 수 있는 이벤트 param : Category, Action, Label, Value
     *
     * @param activity      activity
     * @param eventCategory Event category(Not null)
     * @param eventAction   Event Action(Not null)
     * @param eventLabel    Event Label
     * @param eventValue    Event Value
     */
    void setEvent(Activity activity, String eventCategory, String eventAction, String eventLabel, String eventValue);

    /**
     * 사용자가 지정할 수 있는 이벤트 param : Category, Action, Label, Value
     *
     * @param activity      activity
     * @param eventCategory Event category(Not null)
     * @param eventAction   Event Action(Not null)
     * @param eventLabel    Event Label
     * @param eventValue    Event Value(JSONObject)
     */
    void setEvent(Activity activity, String eventCategory, String eventAction, String eventLabel, JSONObject eventValue);

    /**
     * 이벤트 attribute(k-v structure) param : EventAttribute
     *
     * @param eventAttribute Json Format String
     */
    void setEventAttribute(String eventAttribute);

    void setEventAttribute(JSONObject eventAttribute);

    /**
     * 이벤트 카테고리 param : Eventcategory
     *
     * @param eventCategory 이벤트 카테고리
     */
    void setEventCategory(String eventCategory);

    /**
     * 이벤트 라벨 param : EventLabel
     *
     * @param eventLabel 이벤트 라벨
     */
    void setEventLabel(String eventLabel);

    /**
     * extended Attribute (k-v structure) param : ExtendedAttribute
     *
     * @param extendedAttribute Json Format String
     */
    void setExtendedAttribute(String extendedAttribute);

    /**
     * itemList param : ItemList
     *
     * @param itemList   Json Format String
     * @param actionType cart, item, purchaseComplete
     */
    void setItemList(String itemList, String actionType);

    /**
     * key값 param : MCID, Customer ID
     *
     * @param mcid     MCID
     * @param customer Customer_id
     */
    void setKey(String mcid, String customer);

    /**
     * 태깅 코드 set
     *
     * @param trackUri uri(Not null)
     */
    void setTrackCode(Uri trackUri);

    /**
     * deep link의 track code 확인
     *
     * @param activity Activity
     */
    void trackCheck(Activity activity);

    /**
     * 사용자 attribute param : userAttribute format(k-v)
     *
     * @param ua Json Format String
     */
    void setUserAttribute(String ua);

    /**
     * 사용자 attribute param : userAttribute format(k-v)
     *
     * @param ua Json Object
     */
    void setUserAttribute(JSONObject ua);

}
