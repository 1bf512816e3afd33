/*
 * Static entry points that forward calls to the one shared CoreController. They build
 * user-property commands and event models, store settings as DataUnit entries, and read stored
 * push and notification settings back with defaults. Most readers call
 * controller.getDataRegistry() inside a try and treat a NullPointerException as "startController
 * has not run yet", returning a fallback value instead. startController must run first: it sets up
 * the component provider, a single-thread executor, the action and event queues, the data registry
 * and the lifecycle manager. Events are always sent as prepareEvent followed by postEvent.
 */
package io.selvedex.sdk.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.component.ComponentProvider;
import io.selvedex.sdk.component.DeeplinkPostingObservable;
import io.selvedex.sdk.component.DefaultComponentProvider;
import io.selvedex.sdk.component.DeferredDeeplinkPostingObservable;
import io.selvedex.sdk.component.EventUploadIntervalManager;
import io.selvedex.sdk.component.IObserver;
import io.selvedex.sdk.component.InAppMessageClickPostingObservable;
import io.selvedex.sdk.component.OsPushEnableObservable;
import io.selvedex.sdk.component.PushOpenEventHolder;
import io.selvedex.sdk.core.SdkConfig;
import io.selvedex.sdk.core.SdkStatus;
import io.selvedex.sdk.core.data.DataUnit;
import io.selvedex.sdk.core.data.DataUnitKey;
import io.selvedex.sdk.core.registry.DataRegistry;
import io.selvedex.sdk.domain.EnvironmentState;
import io.selvedex.sdk.domain.LifecycleManager;
import io.selvedex.sdk.domain.model.EventModel;
import io.selvedex.sdk.domain.model.UserPropertyCommand;
import io.selvedex.sdk.domain.model.UserPropertyModel;
import io.selvedex.sdk.utils.CommonUtils;
import io.selvedex.sdk.utils.MetaDataUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shared.common.support.outline.OutlineHelper;

public class CoreWrapper {
    /**
     * Captured once when the class loads and shared by every method here; startController and
     * stopController set and tear down fields on this same instance.
     */
    private static CoreController controller = CoreController.getInstance();

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private CoreWrapper() {}

    /**
     * Truncates the input and rewrites its values into type-prefixed form, then copies keys into a
     * command until the limit from getPropertyMaxSize is reached. The count starts from the number
     * of properties already stored, so with 98 stored and a limit of 100, only the first two keys
     * returned by keys() are kept. A key that replaces an existing property still adds one to the
     * count. A JSONException on one key is logged and skips that key without adding to the count.
     */
    private static UserPropertyCommand createUserProperties(JSONObject userProperties) {
        UserPropertyCommand suPropertyDto = new UserPropertyCommand();
        JSONObject parsedProperties = CommonUtils.parseValueWithDataType(CommonUtils.truncate(userProperties), CommonUtils.FixType.PREFIX);
        Iterator it = parsedProperties.keys();
        int current = getCurrentUserPropertyModel().properties.size();
        while (it.hasNext()) {
            String key = (String) it.next();
            try {
                // The limit is read again on each pass, so a change to the SdkConfig singleton
                // during the loop takes effect at once.
                if (current < getPropertyMaxSize()) {
                    suPropertyDto.put(key, parsedProperties.get(key));
                    current++;
                } else {
                    AbxLog.d("UserProperties reaches MAX_PROPERTY_KEYS: " + getPropertyMaxSize(), true);
                    // Stops at the first key over the limit. The keys already added are still
                    // returned and saved.
                    break;
                }
            } catch (JSONException e) {
                AbxLog.e("updateLocalUserProperties Error: " + e.toString(), true);
            }
        }
        return suPropertyDto;
    }

    /**
     * add IObserver
     */
    public static void addObserverToDeeplinkPostingObservable(IObserver<String> observer) {
        // Each of these four methods appends the observer to the list held by a process-wide
        // singleton observable, so it receives values published there no matter which caller
        // registered it.
        DeeplinkPostingObservable.Singleton.getInstance().observers.add(observer);
    }

    /**
     * add IObserver
     */
    public static void addObserverToDeferredDeeplinkPostingObservable(IObserver<String> observer) {
        DeferredDeeplinkPostingObservable.Singleton.getInstance().observers.add(observer);
    }

    /**
     * add IObserver
     */
    public static void addObserverToInAppMessageClickPostingObservable(IObserver<HashMap<String, Object>> observer) {
        InAppMessageClickPostingObservable.Singleton.getInstance().observers.add(observer);
    }

    /**
     * add IObserver
     */
    public static void addObserverToOsPushEnableObservable(IObserver<Boolean> observer) {
        OsPushEnableObservable.Singleton.getInstance().observers.add(observer);
    }

