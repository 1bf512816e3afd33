/*
 * Maps numeric action-type codes 1 to 39 to fixed uppercase action-name strings. Two parallel
 * switches hold the same table and differ only in the default branch: one throws for an unknown
 * code, the other returns the text "null". No state is kept, so both methods can be called from
 * any thread in any order.
 */
package io.selvedex.sdk.push;

/**
 * Holds no fields; each lookup depends only on its int argument, so repeated calls with the same
 * code return the same string literal.
 */
public final class ActionNames {

    /**
     * Resolves a code through a plain switch, e.g. getActionName(10) returns "LOG_EVENT" and
     * getActionName(39) returns "SET_CI_PROPERTY"; callers must pass a code in 1..39.
     */
    public static String getActionName(int actionType) {
        switch (actionType) {
            // Codes run without gaps from 1 to 39; any new code needs a case here and a matching
            // case in getActionNameOrDefault, or the two methods disagree for that code.
            case 1:
                return "CHANGE_ABX_CONTEXT";

            case 2:
                return "INITIALIZE";

            case 3:
                return "REQUEST_INSTALL_REFERRER";

            case 4:
                return "SAVE_USER_PROPERTY";

            case 5:
                return "SAVE_USER_PROPERTY_WITHOUT_EVENT";

            case 6:
                return "CLEAR_USER_PROPERTY";

            case 7:
                return "GET_USER_ID";

            case 8:
                return "LOGIN";

            case 9:
                return "LOGOUT";

            case 10:
                return "LOG_EVENT";

            case 11:
                return "LOG_SAME_EVENT_WITH_PAGING";

            case 12:
                return "FLUSH_ALL_EVENTS";

            case 13:
                return "ON_RESUME";

            case 14:
                return "ON_PAUSE";

            case 15:
                return "DEEPLINK";

            case 16:
                return "DEEPLINK_WITH_INTENT";

            case 17:
                return "GDPR_FORGET_ME";

            case 18:
                return "PUT_DATA_REGISTRY";

            case 19:
                return "RUN_IN_BACKGROUND_IN_ORDER";

            case 20:
                return "RUN_IN_BACKGROUND_WITHOUT_ORDER";

            case 21:
                return "DELETE_USER_DATA_AND_STOP_SDK";

            case 22:
                return "RESTART_SDK";

            case 23:
                return "FETCH_ACTION_HISTORY_FROM_SERVER";

            case 24:
                return "INSERT_PUSH_DATA";

            case 25:
                return "GET_ACTION_HISTORY";

            case 26:
                return "GET_ALL_ACTION_HISTORY";

            case 27:
                return "DELETE_ACTION_HISTORY";

            case 28:
                return "DELETE_ALL_ACTION_HISTORY";

            case 29:
                return "CLEAR_SYNCED_ACTION_HISTORY_IN_LOCAL_DB";

            case 30:
                return "CLEAR_ALL_ACTION_HISTORY_IN_LOCAL_DB";

            case 31:
                return "FETCH_IN_APP_MESSAGE";

            case 32:
                return "GET_ALL_IN_APP_MESSAGE";

            case 33:
                return "GET_SELF_SERVE_IN_APP_MESSAGES";

            case 34:
                return "OPEN_IN_APP_MESSAGE";

            case 35:
                return "DELETE_ALL_IN_APP_MESSAGE_DB_CONTENTS";

            case 36:
                return "GET_ATTRIBUTION_DATA";

            case 37:
                return "GET_SUBSCRIPTION_STATUS";

            case 38:
                return "SET_SUBSCRIPTION_STATUS";

            case 39:
                return "SET_CI_PROPERTY";

            // For any code outside 1..39, such as 0, -1 or 40, `throw null` makes the JVM throw a
            // NullPointerException, so the method never returns normally for those codes.
            default:
                throw null;
        }
    }

    /**
     * Same 39 mappings as getActionName, case for case, but it never throws:
     * getActionNameOrDefault(10) gives "LOG_EVENT" and getActionNameOrDefault(0) gives "null".
     */
    public static String getActionNameOrDefault(int actionType) {
        switch (actionType) {
            case 1:
                return "CHANGE_ABX_CONTEXT";

            case 2:
                return "INITIALIZE";

            case 3:
                return "REQUEST_INSTALL_REFERRER";

            case 4:
                return "SAVE_USER_PROPERTY";

            case 5:
                return "SAVE_USER_PROPERTY_WITHOUT_EVENT";

            case 6:
                return "CLEAR_USER_PROPERTY";

            case 7:
                return "GET_USER_ID";

            case 8:
                return "LOGIN";

            case 9:
                return "LOGOUT";

            case 10:
                return "LOG_EVENT";

            case 11:
                return "LOG_SAME_EVENT_WITH_PAGING";

            case 12:
                return "FLUSH_ALL_EVENTS";

            case 13:
                return "ON_RESUME";

            case 14:
                return "ON_PAUSE";

            case 15:
                return "DEEPLINK";

            case 16:
                return "DEEPLINK_WITH_INTENT";

            case 17:
                return "GDPR_FORGET_ME";

            case 18:
                return "PUT_DATA_REGISTRY";

            case 19:
                return "RUN_IN_BACKGROUND_IN_ORDER";

            case 20:
                return "RUN_IN_BACKGROUND_WITHOUT_ORDER";

            case 21:
                return "DELETE_USER_DATA_AND_STOP_SDK";

            case 22:
                return "RESTART_SDK";

            case 23:
                return "FETCH_ACTION_HISTORY_FROM_SERVER";

            case 24:
                return "INSERT_PUSH_DATA";

            case 25:
                return "GET_ACTION_HISTORY";

            case 26:
                return "GET_ALL_ACTION_HISTORY";

            case 27:
                return "DELETE_ACTION_HISTORY";

            case 28:
                return "DELETE_ALL_ACTION_HISTORY";

            case 29:
                return "CLEAR_SYNCED_ACTION_HISTORY_IN_LOCAL_DB";

            case 30:
                return "CLEAR_ALL_ACTION_HISTORY_IN_LOCAL_DB";

            case 31:
                return "FETCH_IN_APP_MESSAGE";

            case 32:
                return "GET_ALL_IN_APP_MESSAGE";

            case 33:
                return "GET_SELF_SERVE_IN_APP_MESSAGES";

            case 34:
                return "OPEN_IN_APP_MESSAGE";

            case 35:
                return "DELETE_ALL_IN_APP_MESSAGE_DB_CONTENTS";

            case 36:
                return "GET_ATTRIBUTION_DATA";

            case 37:
                return "GET_SUBSCRIPTION_STATUS";

            case 38:
                return "SET_SUBSCRIPTION_STATUS";

            case 39:
                return "SET_CI_PROPERTY";

            default:
                // Returns the four-character string "null", not a null reference, so callers can
                // log or concatenate the result without a null check; a test with == null will
                // never match.
                return "null";
        }
    }
}
