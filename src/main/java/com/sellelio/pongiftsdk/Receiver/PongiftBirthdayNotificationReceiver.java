/*
 * Handles a broadcast that carries a list of birthdays, as long as the memorial alarm preference
 * is on. It parses the JSON list into BirthdayPushBean objects. If the top activity of the first
 * running task belongs to this app, it opens PushPopUpDialogActivity with the beans at once.
 * Otherwise it posts a notification that relaunches the app's launch activity with the same beans.
 * The notification title comes from SdkPreference, with a fixed fallback.
 */
package com.sellelio.pongiftsdk.Receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.sellelio.pongiftsdk.Activities.PushPopUpDialogActivity;

import gift.sdk.core.Drawables;
import gift.sdk.core.model.BirthdayPushBean;
import gift.sdk.core.preference.AlarmPreference;
import gift.sdk.core.preference.SdkPreference;
import gift.sdk.core.util.BeanConverter;
import gift.sdk.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PongiftBirthdayNotificationReceiver extends BroadcastReceiver {
    public static final String TAG = PongiftBirthdayNotificationReceiver.class.getSimpleName();

    /**
     * The caller puts the birthday list here as a JSON array string. The same key then carries the
     * parsed beans as a parcelable list to the dialog or restart intent.
     */
    public static final String EXTRA_BIRTH_DAYS = "extraBirthDays";
    /**
     * This extra becomes the notification's content text, not its title; the title is read from
     * SdkPreference.
     */
    public static final String EXTRA_NOTI_TITLE = "extraNotiTitle";

    @Override
    public void onReceive(Context context, Intent _intent) {
        Intent intent;
        _intent.hasExtra(EXTRA_BIRTH_DAYS);
        // Nothing happens unless the memorial alarm preference is on and the birthday extra is
        // present, and both are checked before any parsing.
        if(AlarmPreference.getInstance().isMemorialAlaramOn(context)) {
            if(_intent.hasExtra(EXTRA_BIRTH_DAYS)) {
                SdkPreference pongiftSdkPreference = SdkPreference.getInstance();
                String birth_days = _intent.getStringExtra(EXTRA_BIRTH_DAYS);
                try {
                    // A string that is not a valid JSON array throws JSONException here, so
                    // control jumps to the catch and neither the dialog nor a notification is
                    // shown.
                    ArrayList<BirthdayPushBean> beans = BeanConverter.toBirthdayPushBeans(new JSONArray(birth_days));
                    // The text is read before the branch but only the notification path uses it;
                    // the foreground path just logs it.
                    String notiString = _intent.getStringExtra(EXTRA_NOTI_TITLE);
                    Logger.i(TAG, notiString);
                    intent = new Intent(context, PushPopUpDialogActivity.class);
                    intent.putParcelableArrayListExtra(EXTRA_BIRTH_DAYS, beans);
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // Takes the first running task's top activity to decide if this app is in the
                    // foreground; an empty task list counts as not in the foreground.
                    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
                    ComponentName componentInfo = tasks.isEmpty() ? null : tasks.get(0).topActivity;
                    if (componentInfo != null && componentInfo.getPackageName().equalsIgnoreCase(context.getPackageName())) {   // 앱이 이미 실행중인 경우 : 다이얼로그를 바로 띄워준다.
                        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called with
                        // a receiver's Context rather than an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {  //앱이 실행중이지 않은 경우 : 앱을 켠후 다이얼로그를 띄워준다.
                        // makeRestartActivityTask builds an intent for the app's launch activity
                        // that clears its existing task and starts it as the new root; the beans
                        // are attached under the same extra key.
                        Intent restartIntent = Intent.makeRestartActivityTask(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
                        restartIntent.putParcelableArrayListExtra(EXTRA_BIRTH_DAYS, beans);
                        // With request code 0 and FLAG_UPDATE_CURRENT, a later broadcast updates
                        // the extras of the existing pending intent instead of making a second
                        // one, and FLAG_IMMUTABLE keeps receivers of it from changing its
                        // contents.
                        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, restartIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                        Uri notiSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context)
                                .setContentText(notiString) // 푸시 메시지
                                .setAutoCancel(true) // 선택시 자동으로 삭제되도록 설정.
                                .setSound(notiSound) //알림 소리
                                .setSmallIcon(Drawables.ic_birthday) //drawable폴더안에 있는 사진이름
                                .setVibrate(new long[]{1000, 1000, 1000}) // 1초 대기 -> 1초 진동 -> 1초 쉼
                                .setContentIntent(contentIntent);
                        if (pongiftSdkPreference.getNotificationTitle() != null)
                            notiBuilder.setContentTitle(pongiftSdkPreference.getNotificationTitle());
                        else notiBuilder.setContentTitle("폰기프트");
                        // The fixed id 524 makes each new birthday notification replace the
                        // previous one rather than stack beside it.
                        notificationManager.notify(524, notiBuilder.build());// 알림 생성
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, and the broadcast finishes with no
                    // user-visible result.
                    e.printStackTrace();
                }
            }
        }
    }
}