    /**
     * Works like createUserProperties, but stores each key with the prefix "abxwalterci_" added.
     * The prefix does not change the count: the limit still applies to the number of stored
     * properties plus the keys added here.
     */
    private static UserPropertyCommand createCiUserProperties(JSONObject userProperties) {
        UserPropertyCommand suPropertyDto = new UserPropertyCommand();
        JSONObject parsedProperties = CommonUtils.parseValueWithDataType(CommonUtils.truncate(userProperties), CommonUtils.FixType.PREFIX);
        Iterator it = parsedProperties.keys();
        int current = getCurrentUserPropertyModel().properties.size();
        while (it.hasNext()) {
            String key = (String) it.next();
            try {
                if (current < getPropertyMaxSize()) {
                    suPropertyDto.put("abxwalterci_" + key, parsedProperties.get(key));
                    current++;
                } else {
                    AbxLog.d("UserProperties reaches MAX_PROPERTY_KEYS: " + getPropertyMaxSize(), true);
                    break;
                }
            } catch (JSONException e) {
                AbxLog.e("updateLocalUserProperties Error: " + e.toString(), true);
            }
        }
        return suPropertyDto;
    }

    /**
     * Returns true when inputId is already in the JSON array of notification ids kept in the
     * registry. Otherwise it appends the id, saves the array and returns false. For example, with
     * "[3,7]" stored, an input of 7 returns true and saves nothing, while an input of 9 saves
     * "[3,7,9]" and returns false. If the registry is not ready yet, it returns false and stores
     * nothing.
     */
    public static boolean checkDuplicatedNotification(int inputId) {
        JSONArray notiIdArray = new JSONArray();

        String prevStoredIdString;
        try {
            prevStoredIdString = controller.getDataRegistry().getString(DataUnitKey.STRING_ABX_NOTIFICATION_ID, (String) null);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return false;
        }

        /* In case there is no id field, there are no IDs in the array to compare. */
        if (!CommonUtils.isNullOrEmpty(prevStoredIdString)) {
            try {
                notiIdArray = new JSONArray(prevStoredIdString);

                for (int i = 0; i < notiIdArray.length(); i++) { //if there is a matching ID in the array, return true(abort payload)
                    int idFromArray = notiIdArray.getInt(i);
                    // A stored 0 never counts as a match, so an input of 0 always passes and is
                    // appended again.
                    if (idFromArray != 0 && idFromArray == inputId) {
                        return true;
                    }
                }

            } catch (JSONException e) {
                // A stored string that does not parse returns false and is left as it is. Every
                // later call ends here too, until that value is overwritten.
                AbxLog.d("Invalid json array", true);
                AbxLog.d(Arrays.toString(e.getStackTrace()), true);
                return false;
            }
        }

        /* Meaning the payload does not have the same id.
         * So proceed for push notification */
        notiIdArray.put(inputId);
        // The array is saved only in the not-duplicate case, so the next call with the same id
        // returns true.
        controller.saveDataUnit(new DataUnit(DataUnitKey.STRING_ABX_NOTIFICATION_ID, notiIdArray.toString(), 5, "com.igaworks.v2.core.push.PushController", true));

        return false;
    }

