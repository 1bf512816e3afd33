/*
 * Handles incoming push messages by their mode, checks their headers, and posts a result map back
 * to a server over HTTPS. sendReport sends sync, bind and agent messages to their handlers, and
 * sends policy and config messages to their updaters. Each handler runs its checks in a fixed
 * order, and the first failure sets success to "N" with a rescode. The static lastRequestTime is
 * shared by all three handlers, and lastSyncInfo carries the sync usid and phone number into
 * buildSyncParams. Posts run on their own single-thread executors; sync posts feed their replies
 * to handleSyncResponse.
 */
package app.ars;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ars2.ArsUtils;
import app.ars2.ConnectionInfo;
import app.ars2.Constants;
import app.ars2.PolicyManager;
import app.ars2.RConfigUpdater;
import app.ars2.SiteConfig;
import app.crypto2.CryptoUtils;
import app.resources.StringResources;
import app.ars3.ArsSettings;
import app.push.PushHandler;

public final class ArsSyncHandler implements app.ars.ArsApi {

    /**
     * Starts at -1 and holds the requestTime of the last message that passed the duplicate check.
     * The sync, bind and agent handlers all share it, so a requestTime already accepted in any
     * mode is rejected in every mode. Only the latest value is kept: for times 100, 200, 100, the
     * second 100 is accepted because 200 replaced the first.
     */
    public static long lastRequestTime = -1L;
    /**
     * Assigned by handleBindMessage before any checks run, so it holds the usid of the latest bind
     * message even when that bind is answered with success "N".
     */
    public static String lastBindUsid;
    /**
     * Keys are only tested for presence (non-null), and in this order, so the first missing key
     * names the rescode. Example: headers without "usid" and without "requestTime" produce
     * "E006:usid".
     */
    public static final String[] syncRequiredKeys = new String[]{
            "mode",
            "usid",
            "phoneNumber",
            "requestTime"
    };

    /**
     * Bind adds "msg" to the sync keys. Because the check stops at the first missing key, this
     * order decides which key appears in the E006 rescode.
     */
    public static final String[] bindRequiredKeys = new String[]{
            "mode",
            "phoneNumber",
            "usid",
            "requestTime",
            "msg"
    };

    /**
     * Agent messages need no phoneNumber or usid, and handleAgentMessage does no phone key
     * comparison.
     */
    public static final String[] agentRequiredKeys = new String[]{
            "mode",
            "accessURL",
            "requestTime",
            "msg"
    };

    /**
     * Null until the first handleSyncMessage call, which stores the usid in first and the phone
     * number in second. buildSyncParams reads both back when a sync reply selects this app.
     */
    public StringPair lastSyncInfo;

    /**
     * Maps the connection type to the package name plus a suffix: 0, 1 and 2 each get a different
     * suffix, and any other value gives an empty string. Callers treat that empty string as "no
     * topic" and skip the Firebase call. Example: package "com.example.app" with type 1 gives
     * "com.example.app-prod-cc".
     */
    public static String getTopicName(Context context) {
        int con = ArsSettings.getInstance().getConnectionType(context);
        String sub = "";
        switch (con) {
            case 0:
                sub = context.getPackageName() + "-dev-cc"; // dev
                break;
            case 1:
                sub = context.getPackageName() + "-prod-cc";    // prod
                break;
            case 2:
                sub = context.getPackageName() + "-stg-cc";  // stage
                break;
        }
        return sub;
    }


    @Override
    public final String sendData(Context context, Map<String, String> map) {
        // Starts empty, so an exception while reading the map or building the URL returns "". A
        // null from createTargetUrl is returned as is; buildAccessResultParams, by contrast,
        // replaces that null with "".
        String url = "";
        try {
            String scheme = ArsUtils.getStringFromObj(map.get("scheme"));
            String userdata = ArsUtils.getStringFromObj(map.get("userdata"));
            url = ArsUtils.createTargetUrl(context, ArsSettings.getInstance().getConnectionType(context), scheme, userdata);
        } catch (Exception ignore) {

        }
        return url;
    }

    @Override
    public final String getStoredValue(Context context) {
        // The in-memory value set by the last bind wins. The stored LAST_BIND_USID preference is
        // read only when that value is null or empty.
        String ret = lastBindUsid;
        if (TextUtils.isEmpty(lastBindUsid)) {
            ret = ArsPreferences.getInstance().getString(context, "LAST_BIND_USID");
        }
        return ret;
    }

    @Override
    public final void clearStored(Context context) {
        final boolean digitalArsIsOn = ArsPreferences.getInstance().getBoolean(context, "DIGITAL_ARS_IS_ON");
        final boolean multiDigitalArsIsOn = ArsPreferences.getInstance().getBoolean(context, "MULTI_DIGITAL_ARS_IS_ON");
        // Unsubscribes only when both the single and the multi enable flags stored in preferences
        // are false. No stored value is changed here.
        if(!digitalArsIsOn && !multiDigitalArsIsOn) {
            String topic = getTopicName(context);
            if (!TextUtils.isEmpty(topic)) {
                try {
                    Logger.log("topic: " + topic);
                    // The unsubscribe finishes asynchronously and its outcome goes to the
                    // listener. The catch covers only failures thrown while starting the call.
                    FirebaseMessaging.getInstance()
                            .unsubscribeFromTopic(topic)
                            .addOnCompleteListener(new TopicUnsubscribeListener());
                } catch (Throwable t) {
                    Logger.log(t);
                }
            }
        }
    }

    @Override
    public final String getStatUrl(Context context) {
        // Returns "" when the config lookup throws; otherwise it returns whatever the site config
        // gives for the current connection type.
        String ret = "";
        try {
            SiteConfig siteConfig = SiteConfig.getInstance();
            int con = ArsSettings.getInstance().getConnectionType(context);
            ret = siteConfig.getCws2ContentServerUrl(context, con);
            Logger.log("getDigitalArsUrl return result:" + ret);
        } catch (Throwable t) {
            Logger.log(t);
        }

        return ret;
    }

