package kr.co.calronex.cha.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.sellelio.pongiftsdk.Activities.PushPopUpDialogActivity;
import com.sellelio.pongiftsdk.Receiver.PongiftBirthdayNotificationReceiver;

import gift.sdk.core.model.BirthdayPushBean;
import gift.sdk.core.preference.AlarmPreference;

import java.util.ArrayList;
import java.util.Collections;

import app.main.ViewIds;
import app.session.AppConfig;
import kr.co.calronex.cha.android.BackendStandIn;
import kr.co.calronex.cha.android.setting.DigitalARSSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The background receivers, reached by the broadcasts Android sends them (declared in the manifest). */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void sendSms(int statusCode, String message) {
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        intent.putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode));
        intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen waiting for an SMS code (DigitalARSSetting, once it has asked the backend stand-in for one). */
    @Test
    public void smsRetrieverTimeoutLeavesTheCodeForTypingAndAnSmsFillsItInAsDigitsOnly() {
        BackendStandIn server = BackendStandIn.start();
        try {
            AppConfig.gBaseDomain = server.getBaseUrl();
            ActivityController<DigitalARSSetting> screen = Robolectric.buildActivity(DigitalARSSetting.class).setup();
            ((EditText) screen.get().findViewById(ViewIds.editText_smsCertSMS_phoneNo)).setText("010-1234-5678");
            screen.get().findViewById(ViewIds.button_smsCertSMS_phoneNo).performClick();
            EditText code = screen.get().findViewById(ViewIds.editText_SMS_Cert);
            sendSms(CommonStatusCodes.TIMEOUT, null);
            assertEquals("", code.getText().toString());
            sendSms(CommonStatusCodes.SUCCESS, "[Web발신] 인증번호 [482913]를 입력해 주세요.");
            assertEquals("482913", code.getText().toString());
            screen.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    private Intent birthdayIntent() {
        Intent intent = new Intent(app, PongiftBirthdayNotificationReceiver.class);
        intent.putExtra(PongiftBirthdayNotificationReceiver.EXTRA_BIRTH_DAYS, "[{\"name\":\"홍길동\",\"phone\":\"01012345678\"}]");
        intent.putExtra(PongiftBirthdayNotificationReceiver.EXTRA_NOTI_TITLE, "오늘 생일인 친구가 있어요");
        return intent;
    }

    private void topTask(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Top");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void birthdayPushInForegroundOpensThePopupWithTheContacts() {
        topTask(app.getPackageName());
        app.sendBroadcast(birthdayIntent());
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PushPopUpDialogActivity.class.getName(), started.getComponent().getClassName());
        ArrayList<BirthdayPushBean> beans = started.getParcelableArrayListExtra(PongiftBirthdayNotificationReceiver.EXTRA_BIRTH_DAYS);
        assertEquals("홍길동", beans.get(0).name);
    }

    @Test
    public void birthdayPushInBackgroundPostsNotificationThatRelaunchesTheApp() {
        ComponentName launcher = new ComponentName(app, PushPopUpDialogActivity.class);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        topTask("com.other.app");
        app.sendBroadcast(birthdayIntent());
        shadowOf(Looper.getMainLooper()).idle();

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(524);
        assertEquals("폰기프트", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("오늘 생일인 친구가 있어요", n.extras.getString(Notification.EXTRA_TEXT));
        Intent relaunch = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(launcher, relaunch.getComponent());
        assertNotNull(relaunch.getParcelableArrayListExtra(PongiftBirthdayNotificationReceiver.EXTRA_BIRTH_DAYS));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void birthdayPushIsDroppedWhenTheMemorialAlarmIsOff() {
        app.getSharedPreferences(AlarmPreference.PREFS, Context.MODE_PRIVATE).edit().putBoolean(AlarmPreference.KEY_MEMORIAL, false).commit();
        topTask(app.getPackageName());
        app.sendBroadcast(birthdayIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void installReferrerBroadcastIsHandedToTheAttributionSdk() {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        intent.putExtra("referrer", "utm_source=cafe&utm_medium=banner");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(com.appsflyer.AppsFlyerProperties.getInstance().getString("referrer_timestamp"));
    }
}