    /**
     * Builds a REMOVE entry with a null value for each key in the current property model and saves
     * the command without posting an event. When no properties are stored, an empty command is
     * still saved.
     */
    public static void clearUserProperties() {
        UserPropertyModel currentUserPropertyDto = getCurrentUserPropertyModel();
        UserPropertyCommand suPropertyDto = new UserPropertyCommand();
        Iterator<Map.Entry<String, Object>> iter = currentUserPropertyDto.properties.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, Object> outerElements = iter.next();
            suPropertyDto.entries.offer(new UserPropertyCommand.Entry(UserPropertyCommand.Operation.REMOVE, outerElements.getKey(), null));
        }
        controller.saveUserPropertyWithoutEvent(suPropertyDto);
    }

    /**
     * The action is queued only when isFirstOpenTriggered returns false, which means a last
     * first-open id is stored or the registry is not ready.
     */
    public static void deeplink(Activity activity) {
        if (!isFirstOpenTriggered())
            controller.runAction(CoreController.Action.DEEPLINK, activity);
    }

    /**
     * Uses the same gate as deeplink, but queues the intent-based action.
     */
    public static void deeplinkWithIntent(Intent intent) {
        if (!isFirstOpenTriggered())
            controller.runAction(CoreController.Action.DEEPLINK_WITH_INTENT, intent);
    }

    /**
     * The callbacks and postback string are passed to the controller's queued action unchanged;
     * this method only queues the action.
     */
    public static void deleteUserDataAndStopSDK(final String suPostBack, final Runnable successCallBack, final Runnable errorCallback) {
        controller.runAction(CoreController.Action.DELETE_USER_DATA_AND_STOP_SDK, suPostBack, successCallBack, errorCallback);
    }

    /**
     * Posts a "custom" category event with no attributes. prepareEvent runs first for the same
     * title.
     */
    public static void event(String eventTitle) {
        controller.prepareEvent(eventTitle);

        EventModel customEventDto = new EventModel("custom", eventTitle, null, 0, 0);
        controller.postEvent(customEventDto);
    }

    public static void gdprForgetMe() {
        controller.runAction(CoreController.Action.GDPR_FORGET_ME);
    }

    /**
     * Returns -1 when no colour is stored or the registry is not ready. The long is narrowed to
     * int; setPushIconStyle stores the value from an int, so it reads back unchanged.
     */
    public static int getARGB() {
        long ARGB;
        try {
            ARGB = controller.getDataRegistry().getLong(DataUnitKey.LONG_PUSH_DB_ARGB, -1L);

        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return -1;
        }
        return (int) ARGB;
    }

    public static UserPropertyModel getCurrentUserPropertyModel() {
        return controller.getCurrentUserPropertyModel();
    }

    public static Uri getDeeplinkUriExceptSelvedexParameter(Uri activityIntentUri) {
        try {

            DataRegistry dataRegistry = controller.getDataRegistry();
            // appLinkUrl is used only for reading parameters and hosts.
            // afterRemoveActivityIntentUri is the decoded string that gets edited and returned.
            Uri appLinkUrl = Uri.parse(Uri.decode(activityIntentUri.toString()));
            String afterRemoveActivityIntentUri = Uri.decode(activityIntentUri.toString());

            if (appLinkUrl.toString().indexOf('#') != -1) {
                String paramSharpEncodedUriString = appLinkUrl.toString();
                // Escaping '#' as %23 keeps text after the fragment mark inside the query, so
                // getQueryParameter can still find parameters placed after a '#'.
                paramSharpEncodedUriString = paramSharpEncodedUriString.replaceAll("\\#", "%23");
                appLinkUrl = Uri.parse(paramSharpEncodedUriString);
            }


            // A non-hierarchical URI has no query to read, so the decoded string is returned
            // unchanged.
            if (appLinkUrl != null && appLinkUrl.isHierarchical()) {
                if (appLinkUrl.getQueryParameter("abx_tid") != null) {
                    String parameterStr = "abx_tid=" + appLinkUrl.getQueryParameter("abx_tid");
                    String replaceStr;
                    // When the query is exactly "abx_tid=<value>", the pair is the only parameter,
                    // so the leading '?' is removed with it.
                    if (appLinkUrl.getQuery().length() == parameterStr.length())
                        replaceStr = "?" + parameterStr;
                    else {
                        // indexOf finds the first occurrence. It equals length minus the pair's
                        // length only when that first occurrence is at the very end, so the pair
                        // is the last parameter and takes the preceding '&' with it.
                        if (afterRemoveActivityIntentUri != null && ((afterRemoveActivityIntentUri.length() - parameterStr.length()) == afterRemoveActivityIntentUri.indexOf(parameterStr)))
                            replaceStr = "&" + parameterStr;
                        else
                            replaceStr = parameterStr + "&";
                    }
                    if (!CommonUtils.isNullOrEmpty(afterRemoveActivityIntentUri))
                        afterRemoveActivityIntentUri = afterRemoveActivityIntentUri.replaceFirst(Pattern.quote(replaceStr), "");

                } else {
                    AbxLog.d("abx_tid doesn't exist", true);
                }

                if (appLinkUrl.getQueryParameter("abx_tracker_id") != null) {
                    String parameterStr2 = "abx_tracker_id=" + appLinkUrl.getQueryParameter("abx_tracker_id");

                    String replaceStr2;

                    // getQuery() from appLinkUrl still holds abx_tid, so the stripped string is
                    // also checked for a query that holds only this parameter after abx_tid has
                    // been removed from the string.
                    if (appLinkUrl.getQuery().length() == parameterStr2.length() || (afterRemoveActivityIntentUri != null && afterRemoveActivityIntentUri.endsWith("?" + parameterStr2)))
                        replaceStr2 = "?" + parameterStr2;
                    else {
                        // Same end-of-string test as for abx_tid, but run on the string after
                        // abx_tid has already been removed.
                        if (afterRemoveActivityIntentUri != null && ((afterRemoveActivityIntentUri.length() - parameterStr2.length()) == afterRemoveActivityIntentUri.indexOf(parameterStr2)))
                            replaceStr2 = "&" + parameterStr2;
                        else
                            replaceStr2 = parameterStr2 + "&";
                    }
                    if (!CommonUtils.isNullOrEmpty(afterRemoveActivityIntentUri))
                        afterRemoveActivityIntentUri = afterRemoveActivityIntentUri.replaceFirst(Pattern.quote(replaceStr2), "");

                } else {
                    AbxLog.d("abx_tracker_id doesn't exist", true);
                }

                // If no app key is stored, the toLowerCase calls below throw a
                // NullPointerException, and the method returns null through the catch.
                String abxSp = dataRegistry.getString(DataUnitKey.STRING_APPKEY, (String) null);
                Locale locale = Locale.ENGLISH;

                // Matches links whose host is built from the app key under one of three tracking
                // host names, compared in lowercase with a fixed locale. Such links get
                // is_used_abx_applink=true appended once. The null check on that parameter stops a
                // link that already has it from getting it again.
                if ((appLinkUrl.toString().toLowerCase(locale).startsWith("https://" + abxSp.toLowerCase(locale) + ".adtouch.selvedex.io")
                        || appLinkUrl.toString().toLowerCase(locale).startsWith("https://" + abxSp.toLowerCase(locale) + ".adtouch-stage.selvedex.io")
                        || appLinkUrl.toString().toLowerCase(locale).startsWith("https://" + abxSp.toLowerCase(locale) + ".adtouch-qa.selvedex.io"))
                        && !CommonUtils.isNullOrEmpty(afterRemoveActivityIntentUri)
                        && appLinkUrl.getQueryParameter("is_used_abx_applink") == null) {

                    afterRemoveActivityIntentUri = Uri.parse(afterRemoveActivityIntentUri)
                        .buildUpon()
                        .appendQueryParameter("is_used_abx_applink", "true")
                        .build()
                        .toString();
                }


                // Both branches return the same stripped URI. The condition only decides whether
                // the missing-parameters error is logged.
                if ((appLinkUrl.getQueryParameter("abx_tid") != null) || (appLinkUrl.getQueryParameter("abx_tracker_id") != null)
                        || appLinkUrl.toString().toLowerCase(locale).startsWith("https://" + abxSp.toLowerCase(locale) + ".adtouch.selvedex.io")
                        || appLinkUrl.toString().toLowerCase(locale).startsWith("https://" + abxSp.toLowerCase(locale) + ".adtouch-stage.selvedex.io")
                        || appLinkUrl.toString().toLowerCase(locale).startsWith("https://" + abxSp.toLowerCase(locale) + ".adtouch-qa.selvedex.io")) {

                    return Uri.parse(afterRemoveActivityIntentUri);

                } else {
                    AbxLog.e("Check Selvedex Parameters :: There is no Deeplink information in Activity!", true);
                    return Uri.parse(afterRemoveActivityIntentUri);
                }
            } else
                return Uri.parse(afterRemoveActivityIntentUri);


        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return null;
        }
    }

    /**
     * Returns the stored importance narrowed to int, or 0 when it is unset or the registry is not
     * ready.
     */
    public static int getImportance() {
        long importance;
        try {
            importance = controller.getDataRegistry().getLong(DataUnitKey.LONG_PUSH_DB_IMPORTANCE, 0L);

        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return 0;
        }
        return (int) importance;
    }

    /**
     * Returns null both when no name is stored and when the registry is not ready. Only the first
     * case logs the error message.
     */
    public static String getLargeiconName() {
        String largeiconName;
        try {
            largeiconName = controller.getDataRegistry().getString(DataUnitKey.STRING_PUSH_DB_LARGE_ICON_NAME, (String) null);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return null;
        }

        if (largeiconName != null) {
            return largeiconName;
        } else {
            AbxLog.d("ERROR :: can't get large_icon_value", true);
            return null;
        }
    }

    /**
     * Returns null when unset or before the registry exists, the same as
     * getNotificationChannelName.
     */
    public static String getNotificationChannelDescription() {
        try {
            return controller.getDataRegistry().getString(DataUnitKey.STRING_PUSH_DB_NOTIFICATION_CHANNEL_DESCRIPTION, (String) null);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return null;
        }
    }

    /**
     * Both an unset value and a missing registry give 1.
     */
    public static int getNotificationChannelLight() {
        long notificationChannelLight;
        try {
            notificationChannelLight = controller.getDataRegistry().getLong(DataUnitKey.LONG_PUSH_DB_NOTIFICATION_CHANNEL_LIGHT, 1L);

        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return 1;
        }
        return (int) notificationChannelLight;
    }

    public static String getNotificationChannelName() {
        try {
            return controller.getDataRegistry().getString(DataUnitKey.STRING_PUSH_DB_NOTIFICATION_CHANNEL_NAME, (String) null);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return null;
        }
    }

    /**
     * Returns 1 when unset or before the registry exists. setNotificationChannel writes this key
     * as 1 or 0.
     */
    public static int getNotificationChannelVibrate() {
        long notificationChannelVibrate;
        try {
            notificationChannelVibrate = controller.getDataRegistry().getLong(DataUnitKey.LONG_PUSH_DB_NOTIFICATION_CHANNEL_VIBRATE, 1L);

        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return 1;
        }
        return (int) notificationChannelVibrate;
    }

    /**
     * Uses the one-argument getBoolean, so the value for an unset key comes from DataRegistry.
     * Only a missing registry is mapped to false here.
     */
    public static boolean getOsPushEnable() {
        try {
            return controller.getDataRegistry().getBoolean(DataUnitKey.BOOLEAN_IS_PUSH_ENABLE_OS);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return false;
        }
    }

    public static int getPriority() {
        long priority;
        try {
            priority = controller.getDataRegistry().getLong(DataUnitKey.LONG_PUSH_DB_PRIORITY, 0L);

        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return 0;
        }
        return (int) priority;
    }

    /**
     * Read from the SdkConfig singleton on every call, so the property builders always use the
     * current limit.
     */
    public static int getPropertyMaxSize() {
        return SdkConfig.Singleton.getInstance().maxPropertyKeys;
    }

    /**
     * Reads the app-level push flag that updatePushEnable writes, which is kept apart from the
     * OS-level flag read by getOsPushEnable.
     */
    public static boolean getPushEnable() {
        try {
            return controller.getDataRegistry().getBoolean(DataUnitKey.BOOLEAN_IS_PUSH_ENABLE);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return false;
        }
    }

    public static String getRegistrationID() {
        try {
            return controller.getDataRegistry().getString(DataUnitKey.STRING_REGISTRATION_ID, (String) null);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return null;
        }
    }

    public static String getSDKVersion() {
        return "2.1.2.3";
    }

    /**
     * Unlike getLargeiconName, this returns an empty string rather than null on both failure
     * paths.
     */
    public static String getSmallIconName() {
        String smallIconName;
        try {
            smallIconName = controller.getDataRegistry().getString(DataUnitKey.STRING_PUSH_DB_SMALL_ICON_NAME, (String) null);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return "";
        }
        if (smallIconName != null) {
            return smallIconName;
        } else {
            AbxLog.d("ERROR :: can't get small_icon_value", true);
            return "";
        }
    }

    public static String getStackingBigContentSummaryText() {
        try {
            return controller.getDataRegistry().getString(DataUnitKey.STRING_PUSH_DB_STACKING_BIG_CONTENT_SUMMARY_TEXT, (String) null);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return null;
        }
    }

    public static String getStackingBigContentTitle() {
        try {
            return controller.getDataRegistry().getString(DataUnitKey.STRING_PUSH_DB_STACKING_BIG_CONTENT_TITLE, (String) null);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return null;
        }
    }

    public static String getStackingContentText() {
        try {
            return controller.getDataRegistry().getString(DataUnitKey.STRING_PUSH_DB_STACKING_CONTENT_TEXT, (String) null);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return null;
        }
    }

    public static String getStackingContentTitle() {
        try {
            return controller.getDataRegistry().getString(DataUnitKey.STRING_PUSH_DB_STACKING_CONTENT_TITLE, (String) null);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return null;
        }
    }

    /**
     * Only a stored 1 means true. The default of -1, a stored 0 and a missing registry all give
     * false.
     */
    public static boolean getStopPopUpFlag() {
        long stopFlag;
        try {
            stopFlag = controller.getDataRegistry().getLong(DataUnitKey.LONG_POP_UP_STOP_FLAG, -1L);

        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return false;
        }
        return stopFlag == 1 ? true : false;
    }

    /**
     * Only a stored 1 gives true. setStackingNotificationOption writes 1 or 0.
     */
    public static boolean getUseStacking() {
        long useStacking;
        try {
            useStacking = controller.getDataRegistry().getLong(DataUnitKey.LONG_PUSH_DB_USE_STACKING, 0L);

        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return false;
        }
        return useStacking == 1 ? true : false;
    }

    /**
     * Same 1-or-0 rule as getUseStacking, for the title flag.
     */
    public static boolean getUseTitleforStacking() {
        long useTitleforStacking;
        try {
            useTitleforStacking = controller.getDataRegistry().getLong(DataUnitKey.LONG_PUSH_DB_USE_TITLE_FOR_STACKING, 0L);

        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return false;
        }
        return useTitleforStacking == 1 ? true : false;
    }

    /**
     * Returns the stored visibility narrowed to int, or 0 when it is unset or the registry is not
     * ready.
     */
    public static int getVisibility() {
        long visibility;
        try {
            visibility = controller.getDataRegistry().getLong(DataUnitKey.LONG_PUSH_DB_VISIBILITY, 0L);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return 0;
        }
        return (int) visibility;
    }

    /**
     * Reads the atomic foreground flag. onPause clears it directly, before its action is queued.
     */
    public static boolean inForeground() {
        return SdkStatus.Singleton.getInstance().inForeground.get();
    }

    public static void initialize(Context context, String appKey, String appSecret) {
        controller.initialize(context, appKey, appSecret);
    }

    /**
     * Each status check reads an atomic flag on the SdkStatus singleton, so it reflects the latest
     * write from any thread.
     */
    public static boolean isSelvedexAllStop() {
        return SdkStatus.Singleton.getInstance().allStopped.get();
    }

    public static boolean isSelvedexPause() {
        return SdkStatus.Singleton.getInstance().paused.get();
    }

    /**
     * Returns true when no last first-open id is stored, and false once one exists or when the
     * registry is not ready. The deeplink methods run only on a false result.
     */
    public static boolean isFirstOpenTriggered() {
        String firstOpenId;
        try {
            firstOpenId = controller.getDataRegistry().getString(DataUnitKey.STRING_LAST_FIRSTOPEN_ID, (String) null);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return false;
        }
        return firstOpenId == null;
    }

    public static boolean isGdprForgetMe() {
        return controller.isGdprForgetMe();
    }

    public static boolean isGdprForgetMeSync() {
        return SdkStatus.Singleton.getInstance().gdprForgetMeSync.get();
    }

    /**
     * The stored user_id is compared with "string:" + loginId, the type-prefixed string form, so a
     * raw id never matches. A null loginId becomes "string:null". The scan is linear and returns
     * at the first match.
     */
    public static boolean isLoginIdExist(String loginId) {
        UserPropertyModel userPropertyDto = getCurrentUserPropertyModel();
        String inputLoginId = "string:" + loginId;
        Iterator<Map.Entry<String, Object>> iter = userPropertyDto.properties.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> outerElements = iter.next();
            if ("user_id".equals(outerElements.getKey()) && inputLoginId.equals(outerElements.getValue())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSdkInitialized() {
        return SdkStatus.Singleton.getInstance().initialized.get();
    }

    /**
     * Before startController the lifecycle manager is null, so this does nothing. Otherwise
     * pending lifecycle data is flushed before the activity is unregistered.
     */
    public static void onDestroy(Activity activity) {
        if (controller.lifecycleManager != null) {
            controller.lifecycleManager.flush();
            controller.lifecycleManager.unregister(activity);
        }
    }

    public static void onPause() {
        // Cleared at once, before the action is queued, so inForeground returns false even while
        // ON_PAUSE is still waiting on the executor.
        SdkStatus.Singleton.getInstance().inForeground.getAndSet(false);
        controller.runAction(CoreController.Action.ON_PAUSE);
    }

    public static void onResume(Activity activity) {
        controller.onResume(activity);
    }

    /**
     * Posts an "abx" category event with no attributes, after the same prepareEvent step.
     */
    public static void postAbxEvent(String eventTitle) {
        controller.prepareEvent(eventTitle);

        EventModel abxEventDto = new EventModel("abx", eventTitle, null, 0, 0);
        controller.postEvent(abxEventDto);
    }

    /**
     * Posts one "abx" event per attribute object. All of them share one generated sdkID, the
     * stored previous id and one request time; prepareEvent runs once for all. Each object gets
     * "abx:page" numbered from 1, so three objects are sent as pages 1, 2 and 3. The caller's JSON
     * objects are changed in place. If the registry is not ready, nothing is posted.
     */
    public static void postSameAbxEvent(String eventTitle, List<JSONObject> attrList) {
        String sdkID = CommonUtils.randomUUIDWithCurrentTime();
        String prevID = "";
        try {
            prevID = controller.getDataRegistry().getString(DataUnitKey.STRING_PREV_ID, (String) null);
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return;
        }
        int num = 1;
        String reqTime = CommonUtils.getCurrentUTCInDBFormat();
        controller.prepareEvent(eventTitle);
        for (JSONObject attr : attrList) {
            try {
                JSONObject pageCount = new JSONObject();
                pageCount.put("abx:page", num);
                // The page number is wrapped in a JSONObject so parseValueWithDataType gives it
                // the same prefixed string form as other attribute values. That string then
                // replaces the raw number.
                attr.put("abx:page", CommonUtils.parseValueWithDataType(pageCount, CommonUtils.FixType.PREFIX).getString("abx:page"));
            } catch (JSONException e) {
                OutlineHelper.logException(e, true);
            }
            final EventModel abxEventDto = new EventModel(sdkID, prevID, "abx", eventTitle, CommonUtils.getMapFromJSONObject(attr), reqTime);
            controller.postEvent(abxEventDto);
            num++;
        }
    }

    /**
     * Once the SDK is ready, an "open_push" event is posted with the body in type-prefixed form.
     * Before that, only a pending flag and the raw, unprefixed body map are kept, and a later call
     * overwrites an earlier pending body.
     */
    public static void pushEventTracking(JSONObject suPropertyPushBody) {
        if (SdkStatus.Singleton.getInstance().ready.get()) {
            final EventModel pushPostEventDto = new EventModel("abx", "open_push", CommonUtils.getMapFromJSONObject(CommonUtils.parseValueWithDataType(suPropertyPushBody, CommonUtils.FixType.PREFIX)), 0, 0);
            controller.prepareEvent(pushPostEventDto.eventName);
            controller.postEvent(pushPostEventDto);
        } else {
            PushOpenEventHolder.Singleton.getInstance().pending.getAndSet(true);
            PushOpenEventHolder.Singleton.getInstance().pushBody = CommonUtils.getMapFromJSONObject(suPropertyPushBody);
        }
    }

    public static void restartSDK(final String suPostBack, final Runnable successCallBack, final Runnable errorCallBack) {
        controller.runAction(CoreController.Action.RESTART_SDK, suPostBack, successCallBack, errorCallBack);
    }

    /**
     * Queues the runnable as an action whose tasks keep their order; the sibling method below uses
     * the unordered action.
     */
    public static void runInBackGroundInOrder(Runnable EventAttr) {
        controller.runAction(CoreController.Action.RUN_IN_BACKGROUND_IN_ORDER, EventAttr);
    }

    public static void runInBackGroundWithoutOrder(Runnable EventAttr) {
        controller.runAction(CoreController.Action.RUN_IN_BACKGROUND_WITHOUT_ORDER, EventAttr);
    }

    /**
     * Stores the properties under prefixed keys through the same save path as saveUserProperty.
     */
    public static void saveCi(JSONObject userProperties) {
        controller.saveUserProperty(createCiUserProperties(userProperties));
    }

    /**
     * Unlike saveUserPropertyWithoutEvent below, this goes through the controller's save that may
     * also post an event. Both share the same key limit.
     */
    public static void saveUserProperty(JSONObject userProperties) {
        controller.saveUserProperty(createUserProperties(userProperties));
    }

    public static void saveUserPropertyWithoutEvent(JSONObject userProperties) {
        controller.saveUserPropertyWithoutEvent(createUserProperties(userProperties));
    }

    /**
     * The argument is ignored; the call only logs.
     */
    public static void setAppScanEnable(boolean enable) {

        AbxLog.d("AbxApplicationScan:: DEPRECATED!!!", true);
    }


    public static void setCountInterval(int second) {
        // Unlike setTimeInterval, this does not restart the timer, so the new count is picked up
        // only where the manager next reads it.
        EventUploadIntervalManager.Singleton.getInstance().countInterval = second;
        AbxLog.v("set EventUploadCountInterval : " + second, true);
    }

    public static void setDevState(Context context) {
        // Takes the dev flag from app metadata through MetaDataUtils; setStageState does the same
        // for the stage flag.
        EnvironmentState.setDev(MetaDataUtils.getDevState(context));
    }

    public static void setEnableLocationListening(Boolean _isAllow) {
        // The Boolean is stored as given, null included.
        controller.saveDataUnit(new DataUnit(DataUnitKey.BOOLEAN_LOCATION_PERMISSION_GRANTED, _isAllow, 5, "com.igaworks.v2.core.SelveDexRm", true));
    }

    public static void setLocation(double lat, double lng) {
        // A new random id is stored with each coordinate pair, in three separate saves.
        controller.saveDataUnit(new DataUnit(DataUnitKey.STRING_LOCATION_LWID, UUID.randomUUID().toString(), 5, "com.igaworks.v2.core.SelveDexRm", true));
        controller.saveDataUnit(new DataUnit(DataUnitKey.DOUBLE_LOCATION_LAT, Double.valueOf(lat), 5, "com.igaworks.v2.core.SelveDexRm", true));
        controller.saveDataUnit(new DataUnit(DataUnitKey.DOUBLE_LOCATION_LNG, Double.valueOf(lng), 5, "com.igaworks.v2.core.SelveDexRm", true));
    }

    /**
     * Stores name, description and importance. The lights flag becomes 1 or 0 because these
     * settings are kept as longs.
     */
    public static void setNotificationChannel(String notificationChannelName, String notificationChannelDescription, int importance, boolean shouldShowLights) {
        controller.saveDataUnit(new DataUnit(DataUnitKey.STRING_PUSH_DB_NOTIFICATION_CHANNEL_NAME, notificationChannelName, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true));
        controller.saveDataUnit(new DataUnit(DataUnitKey.STRING_PUSH_DB_NOTIFICATION_CHANNEL_DESCRIPTION, notificationChannelDescription, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true));
        controller.saveDataUnit(new DataUnit(DataUnitKey.LONG_PUSH_DB_IMPORTANCE, Long.valueOf(importance), 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true));
        long convertedBool = 0;
        if (shouldShowLights)
            convertedBool = 1L;
        controller.saveDataUnit(new DataUnit(DataUnitKey.LONG_PUSH_DB_NOTIFICATION_CHANNEL_VIBRATE, Long.valueOf(convertedBool), 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true));
    }

    /**
     * The ints are widened to long for storage; getPriority and getVisibility narrow them back.
     * Any exception is logged and swallowed, so the second save may be skipped.
     */
    public static void setNotificationOption(int priority, int visibility) {
        try {
            controller.saveDataUnit(new DataUnit(DataUnitKey.LONG_PUSH_DB_PRIORITY, Long.valueOf(priority), 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true));
            controller.saveDataUnit(new DataUnit(DataUnitKey.LONG_PUSH_DB_VISIBILITY, Long.valueOf(visibility), 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true));
        } catch (Exception e) {
            AbxLog.d("ERROR :: can't set push properties", true);
        }
    }

    public static void setPushIconStyle(String smallIconName, String largeIconName, int ARGB) {
        try {
            controller.saveDataUnit(new DataUnit(DataUnitKey.STRING_PUSH_DB_SMALL_ICON_NAME, smallIconName, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true));
            controller.saveDataUnit(new DataUnit(DataUnitKey.STRING_PUSH_DB_LARGE_ICON_NAME, largeIconName, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true));
            // -1 means no colour: it is not saved, so an earlier colour stays, and getARGB returns
            // -1 when none was ever set.
            if (ARGB != -1) {
                controller.saveDataUnit(new DataUnit(DataUnitKey.LONG_PUSH_DB_ARGB, Long.valueOf(ARGB), 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true));
            }
        } catch (Exception e) {
            AbxLog.d("ERROR :: can't set push properties", true);
        }
    }

    public static void setRegistrationID(String registrationID) {
        // The id is saved before the "set_push" event is queued.
        controller.saveDataUnit(new DataUnit(DataUnitKey.STRING_REGISTRATION_ID, registrationID, 5, "com.igaworks.v2.core.push.PushController", true));
        final EventModel pushPostEventDto = new EventModel("abx", "set_push", null, 0, 0);
        controller.prepareEvent(pushPostEventDto.eventName);
        controller.postEvent(pushPostEventDto);
    }

    /**
     * Both flags are stored as 1 or 0 longs, the form getUseStacking and getUseTitleforStacking
     * read.
     */
    public static void setStackingNotificationOption(boolean useStacking, boolean useTitleForStacking, String stackingBigContentSummaryText, String stackingBigContentTitle, String stackingContentText, String stackingContentTitle) {
        try {
            controller.saveDataUnit(new DataUnit(DataUnitKey.LONG_PUSH_DB_USE_STACKING, (long) (useStacking ? 1 : 0), 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true));
            controller.saveDataUnit(new DataUnit(DataUnitKey.LONG_PUSH_DB_USE_TITLE_FOR_STACKING, (long) (useTitleForStacking ? 1 : 0), 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true));
        } catch (Exception e) {
            AbxLog.d("ERROR :: can't set stacking option properties", true);
        }
    }

    public static void setStageState(Context context) {
        EnvironmentState.setStage(MetaDataUtils.getStageState(context));
    }

    public static void setStopPopUpFlag(boolean b) {
        // Stored as 1 or 0; getStopPopUpFlag reads only 1 as true.
        if (b)
            controller.saveDataUnit(new DataUnit(DataUnitKey.LONG_POP_UP_STOP_FLAG, Long.valueOf(1L), 5, "com.igaworks.v2.core.push.popup.AbxPopUpCommonDAO", true));
        else
            controller.saveDataUnit(new DataUnit(DataUnitKey.LONG_POP_UP_STOP_FLAG, Long.valueOf(0L), 5, "com.igaworks.v2.core.push.popup.AbxPopUpCommonDAO", true));
    }

    public static void setTimeInterval(int second) {
        // The local variable hides the controller field inside this method. Stopping and
        // restarting the timer makes the new interval apply at once.
        EventUploadIntervalManager controller = EventUploadIntervalManager.Singleton.getInstance();
        controller.timeInterval = second;
        controller.stopTimer();
        controller.startTimer();
        AbxLog.v("set EventUploadTimeInterval : " + second, true);
    }

    /**
     * Wires the controller in order. The logger is set before anything that can fail, so the catch
     * can use it. The executor and both queues are created before the registry, and the registry
     * is assigned before prepare() runs. The crash handler needs both the provider and the
     * lifecycle manager, so it is built last. A ComponentException stops the sequence where it
     * happened and leaves later fields unset.
     */
    public static void startController(Context context) {
        ComponentProvider componentProvider = new DefaultComponentProvider();
        componentProvider.init(context);
        controller.componentProvider = componentProvider;
        controller.logger = componentProvider.getLogger();

        // A fresh single-thread executor and fresh queues are assigned on every call.
        controller.executorService = Executors.newSingleThreadExecutor();
        controller.actionQueue = new ConcurrentLinkedQueue<>();
        controller.eventQueue = new ConcurrentLinkedQueue<>();

        try {
            controller.dataRegistry = controller.componentProvider.getDataRegistry();
            controller.prepare();
            controller.lifecycleManager = componentProvider.getLifecycleManager();

            CrashHandler crashHandler = new CrashHandler(controller.componentProvider, controller.lifecycleManager);
            controller.crashHandler = crashHandler;
            controller.componentProvider.setCrashHandler(crashHandler);
        } catch (ComponentProvider.ComponentException e) {
            controller.logger.error(e.toString());
            controller.handleError("Cannot start controller.");
            return;
        }

    }

    /**
     * Does nothing for components that were never created. Shutting down the executor stops it
     * from taking new tasks.
     */
    public static void stopController() {
        if (controller.executorService != null) {
            controller.executorService.shutdown();
        }
        if (controller.lifecycleManager != null) {
            controller.lifecycleManager.shutdown();
        }
    }

    public static void updateOsPushEnable(boolean isEnable) {
        try {
            // Written through putDataUnit on the registry directly, inside the try, so a missing
            // registry returns before any event is posted.
            controller.getDataRegistry().putDataUnit(new DataUnit(DataUnitKey.BOOLEAN_IS_PUSH_ENABLE_OS, Boolean.valueOf(isEnable), 5, "com.igaworks.v2.core.push.PushController", true));
        } catch (NullPointerException e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller", true);
            return;
        }
        final EventModel pushPostEventDto = new EventModel("abx", "set_push", null, 0, 0);
        controller.prepareEvent(pushPostEventDto.eventName);
        controller.postEvent(pushPostEventDto);

        AbxLog.d("CoreWrapper.updateOsPushEnable is called", true);
    }

    public static void updatePushEnable(boolean isEnable) {

        // Saves the app-level flag, then posts the same "set_push" event that setRegistrationID
        // and updateOsPushEnable send.
        controller.saveDataUnit(new DataUnit(DataUnitKey.BOOLEAN_IS_PUSH_ENABLE, Boolean.valueOf(isEnable), 5, "com.igaworks.v2.core.push.PushController", true));
        final EventModel pushPostEventDto = new EventModel("abx", "set_push", null, 0, 0);
        controller.prepareEvent(pushPostEventDto.eventName);
        controller.postEvent(pushPostEventDto);
    }

    /**
     * Unlike pushEventTracking, the attribute values are converted to a map without
     * type-prefixing.
     */
    public static void event(String eventTitle, JSONObject attr) {
        controller.prepareEvent(eventTitle);

        final EventModel abxEventDto = new EventModel("custom", eventTitle, CommonUtils.getMapFromJSONObject(attr), 0, 0);
        controller.postEvent(abxEventDto);
    }

    /**
     * Same as the overload above, but with the "abx" category.
     */
    public static void postAbxEvent(String eventTitle, JSONObject attr) {
        controller.prepareEvent(eventTitle);

        final EventModel abxEventDto = new EventModel("abx", eventTitle, CommonUtils.getMapFromJSONObject(attr), 0, 0);
        controller.postEvent(abxEventDto);
    }
}
