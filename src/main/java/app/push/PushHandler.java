/*
 * Turns a push payload, arriving as a Firebase RemoteMessage, an Intent's extras or a Map, into
 * either a started activity or a high-priority notification. Each handlePush stores the payload
 * and passes it to handleOverlayPermission, which picks the notification route only on API 29 and
 * above, when overlay permission is missing and WebViewActivity is not in the foreground;
 * otherwise startWebArs launches the intent directly. Both routes call buildIntent, which also
 * fills pushMsg, pushTitle and pushTimeout. showNotification reads those fields right after, so
 * buildIntent must run first.
 */
package app.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import app.resources.StringResources;

import kr.co.sellefen.wiseportalweb.web.activity.WebViewActivity;

import app.ars.CommunicationHolder;
import app.ars.NotificationChannelUtil;
import app.ars.PermissionHelper;
import app.ars.TextConcat;
import app.ars.Logger;

import app.ars2.PolicyManager;
import app.ars2.SiteConfig;
import app.ars2.ArsUtils;

public class PushHandler {
    /**
     * Created lazily without locking; the first context passed is kept, and later calls return
     * this same handler whatever context they give.
     */
    private static PushHandler instance = null;
    private final Context context;
    /**
     * Holds the last payload stored by handlePush; showNotification builds its intent from this
     * field rather than from a parameter.
     */
    private Map pushData = null;
    private String pushMsg = null;
    private String pushTitle = null;
    /**
     * Set by buildIntent; -1, or any value not above 0, means no auto-dismiss timeout.
     */
    private int pushTimeout = -1;

    public PushHandler(Context context) {
        this.context = context;
    }

    public static PushHandler getInstance(Context context) {
        if (instance == null) {
            instance = new PushHandler(context);
        }

        return instance;
    }

