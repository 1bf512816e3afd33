/*
 * Builds and posts one Android notification from an incoming push intent, running as a Runnable.
 * For the two cloud-messaging receive actions it parses a JSON payload, localizes it, tries to
 * load an image and picks a picture, big-text or plain style. For the client push action it reads
 * a style name and, for picture pushes, loads the bitmap from a drawable resource or a URL. Both
 * paths end in the shared step that posts the chosen style through NotificationManager, or only
 * logs when no style was built.
 */
package io.selvedex.sdk.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.image.UrlBitmapLoader;
import io.selvedex.sdk.notification.BigPictureStyle;
import io.selvedex.sdk.notification.BigTextStyle;
import io.selvedex.sdk.notification.NotificationStyle;
import io.selvedex.sdk.payload.PushImages;
import io.selvedex.sdk.payload.PushPayloads;
import io.selvedex.sdk.resource.ResourceBitmapLoader;
import io.selvedex.sdk.settings.PushSettings;
import io.selvedex.sdk.ui.push.models.BigPictureModel;
import io.selvedex.sdk.uri.UriScheme;
import io.selvedex.sdk.utils.CommonUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Captures the service, context and intent at construction; run() reads them once and keeps no
 * other state.
 */
public final class PushNotificationTask implements Runnable {
  public final Context context;
  public final AppInfo service;
  public final Intent intent;

  public PushNotificationTask(AppInfo service, Context context, Intent intent) {
    this.service = service;
    this.context = context;
    this.intent = intent;
  }

  @Override public final void run() {
    Context context = this.context;
    Intent intent = this.intent;

    // The same PushSettings instance is handed to every style constructor below, so each style
    // sees identical settings.
    PushSettings push_settings = service.pushSettings;

    NotificationStyle pushStyle = null;
    Bitmap bitmap=null;
    String action = intent.getAction();

    // Either receive action takes the JSON path; an unrecognised action sets no style and ends
    // with the "pushStyle is null" log.
    if ("com.google.android.c2dm.intent.RECEIVE".equals(action) ||
        "com.google.android.fcm.intent.RECEIVE".equals(action)) {
      // The whole payload arrives as one JSON string in this extra; a missing or malformed value
      // throws inside the try, and the catch leaves pushStyle null, so nothing is posted.
      String pushDataString = intent.getExtras().getString("abx:gf:fcm");
      try {
        JSONObject jsPushData = new JSONObject(pushDataString);

        JSONObject jsBaseAlert = jsPushData.optJSONObject("alert");
        JSONObject jsLocalAlert = jsPushData.optJSONObject("custom_alert");

        String language = CommonUtils.getLanguage(context);
        AbxLog.d("Notification setting default language : " + language, false);

        // The localized object is built from the device language plus "custom_alert" and the full
        // payload; its fields drive both the image lookup and the big-text check.
        JSONObject addCustomObject = PushPayloads.localize(language, jsLocalAlert, jsPushData);
        bitmap = PushImages.loadBitmap(context, jsBaseAlert, addCustomObject);

        // A loaded image always wins: the payload gets BigPictureStyle even if it also carries
        // "big_text_body".
        if (bitmap != null) {  //image
          pushStyle = new BigPictureStyle(context, intent, push_settings, bitmap);
        } else { //text

          String textBigBody = "";
          // "big_text_body" counts only when the key is present, passes isValidField and holds a
          // non-empty string; otherwise textBigBody stays empty.
          if (addCustomObject.has("big_text_body")) {
            if (PushPayloads.isValidField("big_text_body", addCustomObject)) {
              if (!CommonUtils.isNullOrEmpty(addCustomObject.optString("big_text_body"))) {
                textBigBody = addCustomObject.optString("big_text_body");
              }
            }
          }
          // With no image, a non-empty big text body selects BigTextStyle and anything else falls
          // back to the basic NotificationStyle.
          if (!CommonUtils.isNullOrEmpty(textBigBody)) {//big text
            pushStyle = new BigTextStyle(context, intent, push_settings);
          } else {//small text
            pushStyle = new NotificationStyle(context, intent, push_settings);
          }
        }
      } catch (Exception e) {
        // Catches Exception broadly, so image or localization failures also end here with no
        // notification, not only JSON errors.
        AbxLog.w("ERROR::Can't create JSON Object from received data", e, false);
      }

    } else if ("com.igaworks.v2.core.pushServiceImplement.CLIENT_PUSH_RECEIVE".equals(action)) {
      // Style names are compared exactly, case included, against "BIG_PICTURE_STYLE" and
      // "BIG_TEXT_STYLE".
      String style = intent.getExtras().getString("style");

      if (CommonUtils.isNullOrEmpty(style)) {
        AbxLog.d("style is empty", false);
      } else {
        if ("BIG_PICTURE_STYLE".equals(style)) {
          // Picture properties come as a JSON string; a parse failure is caught below and leaves
          // bitmap null.
          String bigPictureProperties = intent.getExtras().getString("bigPictureProperties");

          BigPictureModel bigPicturePush = new BigPictureModel();
          try {
            JSONObject object = new JSONObject(bigPictureProperties);
            BigPictureModel push = bigPicturePush.setFromJSONObject(object);
            String dataSource = push.getBigPictureUrl();

            // without a URL a drawable resource is tried first; the URL loader is used when no bitmap was found
            boolean loadFromUrl = !CommonUtils.isNullOrEmpty(dataSource);
            if (!loadFromUrl) {
              int resourceId = push.getResourceId();
              if (resourceId != 0) {
                ResourceBitmapLoader drawableLoader = new ResourceBitmapLoader(context);
                try {
                  // The resource id is turned into a drawable-scheme URI and decoded at 256 by
                  // 256; a resource id of 0 skips this load.
                  bitmap = drawableLoader.load(UriScheme.DRAWABLE.prefix + String.valueOf(resourceId), 256, 256);
                } catch (IOException e) {
                  AbxLog.e(e, true);
                  bitmap = null;
                }
              }
              loadFromUrl = !CommonUtils.notNull(bitmap);
            }

            if (loadFromUrl) {
              UrlBitmapLoader imageLoader = new UrlBitmapLoader(context);
              // Remote images are requested at 1038 by 519.
              bitmap = imageLoader.load(dataSource, 1038, 519, 0);
            }
          } catch (JSONException e) {
            bitmap = null;
            AbxLog.e("ERROR :: bigPicturePushProperties parsing is failed", false);
          }
        }

        // Any style that ends with no bitmap, including BIG_TEXT_STYLE and a picture push whose
        // image failed to load, is shown as BigTextStyle.
        if (bitmap == null) {
          pushStyle = new BigTextStyle(context, intent, push_settings);
        } else if ("BIG_TEXT_STYLE".equals(style)) {
          pushStyle = new BigTextStyle(context, intent, push_settings);
        } else if ("BIG_PICTURE_STYLE".equals(style)) {
          pushStyle = new BigPictureStyle(context, intent, push_settings, bitmap);
        } else {
          AbxLog.d("Doesn't match with local notification style", false);
        }
      }
    }

    if (pushStyle == null) {
      AbxLog.d("pushStyle is null", false);
    } else {
      // The id comes from the style object, so posting a new style with the same id replaces the
      // earlier notification instead of adding one.
      NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      int notifId = pushStyle.notificationId;

      mgr.notify(notifId, pushStyle.build());
      AbxLog.d("showNotification id: " + notifId, false);
    }
  }
}