    @Override
    public final void refresh(Context context) {
        String topic = getTopicName(context);

        // The subscribe is skipped for an unknown connection type, but the notification channel
        // below is still created. Channel creation sits outside the try, so its exceptions reach
        // the caller.
        if (!TextUtils.isEmpty(topic)) {
            try {
                Logger.log("subscribeTopic: " + topic);
                FirebaseMessaging.getInstance()
                        .subscribeToTopic(topic)
                        .addOnCompleteListener(new TopicSubscribeListener());
            } catch (Throwable t) {
                Logger.log(t);
            }
        }

        // create notification channel
        NotificationChannelUtil.createChannel(context,
                context.getString(StringResources.notification_default_channel_name),
                context.getString(StringResources.notification_default_channel_desc));
    }

    @Override
    public final boolean isReady(Context context) {

        // Only returns true in two cases. If server comparison is on and a mismatch flag is saved,
        // it returns true at once. If server comparison is on, no mismatch is saved and the
        // feature is enabled, it returns true only when the stat task returns 0. Every other path
        // returns false.
        final SiteConfig siteConfig = SiteConfig.getInstance();
        final boolean compareWithServer = siteConfig.getCompareWithServer(context);
        Logger.log(TextUtil.appendBoolean("compareWithServer: ", compareWithServer));
        if (compareWithServer) {
            // case Y
            final boolean isMismatchSaved = ArsPreferences.getInstance().getBoolean(context, "IS_MISMATCH_WITH_SERVER");
            Logger.log(TextUtil.appendBoolean("isMismatchSaved: ", isMismatchSaved));
            if (isMismatchSaved) {
                return true;
            } else {
                final boolean isEnable = ArsSettings.getInstance().getDigitalArsEnable(context);
                Logger.log(TextUtil.appendBoolean("isEnable: ", isEnable));
                if (isEnable) {
                    // Stays -1 when the task setup throws, and -1 makes the method return false.
                    int serverStat = -1;
                    try {
                        StatReportTask task = new StatReportTask(this, context);
                        // Each call creates a new executor. shutdown lets its thread end once the
                        // single task is done, and future.get() then blocks the calling thread
                        // with no timeout.
                        ExecutorService es = Executors.newSingleThreadExecutor();
                        Future<Integer> future = es.submit(task);
                        es.shutdown();
                        Integer ret = null;
                        try {
                            ret = future.get();
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                        serverStat = ret;
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                    Logger.log("serverStat: " + serverStat);
                    return serverStat == 0;
                }
            }
        }
        return false;
    }



    /**
     * Builds the parameters that select this app after a sync reply. phonekey and usid come from
     * lastSyncInfo, not from preferences, so they match the most recent sync message.
     */
    public final Map<String, String> buildSyncParams(Context context) {
        Map<String, String> ret = new HashMap<>();
        try {
            String phonekey = ArsUtils.getStringFromObj(lastSyncInfo.second);
            String usid = ArsUtils.getStringFromObj(lastSyncInfo.first);
            String packageName = ArsSettings.getInstance().getInsertPackageName(context);
            String overlayPerm = PermissionHelper.canDrawOverlays(context) ? "Y" : "N";
            SiteConfig siteConfig = SiteConfig.getInstance();
            siteConfig.isPossibleAck(context);

            ret.put("phonekey", phonekey);
            ret.put("package_name", packageName);
            ret.put("device_kind", "android");
            ret.put("usid", usid);
            ret.put("overlay_perm", overlayPerm);
            // app_running is always sent as an empty string.
            ret.put("app_running", "");

            // JSON mode replaces every entry with one "data" entry holding the JSON text, or its
            // encrypted form when JSON encryption is on. Otherwise the flat map is returned as is,
            // or replaced by its AES-encoded form when insert-parameter encryption is on. Example:
            // {phonekey, usid, ...} becomes {data: "{\"phonekey\":...}"}.
            if (siteConfig.isJsonParam(context)) {
                JSONObject jsonatr = toJsonObject((HashMap) ret);
                String json;
                if (siteConfig.isEncryptJsonParam(context)) {
                    String password = jsonatr.toString();
                    String encryptedJson = CryptoUtils.encrypt(password, true);
                    json = encryptedJson;
                } else {
                    json = jsonatr.toString();
                }
                // The map is cleared only after the JSON has been built from it, so every field
                // ends up inside "data".
                ret.clear();
                ret.put("data", json);
            } else {
                final boolean isEncrypt = siteConfig.isEncryptInsertReqParams(context);
                Logger.log("isEncrypt:" + isEncrypt);
                if (isEncrypt) {
                    ret = ArsUtils.getAESEncodeValue(ret, Constants.HTTP_AES_KEY);
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return ret;
    }

    /**
     * Scores each entry in the server list and returns the best package name, or null. "3rd" equal
     * to "N" scores 4. Otherwise "clp" equal to "Y" scores 2, and anything else scores 0 and is
     * skipped. A missing "3rd" or "clp" counts as "N", so an entry without "3rd" scores 4. Ties
     * are broken by policy priority, where the smaller number wins.
     */
    public static String selectCandidatePackage(Context context, JSONArray jsonArray) {
        String ret = null;
        try {
            List<PolicyManager.SiteInfo> siteInfoList = PolicyManager.getInstance().getPolicyList(context);
            // An empty policy list or an empty server array returns null before any scoring.
            if (siteInfoList == null || siteInfoList.size() == 0 || jsonArray.length() == 0) {
                Logger.log("connect packages is null. or siteInfo is null");
                return null;
            }

            int jsonArrayLen = jsonArray.length();
            int tempPoint = 0;
            String targetPackage = null;
            for (int i = 0; i < jsonArrayLen; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A missing packageName throws out of the loop to the outer catch. That ends the
                // whole selection with null instead of skipping only that entry.
                String packageName = jsonObject.getString("packageName");
                String _3rd;
                try {
                    _3rd = jsonObject.getString("3rd");
                } catch (JSONException e) {
                    e.printStackTrace();
                    _3rd = "N";
                }
                String clp;
                try {
                    clp = jsonObject.getString("clp");
                } catch (JSONException e) {
                    e.printStackTrace();
                    clp = "N";
                }
                Logger.log("getSelectedPackage package:%s, third:%s, clp:%s", packageName, _3rd, clp);
                int point = 0;
                if ("N".equalsIgnoreCase(_3rd)) {
                    point = 4;
                } else {
                    if ("Y".equalsIgnoreCase(clp)) {
                        point = 2;
                    } else {
                        point = 0;
                    }

                    // Sets RT_LAST_3RD when a third-party entry is this app's own package. This
                    // happens even when the entry scores 0 and is then skipped.
                    final String main = ArsSettings.getInstance().getInsertPackageName(context);
                    if (packageName.equals(main)) {
                        ArsPreferences.getInstance().putBoolean(context, "RT_LAST_3RD", true);
                    }
                }

                Logger.log("getSelectedPackage packageName: %s, point: %d", packageName, point);
                if (point == 0) {
                    Logger.log("getSelectedPackage point 0 packageName:%s", packageName);
                    continue;
                }

                boolean needUpdate = true;
                // 1단계
                // - rt: 최초의 package
                // - lt: 저장중인 package
                // rt 패키지가 lt 보다 높은 부분점을 가지고 있다면 rt 를 최종 후보로 등록
                if (TextUtils.isEmpty(targetPackage) || tempPoint < point) {
                    needUpdate = true;
                } else if (tempPoint == point) {
                    // 2단계
                    // - rt: 최초의 package
                    // - lt: 저장중인 package
                    // lt 패키지가 rt 보다 낮은 우선순위를 가지고 있다면 rt 를 최종 후보로 등록
                    int lp = -1;
                    // lp is the current candidate's priority and rp the new entry's. A package
                    // missing from the policy list keeps -1. Example: current A has priority 3 and
                    // new B has 1 with the same score, so 3 <= 1 fails and B replaces A. An
                    // unlisted B (-1) would also replace A.
                    int rp = -1;
                    for (PolicyManager.SiteInfo siteInfo : siteInfoList) {
                        final String pn = siteInfo.getPackageName();
                        if (pn.equals(targetPackage)) {
                            lp = siteInfo.getPriority();
                        }
                        if (pn.equals(packageName)) {
                            rp = siteInfo.getPriority();
                        }
                    }

                    // The current candidate is kept when its priority number is less than or equal
                    // to the new one's, so the earlier entry wins an exact tie.
                    if (lp <= rp) {
                        needUpdate = false;
                    }
                } else {
                    needUpdate = false;
                }
                // 전부 업데이트가 필츠는 아니다. 조건에 따라 업데이트를 하지 않아도 되는 부분이 있다.
                if (needUpdate) {
                    tempPoint = point;
                    targetPackage = packageName;
                }
            }

            Logger.log("candidatePackage:" + targetPackage);

            if (targetPackage != null) {
                ret = targetPackage;
            }
        } catch (Exception e) {
            Logger.log(e);
        }

        return ret;
    }


    /**
     * Used by the agent handler. Unlike the bind and sync builders, it takes phonekey and usid
     * from locally saved values, not from the message headers. It ends with the same JSON or AES
     * encoding step as buildSyncParams.
     */
    public static Map buildResultParams(Context context, String success, String rescode) {
        Map ret = new HashMap<>();
        try {
            String phonekey = ArsUtils.getSavedPhoneNumber(context);             // phonekey
            String packageName = ArsSettings.getInstance().getInsertPackageName(context); // package_name
            // usid
            String usid = ArsSettings.getInstance().getUsid(context);             // usid


            ret.put("phonekey", phonekey);
            ret.put("package_name", packageName);
            ret.put("usid", usid);
            ret.put("device_kind", "android");

            ret.put("success", success);
            ret.put("rescode", rescode);

            SiteConfig siteConfig = SiteConfig.getInstance();
            if (siteConfig.isJsonParam(context)) {
                JSONObject jsonatr = toJsonObject((HashMap) ret);
                String json;
                if (siteConfig.isEncryptJsonParam(context)) {
                    String password = jsonatr.toString();
                    String encryptedJson = CryptoUtils.encrypt(password, true);
                    json = encryptedJson;
                } else {
                    json = jsonatr.toString();
                }
                ret.clear();
                ret.put("data", json);
            } else {
                final boolean isEncrypt = siteConfig.isEncryptInsertReqParams(context);
                Logger.log("isEncrypt:" + isEncrypt);
                if (isEncrypt) {
                    ret = ArsUtils.getAESEncodeValue(ret, Constants.HTTP_AES_KEY);
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return ret;
    }


    /**
     * Used by handleSyncMessage for every reply it sends. Phone number, usid, wait_timeout and
     * requestTime come from the message headers. wait_timeout and requestTime are added only when
     * non-empty.
     */
    public static Map buildBindResultParams(Context context, Map headers, String success, String rescode) {
        Map ret = new HashMap<>();
        try {
            String phoneNumber = ArsUtils.getStringFromObj(headers.get("phoneNumber"));
            String usid = ArsUtils.getStringFromObj(headers.get("usid"));
            String wait_timeout = ArsUtils.getStringFromObj(headers.get("wait_timeout"));
            String requestTime = ArsUtils.getStringFromObj(headers.get("requestTime"));

            // common params
            String packageName = ArsSettings.getInstance().getInsertPackageName(context); // package_name
            String overlayPerm = PermissionHelper.canDrawOverlays(context) ? "Y" : "N";
            SiteConfig siteConfig = SiteConfig.getInstance();
            siteConfig.isPossibleAck(context);

            ret.put("phonekey", phoneNumber);
            ret.put("package_name", packageName);
            ret.put("device_kind", "android");

            ret.put("success", success);
            ret.put("rescode", rescode);
            ret.put("overlay_perm", overlayPerm);
            ret.put("app_running", "");


            ret.put("usid", usid);

            if (!TextUtils.isEmpty(wait_timeout)) {
                ret.put("wait_timeout", wait_timeout);
            }
            if (!TextUtils.isEmpty(requestTime)) {
                ret.put("requestTime", requestTime);
            }

            // The local policy version and a clp flag travel with the result. clp is "N" when the
            // stored CLP value is all digits, and "Y" otherwise.
            int mlPolicyVer = PolicyManager.getInstance().getPolicyVer(context);
            ret.put("mlpolicy_ver", String.valueOf(mlPolicyVer));
            String clpRt = ArsPreferences.getInstance().getString(context, "CLP");
            ret.put("clp", TextUtils.isDigitsOnly(clpRt) ? "N" : "Y");


            if (siteConfig.isJsonParam(context)) {
                JSONObject jsonatr = toJsonObject((HashMap) ret);
                String json;
                if (siteConfig.isEncryptJsonParam(context)) {
                    String password = jsonatr.toString();
                    String encryptedJson = CryptoUtils.encrypt(password, true);
                    json = encryptedJson;
                } else {
                    json = jsonatr.toString();
                }
                ret.clear();
                ret.put("data", json);
            } else {
                final boolean isEncrypt = siteConfig.isEncryptInsertReqParams(context);
                Logger.log("isEncrypt:" + isEncrypt);
                if (isEncrypt) {
                    ret = ArsUtils.getAESEncodeValue(ret, Constants.HTTP_AES_KEY);
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return ret;
    }

    @Override
    public final Map<String, String> loadSettings(Context context, String phonekey) {
        Map<String, String> ret = new HashMap<>();
        try {
            SiteConfig siteConfig = SiteConfig.getInstance();
            String packageName = ArsSettings.getInstance().getInsertPackageName(context);
            String deviceToken = "smartars_off";
            String libVer = ArsUtils.getLibraryVersion();
            String appVer = AppInfo.getVersionName(context);
            String osVer = Integer.toString(Build.VERSION.SDK_INT);
            String allowNotifi = "";
            String ackPossible = siteConfig.isPossibleAck(context) ? "Y" : "N";
            allowNotifi = NotificationChannelUtil.isChannelEnabled(context) ? "Y" : "N";


            ret.put("phonekey", phonekey);
            ret.put("device_kind", "android");
            ret.put("package_name", packageName);
            ret.put("device_token", deviceToken);
            ret.put("lib_version", libVer);
            ret.put("app_version", appVer);
            ret.put("os_version", osVer);
            ret.put("allow_notifi", allowNotifi);
            ret.put("ack_possible", ackPossible);

            if (siteConfig.isJsonParam(context)) {
                JSONObject jsonatr = toJsonObject((HashMap) ret);

                String json;
                if (siteConfig.isEncryptJsonParam(context)) {
                    String password = jsonatr.toString();
                    String encryptedJson = CryptoUtils.encrypt(password, true);
                    json = encryptedJson;
                } else {
                    json = jsonatr.toString();
                }

                // save json
                ArsPreferences.getInstance().putString(context, "TEMP_V", json);
                CopyableValue state = new CopyableValue(ArsPreferences.getInstance().getString(context, "TEMP_V"));

                ret.clear();
                ret.put("data", state.copy().value);
            } else {
                final boolean isEncrypt = siteConfig.isEncryptInsertReqParams(context);
                Logger.log("isEncrypt:" + isEncrypt);
                if (isEncrypt) {
                    ret = ArsUtils.getAESEncodeValue(ret, Constants.HTTP_AES_KEY);
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return ret;
    }


    /**
     * Runs its checks in this order: required keys, then phone key or enablement, then duplicate
     * requestTime, then Android permissions, then the policy flag. The usid is stored first, so it
     * is kept even for rejected binds. The reply is built by buildAccessResultParams, so it
     * carries accessURL, allow_notifi and ack_possible.
     */
    public final void handleBindMessage(Context context, Map<String, String> headers, boolean pushType) {
        final int conType = ArsSettings.getInstance().getConnectionType(context);
        ConnectionInfo connectionInfo = ArsUtils.getDigitalArsConnectionInfo(context, conType);
        String requestURLinfo = connectionInfo.toString();
        Logger.log(requestURLinfo);

        SiteConfig siteConfig = SiteConfig.getInstance();
        String bindResultUriPath = siteConfig.getBindResultUriSubPath(context);
        String responseURL = "https://" + connectionInfo.getIp() + ":" + connectionInfo.getSslPort() + bindResultUriPath;

        String phoneNumber = ArsUtils.getStringFromObj(headers.get("phoneNumber"));
        String responseTime = ArsUtils.getStringFromObj(headers.get("requestTime"));

        String success = "Y";
        String rescode = "S000";
        String usid = ArsUtils.getStringFromObj(headers.get("usid"));
        lastBindUsid = usid;
        ArsPreferences.getInstance().putString(context, "LAST_BIND_USID", usid);

        // request params valid check
        boolean isValidPhoneNumber = false;

        String[] checkKeys = bindRequiredKeys;
        int checkKeyLen = checkKeys.length;
        for (int i = 0; i < checkKeyLen; i++) {
            String checkKey = checkKeys[i];
            String value = headers.get(checkKey);
            if (value == null) {
                success = "N";
                rescode = "E006:" + checkKey;
                break;
            }
        }

        if (!success.equals("N")) {
            // When server data is prioritized, the phone number check is skipped entirely.
            // Otherwise the feature must be enabled and the header phone number must match the
            // saved one, ignoring case (E001). If the feature is not enabled, the rescode is E002.
            if (siteConfig.isPrioritizeServerData(context)) {
                isValidPhoneNumber = true;
            } else if (ArsSettings.getInstance().getDigitalArsEnable(context) ||
                    ArsSettings.getInstance().getMultiDigitalArsEnable(context)) {
                String phonekey = ArsUtils.getSavedPhoneNumber(context);
                if (phonekey.equalsIgnoreCase(phoneNumber)) {
                    isValidPhoneNumber = true;
                } else {
                    rescode = "E001:" + ArsUtils.getSavedPhoneNumber(context);    // phonekey 가 일치하지 않는 경우
                    success = "N";
                }
            } else {
                rescode = "E002";
                success = "N";
            }
        }

        // check duplicate requestTime
        if (success.equals("Y")) {
            // A new requestTime is stored before the permission check. A message later rejected
            // with E003 has therefore already used up its requestTime, and a resend with the same
            // time gets E004.
            long requestTimeValue = Long.parseLong(responseTime);
            if (lastRequestTime == requestTimeValue) {
                success = "N";
                rescode = "E004";    // duplicate requestTime
            } else {
                lastRequestTime = requestTimeValue;
            }
        }

        // android permission check
        if (success.equals("Y") && Build.VERSION.SDK_INT > 28) {
            final boolean x = PermissionHelper.canDrawOverlays(context);
            final boolean y = NotificationChannelUtil.isChannelEnabled(context);
            if (!x && !y) {
                success = "N";
                rescode = "E003";    // 미설정(overlayperm 및 noti_channel_on 모두 N 인 경우)
            }
        }

        if (success.equals("Y")) {
            // E008 changes only the rescode and leaves success as "Y". The push is therefore still
            // handled below, with the E008 code reported.
            if (ArsPreferences.getInstance().getBoolean(context, "IS_INVALID_MLPOLICY")) {
                rescode = "E008";   // mlpolicy 가 없어서 처리하지 못하는 경우
            }
        }

        Map<String, String> params = buildAccessResultParams(context, headers, success, rescode);

        // Both branches send the same reply. The only difference is that a validated success goes
        // on to handle the push.
        if (!(isValidPhoneNumber && success.equals("Y"))) {
            sendRequest(context, responseURL, params);
            return;
        }

        // do ARS action if success is Y
        sendRequest(context, responseURL, params);

        // Only non-push deliveries are passed to PushHandler here, and only they reset
        // RT_LAST_3RD.
        if (pushType == false) {
            PushHandler.getInstance(context).handlePush(headers);

            // 마지막 처리 app set
            ArsPreferences.getInstance().putBoolean(context, "RT_LAST_3RD", false);
        }
    }

    /**
     * Agent messages pass the enablement check if any one of three flags is on, with no phone
     * number comparison. The reply comes from buildResultParams, so it carries locally saved
     * identity values.
     */
    public final void handleAgentMessage(Context context, Map<String, String> headers, boolean pushType) {
        final int conType = ArsSettings.getInstance().getConnectionType(context);
        ConnectionInfo connectionInfo = ArsUtils.getDigitalArsConnectionInfo(context, conType);
        String requestURLinfo = connectionInfo.toString();
        Logger.log(requestURLinfo);

        SiteConfig siteConfig = SiteConfig.getInstance();
        String agentResultUriPath = siteConfig.getAgentResultUriSubPath(context);
        String responseURL = "https://" + connectionInfo.getIp() + ":" + connectionInfo.getSslPort() + agentResultUriPath;

        String responseTime = ArsUtils.getStringFromObj(headers.get("requestTime"));
        int checkKeyLen = agentRequiredKeys.length;

        String success = "Y";
        String rescode = "S000";

        // request params valid check
        for (int i = 0; i < checkKeyLen; i++) {
            String checkKey = agentRequiredKeys[i];
            String value = headers.get(checkKey);
            if (value == null) {
                success = "N";
                rescode = "E006:" + checkKey;
                break;
            }
        }

        boolean phonekeyCheck = false;
        if (!success.equals("N")) {
            if (siteConfig.isPrioritizeServerData(context) ||
                    ArsSettings.getInstance().getDigitalArsEnable(context) ||
                    ArsSettings.getInstance().getMultiDigitalArsEnable(context)) {
                phonekeyCheck = true;
            } else {
                success = "N";
                rescode = "E002";
            }
        }

        // check duplicate requestTime
        if (success.equals("Y")) {
            // A repeated requestTime sends a fixed "N"/E004 reply and returns at once, skipping
            // the permission check. A requestTime that cannot be parsed becomes E006 and does not
            // update lastRequestTime.
            try {
                long requestTimeValue = Long.parseLong(responseTime);
                if (lastRequestTime == requestTimeValue) {
                    Map err = buildResultParams(context, "N", "E004");
                    sendRequest(context, responseURL, err);
                    return;
                } else {
                    lastRequestTime = requestTimeValue;
                }
            } catch (Exception e) {
                Logger.log(e);

                success = "N";
                rescode = "E006: wrong requestTime";
            }
        }

        // android permission check
        if (success.equals("Y") && Build.VERSION.SDK_INT > 28) {
            final boolean x = PermissionHelper.canDrawOverlays(context);
            final boolean y = NotificationChannelUtil.isChannelEnabled(context);
            if (!x && !y) {
                success = "N";
                rescode = "E003";    // 미설정(overlayperm 및 noti_channel_on 모두 N 인 경우)

            }
        }


        Map params = buildResultParams(context, success, rescode);
        // phonekeyCheck is true only after the enablement check passes, so a false value means the
        // reply is a failure.
        if (phonekeyCheck == false || !success.equals("Y")) {
            sendRequest(context, responseURL, params);
            return;
        }

        // do ARS action if success is Y
        sendRequest(context, responseURL, params);

        if (pushType == false) {
            PushHandler.getInstance(context).handlePush(headers);
        }
    }


    /**
     * Every failure builds its reply, sends it and returns immediately. Missing key, duplicate
     * time and permission failures post with callback 5002, so the reply is read with execBind
     * false. E001 and E002 use sendRequest, so their reply is not read. Success posts with
     * callback 5001.
     */
    public final void handleSyncMessage(Context context, Map<String, String> headers) {
        if (lastSyncInfo == null) {
            lastSyncInfo = new StringPair();
        } else {
            lastSyncInfo.first = null;
            lastSyncInfo.second = null;
        }

        // Reset on every sync. selectCandidatePackage sets it again only when this app appears as
        // a third-party entry in the reply.
        ArsPreferences.getInstance().putBoolean(context, "RT_LAST_3RD", false);
        final int conType = ArsSettings.getInstance().getConnectionType(context);
        ConnectionInfo connectionInfo = ArsUtils.getDigitalArsConnectionInfo(context, conType);
        String requestURLinfo = connectionInfo.toString();
        Logger.log(requestURLinfo);

        SiteConfig siteConfig = SiteConfig.getInstance();
        String syncResultUriPath = siteConfig.getSyncResultUriSubPath(context);
        String responseURL = "https://" + connectionInfo.getIp() + ":" + connectionInfo.getSslPort() + syncResultUriPath;

        String phoneNumber = ArsUtils.getStringFromObj(headers.get("phoneNumber"));
        String responseTime = ArsUtils.getStringFromObj(headers.get("requestTime"));
        String usid = ArsUtils.getStringFromObj(headers.get("usid"));

        // Stored before validation, so buildSyncParams uses these values even if this sync is
        // later rejected.
        lastSyncInfo.second = phoneNumber;
        lastSyncInfo.first = usid;

        String success = "Y";
        String rescode = "S000";

        // request params valid check
        final String[] keys = syncRequiredKeys;
        final int length = keys.length;
        for (int i = 0; i < length; i++) {
            String checkKey = keys[i];
            String value = headers.get(checkKey);
            if (value == null) {
                success = "N";
                rescode = "E006:" + checkKey;

                Map params = buildBindResultParams(context, headers, success, rescode);
                sendPostRequest(context, responseURL, params, 0, 5002);
                return;
            }
        }

        boolean phonekeyCheck = false;
        if (!success.equals("N")) {
            // When server data is prioritized, phonekeyCheck stays false, so neither enablement
            // nor the phone number is checked.
            if (!siteConfig.isPrioritizeServerData(context)) {
                if (ArsSettings.getInstance().getDigitalArsEnable(context) ||
                        ArsSettings.getInstance().getMultiDigitalArsEnable(context)) {
                    phonekeyCheck = true;
                } else {
                    success = "N";
                    rescode = "E002";
                    Map params = buildBindResultParams(context, headers, success, rescode);
                    sendRequest(context, responseURL, params);
                    return;
                }
            }
        }

        if (phonekeyCheck) {
            if (!ArsUtils.getSavedPhoneNumber(context).equalsIgnoreCase(phoneNumber)) {
                success = "N";
                rescode = "E001:" + ArsUtils.getSavedPhoneNumber(context);    // phonekey 가 일치하지 않는 경우

                Map params = buildBindResultParams(context, headers, success, rescode);
                sendRequest(context, responseURL, params);
                return;
            }
        }

        // check duplicate requestTime
        if (success.equals("Y")) {
            // Only messages that passed the earlier checks reach here. The new time is stored
            // before the permission check, as in the other handlers.
            long requestTimeValue = Long.parseLong(responseTime);
            if (lastRequestTime == requestTimeValue) {
                success = "N";
                rescode = "E004";

                Map params = buildBindResultParams(context, headers, success, rescode);

                sendPostRequest(context, responseURL, params, 0, 5002);
                return;

            } else {
                lastRequestTime = requestTimeValue;
            }
        }

        // android permission check
        if (success.equals("Y") && Build.VERSION.SDK_INT > 28) {
            final boolean x = PermissionHelper.canDrawOverlays(context);
            final boolean y = NotificationChannelUtil.isChannelEnabled(context);
            if (!x && !y) {
                success = "N";
                rescode = "E003";

                Map params = buildBindResultParams(context, headers, success, rescode);
                sendPostRequest(context, responseURL, params, 0, 5002);
                return;
            }
        }

        // A positive wait_timeout is doubled into the read timeout: "15" gives 30. A missing,
        // non-numeric or non-positive value leaves 0, which keeps the request's default timeout.
        int additionalReadTimeout = 0;
        try {
            String waitTimeoutValue = headers.get("wait_timeout");
            int atv = Integer.valueOf(waitTimeoutValue);
            if (atv > 0) {
                additionalReadTimeout = atv * 2;    // 2.0x
            }
        } catch (Throwable t) {
            Logger.log(t);
        }

        Map params = buildBindResultParams(context, headers, success, rescode);
        sendPostRequest(context, responseURL, params, additionalReadTimeout, 5001);
    }


    // fetch parameters
    @Override
    public final Map<String, String> fetchParams(Context context, String appid, String deviceToken) {
        // appid is sent as phonekey and the device token is passed in by the caller. It ends with
        // the shared JSON or AES encoding step, and JSON mode also saves TEMP_V.
        Map ret = new HashMap<>();
        try {
            String packageName = ArsSettings.getInstance().getInsertPackageName(context);
            String libVer = ArsUtils.getLibraryVersion();
            String appVer = AppInfo.getVersionName(context);
            String osVer = Integer.toString(Build.VERSION.SDK_INT);
            String allowNotifi = "";
            SiteConfig siteConfig = SiteConfig.getInstance();
            String ackPossible = siteConfig.isPossibleAck(context) ? "Y" : "N";
            allowNotifi = NotificationChannelUtil.isChannelEnabled(context) ? "Y" : "N";

            ret.put("phonekey", appid);
            ret.put("device_kind", "android");
            ret.put("package_name", packageName);
            ret.put("device_token", deviceToken);
            ret.put("lib_version", libVer);
            ret.put("app_version", appVer);
            ret.put("os_version", osVer);
            ret.put("allow_notifi", allowNotifi);
            ret.put("ack_possible", ackPossible);

            int backUpdateValue = ArsPreferences.getInstance().getInt(context, "R_CONFIG_VERSION_LOCAL");
            // back_update is sent only when the local remote-config version is not -1.
            if (backUpdateValue != -1) {
                ret.put("back_update", String.valueOf(backUpdateValue));
            }

            if (siteConfig.isJsonParam(context)) {
                JSONObject jsonatr = toJsonObject((HashMap) ret);
                String json;
                if (siteConfig.isEncryptJsonParam(context)) {
                    final String password = jsonatr.toString();
                    final String encryptedJson = CryptoUtils.encrypt(password, true);
                    json = encryptedJson;
                } else {
                    json = jsonatr.toString();
                }

                // save json
                ArsPreferences.getInstance().putString(context, "TEMP_V", json);
                CopyableValue state = new CopyableValue(ArsPreferences.getInstance().getString(context, "TEMP_V"));

                ret.clear();
                ret.put("data", state.copy().value);
            } else {
                final boolean isEncrypt = siteConfig.isEncryptInsertReqParams(context);
                Logger.log("isEncrypt:" + isEncrypt);
                if (isEncrypt) {
                    ret = ArsUtils.getAESEncodeValue(ret, Constants.HTTP_AES_KEY);
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return ret;
    }

    /**
     * Builds the bind reply. Identity comes from the headers, and accessURL is built from the
     * header scheme and userdata. A null URL becomes "", so the key is always present.
     */
    public static Map buildAccessResultParams(Context context, Map headers, String success, String rescode) {
        Map ret = new HashMap<>();
        try {
            String phonekey = ArsUtils.getStringFromObj(headers.get("phoneNumber"));// phonekey
            String usid = ArsUtils.getStringFromObj(headers.get("usid"));       // usid
            String packageName = ArsSettings.getInstance().getInsertPackageName(context); // package_name
            String allowNotifi = NotificationChannelUtil.isChannelEnabled(context) ? "Y" : "N"; // allow_notifi
            String ackPossible = SiteConfig.getInstance().isPossibleAck(context) ? "Y" : "N"; // ack_possible
            String scheme = ArsUtils.getStringFromObj(headers.get("scheme"));
            String userdata = ArsUtils.getStringFromObj(headers.get("userdata"));
            String createdAccessUrl = ArsUtils.createTargetUrl(context, ArsSettings.getInstance().getConnectionType(context), scheme, userdata);
            if (createdAccessUrl == null) createdAccessUrl = "";


            ret.put("phonekey", phonekey);
            ret.put("package_name", packageName);
            ret.put("device_kind", "android");

            ret.put("success", success);
            ret.put("rescode", rescode);

            ret.put("usid", usid);
            ret.put("accessURL", createdAccessUrl);
            ret.put("allow_notifi", allowNotifi);
            ret.put("ack_possible", ackPossible);


            SiteConfig siteConfig = SiteConfig.getInstance();
            if (siteConfig.isJsonParam(context)) {
                JSONObject jsonatr = toJsonObject((HashMap) ret);

                String json;
                if (siteConfig.isEncryptJsonParam(context)) {
                    String password = jsonatr.toString();
                    String encryptedJson = CryptoUtils.encrypt(password, true);
                    json = encryptedJson;
                } else {
                    json = jsonatr.toString();
                }

                ret.clear();
                ret.put("data", json);
            } else {
                final boolean isEncrypt = siteConfig.isEncryptInsertReqParams(context);
                Logger.log("isEncrypt:" + isEncrypt);
                if (isEncrypt) {
                    ret = ArsUtils.getAESEncodeValue(ret, Constants.HTTP_AES_KEY);
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return ret;
    }

    /**
     * Keys are cast to String, so a non-String key throws ClassCastException to the caller. A
     * JSONException on one key is logged and that key is skipped. org.json drops a key whose value
     * is null, so null-valued entries do not appear in the JSON.
     */
    public static JSONObject toJsonObject(HashMap map) {
        final Set set = map.keySet();
        JSONObject ret = new JSONObject();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            try {
                ret.put((String) key, map.get(key));
            } catch (JSONException e) {
                Logger.log(e);
            }
        }
        return ret;
    }


    @Override
    public final void initialize(Context context) {
        try {
            ArsPreferences defaultPreference = ArsPreferences.getInstance();
            if (defaultPreference.getBoolean(context, "NEED_R_CONFIG_UPDATE")) {
                RConfigUpdater.getInstance().doUpdate(context);
            }
        } catch (Throwable t) {
            Logger.log(t);
        }
    }

    /**
     * Timeout 0 keeps the default read timeout, and callback type 0 matches neither sync callback,
     * so the server reply is not read.
     */
    public final void sendRequest(Context context, String responseURL, Map params) {
        sendPostRequest(context, responseURL, params, 0, 0);
    }

    // handle a push message by its mode
    @Override
    public final void sendReport(Context context, Map headers, boolean pushType) {
        try {
            // Modes are matched ignoring case, and an unknown or missing mode is ignored silently.
            // Errors from policy and config updates are logged, so they do not abort the call.
            String mode = ArsUtils.getStringFromObj(headers.get("mode"));

            if ("sync".equalsIgnoreCase(mode)) {
                handleSyncMessage(context, headers);
            } else if ("bind".equalsIgnoreCase(mode)) {
                handleBindMessage(context, headers, pushType);
            } else if ("agent".equalsIgnoreCase(mode)) {
                handleAgentMessage(context, headers, pushType);
            } else if ("policyUpdate".equalsIgnoreCase(mode)) {
                try {
                    Logger.log("processPolicyUpdate");
                    PolicyManager.getInstance().updateByTopic(context, headers);
                } catch (Exception e) {
                    Logger.log(e);
                }
            } else if ("configChange".equalsIgnoreCase(mode)) {
                try {
                    Logger.log("processConfigChange");
                    RConfigUpdater.getInstance().checkUpdate(context, headers);
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }


    @Override
    public final boolean handleResponse(Context context, HttpResponse response) {
        try {
            final int httpStatusCode = response.code;
            Logger.log("httpStatusCode : " + httpStatusCode);
            if (httpStatusCode == 200) {
                String bodyText = response.getBodyText();
                String decrypted = CryptoUtils.decrypt(bodyText, true);
                JSONObject json = new JSONObject(decrypted);
                String result = (String) json.get("result");
                int latestMlVer = 0;
                try {
                    latestMlVer = json.getInt("latestMlVer");
                } catch (JSONException e) {
                    Logger.log(e);
                }
                Logger.log("body:" + decrypted);
                if (result.equals("1")) // success
                {
                    int mlPolicyVer = PolicyManager.getInstance().getPolicyVer(context);
                    // Example: a local version of 3 and a latest of 5 starts mlPolicyUpdateIfNeed
                    // right away. Equal versions skip it.
                    if (mlPolicyVer < latestMlVer) {
                        PolicyManager.getInstance().mlPolicyUpdateIfNeed(context);
                    }
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            Logger.log(e);
            return false;
        }
    }


    /**
     * With execBind true it reads "list", picks a candidate package, and sends the selection
     * request only when the candidate is this app's package. Any exception, including a missing
     * "list", is logged and ends processing.
     */
    public final void handleSyncResponse(Context context, HttpResponse response, boolean execBind) {
        try {
            final int httpStatusCode = response.code;
            Logger.log("httpStatusCode : " + httpStatusCode);
            if (httpStatusCode == 200) {
                String bodyText = response.getBodyText();
                String decrypted = CryptoUtils.decrypt(bodyText, true);
                JSONObject json = new JSONObject(decrypted);
                String result = (String) json.get("result");
                Logger.log("body:" + decrypted);

                if (result.equals("1")) // success
                {
                    Logger.log("postExecuteSyncResult isSuccess: " + execBind);
                    if (execBind) {
                        // step1. get list "packageName"
                        JSONArray jsonArray = (JSONArray) json.get("list");
                        Logger.log("connected list size: " + jsonArray.length());

                        // step2. compare the list with this-app-policy
                        String selectedPackage = selectCandidatePackage(context, jsonArray);
                        Logger.log("selectedPackage:" + selectedPackage);

                        String localPackage = ArsSettings.getInstance().getInsertPackageName(context);
                        // A null candidate never equals the local package name, so no selection is
                        // sent when nothing scored.
                        if (localPackage.equals(selectedPackage)) {

                            final int apnsConType = ArsSettings.getInstance().getConnectionType(context);
                            ConnectionInfo connectionInfo = ArsUtils.getDigitalArsConnectionInfo(context, apnsConType);
                            String requestURLinfo = connectionInfo.toString();
                            Logger.log(requestURLinfo);

                            SiteConfig siteConfig = SiteConfig.getInstance();
                            String selectAppIdUriPath = siteConfig.getSelectAppIdUriSubPath(context);

                            // step3. send the selection result
                            Map<String, String> params = buildSyncParams(context);
                            String responseURL = "https://" + connectionInfo.getIp() + ":" + connectionInfo.getSslPort()
                                    + selectAppIdUriPath;

                            sendRequest(context, responseURL, params);
                        }
                    }

                    // Here latestMlVer is required: if it is missing, the exception skips the
                    // flag. A newer version only sets NEED_POLICY_UPDATE; the update itself is
                    // left to later code.
                    int latestMlVer = json.getInt("latestMlVer");
                    int mlPolicyVer = PolicyManager.getInstance().getPolicyVer(context);
                    if (mlPolicyVer < latestMlVer) {
                        Logger.log("ML Policy version is changed.");
                        ArsPreferences.getInstance().putBoolean(context, "NEED_POLICY_UPDATE", true);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Returns at once; the POST runs on a new single-thread executor. The Future is not kept, so
     * the caller never sees the response or an exception thrown inside the task. A timeout greater
     * than zero replaces the request's default read timeout.
     */
    public final void sendPostRequest(final Context context, final String url, final Map params, final int timeout, final int callbackType) {
        try {
            Logger.log("responseURL:" + url);
            Logger.log("params:" + params);

            Callable<Void> task = new Callable<Void>() {
                @Override
                public Void call() {
                    HttpRequest request = new HttpRequest(url, "POST", params);
                    request.addUserAgent();
                    if (timeout > 0) {
                        request.timeout = timeout;
                        Logger.log("mReadTimeout: " + request.timeout);
                    }

                    HttpResponse response = request.execute();

                    Logger.log("response:" + response);

                    // Callback 5001 reads the sync reply with candidate selection, 5002 reads it
                    // without selection, and any other value ignores the response.
                    if (callbackType == 5001) {
                        handleSyncResponse(context, response, true);

                    } else if (callbackType == 5002) {
                        handleSyncResponse(context, response, false);
                    }

                    return null;
                }
            };


            ExecutorService es = Executors.newSingleThreadExecutor();
            es.submit(task);
            es.shutdown();
        } catch (Exception e) {
            Logger.log(e);
        }
    }
}