    /**
     * Pins the intent to a browser package only for http or https URLs (in any case). The site
     * policy for this app must name a browser that is installed and is not "def" in any case. A
     * missing policy, an empty browser, "def" or an uninstalled package leaves the intent
     * unpinned, so the system picks the handler.
     */
    private void addPackageToBrowserIntent(Intent intent, String url) {
        Logger.log(TextConcat.concat("addPackageToBrowserIntent url:", url));
        if (url.toLowerCase().startsWith("http:") || url.toLowerCase().startsWith("https:")) {
            PolicyManager.SiteInfo siteInfo = PolicyManager.getInstance().getPolicyItemByPackageName(context, context.getPackageName());
            if (siteInfo == null) {
                return;
            }

            String browser = siteInfo.getBrowser();
            Logger.log(TextConcat.concat("addPackageToBrowserIntent browser:", browser));
            if (!TextUtils.isEmpty(browser)) {
                if (browser.toLowerCase().equals("def")) {
                    return;
                }

                try {
                    // Used only as an installed check: it throws NameNotFoundException when the
                    // package is absent.
                    context.getPackageManager().getPackageInfo(browser, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.log("isAppInstalled NameNotFoundException : ".concat(browser));
                    return;
                }
                intent.setPackage(browser);
                Logger.log("addPackageToBrowserIntent setPackage:".concat(browser));
            }
        }
    }

    /**
     * Builds a VIEW intent; NEW_TASK lets it be started from a context that is not an Activity. If
     * a step throws, the error is logged and the intent built so far is returned, which is null if
     * the Intent or URI could not be made.
     */
    private Intent createViewIntent(String url) {
        Intent intent = null;
        try {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            addPackageToBrowserIntent(intent, url);
        } catch (Exception e) {
            Logger.log(e);
        }
        return intent;
    }

    /**
     * Chooses by mode, ignoring case: lightWEB or bind sends the payload through the communicator
     * and opens the URL it returns; agent decodes and opens the payload's accessURL; any other
     * mode returns null. Both handled modes also store msg, title and timeout in fields as a side
     * effect.
     */
    private Intent buildIntent(Map pushData) {
        String mode = ArsUtils.getStringFromObj(pushData.get("mode"));
        String requestTime = ArsUtils.getStringFromObj(pushData.get("requestTime"));

        Intent intent;
        if (!mode.equalsIgnoreCase("lightWEB") && !mode.equalsIgnoreCase("bind")) {
            if (mode.equalsIgnoreCase("agent")) {
                String accessUrl = ArsUtils.getStringFromObj(pushData.get("accessURL"));
                this.pushMsg = ArsUtils.getStringFromObj(pushData.get("msg"));
                this.pushTitle = ArsUtils.getStringFromObj(pushData.get("title"));
                try {
                    // A failing timeout lookup falls back to -1, so the notification gets no
                    // timeout.
                    this.pushTimeout = SiteConfig.getInstance().getNotificationTimeout(context);
                } catch (Exception e) {
                    Logger.log(e);
                    this.pushTimeout = -1;
                }

                Logger.log("pushTimeout:" + this.pushTimeout);
                Logger.log("agent push info--------------");
                Logger.log("mode:".concat(mode));
                Logger.log("accessUrl:" + accessUrl);
                Logger.log("requestTime:" + requestTime);
                Logger.log("pushMsg:" + this.pushMsg);
                Logger.log("pushTitle:" + this.pushTitle);
                Logger.log("-----------------------");

                String accessUrlDecoded = null;
                // Decoding turns %3A into ':' and '+' into a space; a malformed escape throws, and
                // buildIntent then returns null, so nothing is opened.
                try {
                    accessUrlDecoded = URLDecoder.decode(accessUrl, "utf-8"); // accesssurl이 인코딩 되어있기 때문에 디코딩해서 보내준다.
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                intent = createViewIntent(accessUrlDecoded);
            } else {
                intent = null;
            }
        } else {
            String phoneNumber = ArsUtils.getStringFromObj(pushData.get("phoneNumber"));
            this.pushMsg = ArsUtils.getStringFromObj(pushData.get("msg"));
            this.pushTitle = ArsUtils.getStringFromObj(pushData.get("title"));

            try {
                this.pushTimeout = SiteConfig.getInstance().getNotificationTimeout(context);
            } catch (Exception e) {
                Logger.log(e);
                this.pushTimeout = -1;
            }

            Logger.log("pushTimeout:" +this.pushTimeout);
            Logger.log("push info--------------");
            Logger.log("mode:".concat(mode));
            Logger.log("requestTime:" + requestTime);
            Logger.log("phoneNumber:" + phoneNumber);
            Logger.log("pushMsg:" + this.pushMsg);
            Logger.log("pushTitle:" + this.pushTitle);
            Logger.log("-----------------------");

            try {
                URLDecoder.decode("", "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            CommunicationHolder holder = CommunicationHolder.getInstance();
            // The holder is initialised with the context before its communicator is used; sendData
            // receives the whole payload, and its result is the URL that gets opened.
            holder.init(context);
            String accessUrl = holder.communicator.sendData(context, pushData);
            Logger.log(TextConcat.concat("accessUrl: ", accessUrl));
            intent = createViewIntent(accessUrl);
        }
        return intent;
    }

    /**
     * Posts one notification for the stored payload. Text comes from three layers, each overriding
     * the last: the app's default string resources, resource ids in the manifest meta-data, then
     * the payload's own title and message. Nothing is posted if the intent is null or the
     * application info cannot be read.
     */
    private void showNotification(Context context) {
        Intent intent = buildIntent(pushData);
        if (intent == null) {
            Logger.log("intent is null");
        } else {
            // FLAG_IMMUTABLE is required for pending intents on Android 12 and above;
            // FLAG_UPDATE_CURRENT refreshes the extras when an equal pending intent already
            // exists.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String defPushTitle = context.getString(StringResources.notification_default_title);
            String defPushMsg = context.getString(StringResources.notification_default_text);
            String defChannelName = context.getString(StringResources.notification_default_channel_name);
            String defChannelDesc = context.getString(StringResources.notification_default_channel_desc);
            Logger.log(TextConcat.concat("default pushTitle:", defPushTitle));
            Logger.log("default pushMsg:" + defPushMsg);
            Logger.log("default channelName:" + defChannelName);
            Logger.log("default channelDesc:" + defChannelDesc);

            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;

                int iconId = 0;
                if (metaData != null) {
                    // Bundle.getInt returns 0 for a missing key, so 0 below means the meta-data
                    // entry is absent and the default stays.
                    iconId = metaData.getInt("kr.co.sellefen.smartars.notification_icon");
                    int channelNameId = metaData.getInt("kr.co.sellefen.smartars.notification_channel_name");
                    int channelDescId = metaData.getInt("kr.co.sellefen.smartars.notification_channel_desc");
                    int titleId = metaData.getInt("kr.co.sellefen.smartars.notification_title");
                    int textId = metaData.getInt("kr.co.sellefen.smartars.notification_text");

                    if (channelNameId != 0) {
                        defChannelName = context.getString(channelNameId);
                        Logger.log(TextConcat.concat("find meta data channelNameId channelName: ", defChannelName));
                    }

                    if (channelDescId != 0) {
                        defChannelDesc = context.getString(channelDescId);
                        Logger.log(TextConcat.concat("find meta data channelDescId channelDesc: ", defChannelDesc));
                    }

                    if (titleId != 0) {
                        defPushTitle = context.getString(titleId);
                        Logger.log(TextConcat.concat("find meta data titleResId pushTitle: ", defPushTitle));
                    }

                    if (textId != 0) {
                        defPushMsg = context.getString(textId);
                        Logger.log(TextConcat.concat("find meta data textResId pushMsg: ", defPushMsg));
                    }
                }

                // Without an icon entry, the app icon is used.
                if (iconId == 0) {
                    iconId = applicationInfo.icon;
                }

                NotificationChannelUtil.createChannel(this.context, defChannelName, defChannelDesc);

                String NOTIFICATION_CHANNEL_ID = "smart_ars2";
                // A non-empty payload title replaces the default; an empty message is replaced by
                // the default message and written back to pushMsg.
                if (!TextUtils.isEmpty(pushTitle)) {
                    defPushTitle = pushTitle;
                    Logger.log("receive push title: "+ pushTitle);
                }

                if (TextUtils.isEmpty(pushMsg)) {
                    pushMsg = defPushMsg;
                    Logger.log("receive pushMsg empty pushMsg: "+ pushMsg);
                } else {
                    Logger.log("receive pushMsg : "+ pushMsg);
                }
                // decode
                try {
                    // Both texts are URL-decoded; if decoding throws, for example on a malformed
                    // escape or a null title, the error is logged and the earlier text is kept.
                    pushMsg = URLDecoder.decode(pushMsg, "utf-8");
                }
                catch (Exception e) {
                    Logger.log(e);
                }
                try {
                    pushTitle = URLDecoder.decode(pushTitle, "utf-8");
                    if (!TextUtils.isEmpty(pushTitle)) {
                        defPushTitle = pushTitle;
                    }
                }
                catch (Exception e) {
                    Logger.log(e);
                }

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(iconId);
                // The title is set only when non-empty; the message is always set.
                if (!TextUtils.isEmpty(defPushTitle)) {
                    notificationBuilder.setContentTitle(defPushTitle);
                }
                notificationBuilder.setContentText(pushMsg)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                        .setCategory(NotificationCompat.CATEGORY_CALL);


                // The full-screen intent is attached only when the full-screen-intent permission
                // is held and the package name lacks a fixed substring; the tap action is set
                // either way.
                if (PermissionHelper.hasPermission(this.context, "android.permission.USE_FULL_SCREEN_INTENT") &&
                        !packageName.contains("axa")) {
                    notificationBuilder.setFullScreenIntent(pIntent, true);
                }

                notificationBuilder.setContentIntent(pIntent);

                // setTimeoutAfter takes milliseconds, so pushTimeout is used as a duration in ms.
                if (pushTimeout > 0) {
                    notificationBuilder.setTimeoutAfter(pushTimeout);
                }

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Uses a fixed notification id, so each new push replaces the previous
                // notification instead of stacking.
                notificationManager.notify(1082 /* ID of notification */, notificationBuilder.build());
            }
        }
    }

    /**
     * SDK_INT above 28 means Android 10 or later. There, without draw-over-apps permission and
     * with WebViewActivity not in the foreground, the push becomes a notification.
     * showNotification reads the pushData field, which every handlePush sets before calling here.
     */
    private void handleOverlayPermission(Map pushData) {
        if (Build.VERSION.SDK_INT > 28) {
            if (Settings.canDrawOverlays(context)) {
                Logger.log("isGrantOverlayPermission");
            } else {
                Logger.log("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
                Logger.log("isGrantOverlayPermission: false");
                if (!WebViewActivity.isForeground) {
                    showNotification(context);
                    return;
                }
            }
        } else {
            Logger.log("Build.VERSION.SDK_INT <=  Build.VERSION_CODES.P");
        }
        startWebArs(pushData);
    }

    /**
     * Copies every extra into a HashMap, storing "" for null values, then passes it to the Map
     * overload.
     */
    public void handlePush(Intent intent) {
        HashMap dataMap = new HashMap();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                dataMap.put(key, bundle.get(key) != null?bundle.get(key):"");
            }
        }

        handlePush(dataMap);
    }


    /**
     * Public entry point that skips the overlay check; a failed activity start is logged rather
     * than thrown.
     */
    public void startWebArs(Map pushData) {
        Intent intent = buildIntent(pushData);
        if (intent == null) {
            Logger.log("intent is null");
        } else {
            try {
                this.context.startActivity(intent);
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }


    /**
     * Unlike the Map overload, this stores the payload without logging it.
     */
    public void handlePush(RemoteMessage remoteMessage) {
        pushData = remoteMessage.getData();
        handleOverlayPermission(pushData);
    }

    public void handlePush(Map pushData) {
        Logger.log(pushData.toString());
        this.pushData = pushData;
        Logger.log(TextConcat.concat("mode is ", ArsUtils.getStringFromObj(pushData.get("mode"))));
        handleOverlayPermission(pushData);
    }
}
