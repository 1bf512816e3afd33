/*
 * Shows a SmartWebView that loads the accessURL extra by GET or POST. For execute types other than
 * normal, the page stays open only while a call is off-hook. onCreate closes the activity early
 * when it was launched from recents or, for a non-normal type, when the phone is not off-hook.
 * Otherwise it loads the page, registers receivers that close the screen on IDLE and reload it on
 * ACTION_UPDATE_WEBVIEW, and applies the SiteConfig rotation and back-button settings. onDestroy
 * unregisters only the receivers that were registered and destroys the web view; the public static
 * isRunning and isForeground flags expose lifecycle state outside the class.
 */
package kr.co.sellefen.wiseportalweb.web.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ars.Logger;
import app.ars.SmartWebView;

import app.ars2.ArsUtils;
import app.ars2.SiteConfig;

/**
 * 통화 상태를 확인하며 웹 페이지를 보여주는 액티비티
 */

public class WebViewActivity extends AppCompatActivity {

    private Activity activity;

    private WebView webView;

    // 실행 중인 인스턴스
    public static boolean isRunning = false;
    /**
     * Static and shared by every instance; true between onResume and onPause, false otherwise.
     */
    public static boolean isForeground = false;

    /**
     * 전화 상태가 IDLE이 되면 화면을 종료함
     */
    BroadcastReceiver callStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String phone_state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            if(TextUtils.isEmpty(phone_state)){
                return;
            }

            // Only IDLE closes the screen; RINGING and OFFHOOK broadcasts are ignored.
            // finishAndRemoveTask also removes the task from recents.
            if(phone_state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                finishAndRemoveTask();
            }
        }
    };

    /**
     * 전달 받은 accessURL로 웹뷰를 다시 로드함
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Logger.debug("refreshReceiver");
                if(webView != null){
                    String accessURL =
                            intent.getStringExtra("accessURL");
                    // A missing or empty accessURL leaves the current page unchanged.
                    if(!TextUtils.isEmpty(accessURL)){
                        webView.loadUrl(accessURL);
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    /**
     * These record what onCreate registered, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered; after an early return in
     * onCreate both stay false.
     */
    private boolean isCallReceiverRegistered = false;
    private boolean isRefreshReceiverRegistered = false;

    /**
     * Both are read from SiteConfig in onCreate and stay false when onCreate returns early.
     */
    private boolean isFixRotate = false;
    private boolean isBackButtonEnable = false;

    /**
     * 웹뷰 히스토리 뒤로 가기
     */
    private void goBackInWebView(){
        if(webView != null){
            if(webView.canGoBack()){
                webView.goBack();
            } else {
                Logger.debug("history is empty");
            }
        }else {
            Logger.debug("webview is null");
        }
    }

    /**
     * executeType이 기본모드인지 체크
     */
    private boolean isNormalExecuteType(){
        // Returns false when there is no intent, and true only for execute_type exactly "11" or
        // "normal", which skips both the off-hook check in onCreate and the IDLE receiver.
        Intent intent = getIntent();
        if(intent == null){
            return false;
        }

        String execute_type = intent.getStringExtra("execute_type");
        if("11".equals(execute_type)
                || "normal".equals(execute_type)) {
            Logger.debug("It's executeType is normal. don't need call state");
            return true;
        }

        return false;
    }

    private void registerCallStateReceiver() {
        if (isNormalExecuteType()) {
            Logger.debug("don't need registerCallReceiver. It's normal type");
        } else {
            // Normal types never get this receiver, so their page stays open after a call ends.
            IntentFilter intentFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            ArsUtils.registerReceiver(this, callStateReceiver, intentFilter);
            isCallReceiverRegistered = true;
        }
    }

    private void registerRefreshReceiver() {
        // Custom action; a broadcast with it and an accessURL extra delivered to this receiver
        // reloads the page.
        IntentFilter intentFilter = new IntentFilter("ACTION_UPDATE_WEBVIEW");
        ArsUtils.registerReceiver(this, refreshReceiver, intentFilter);
        isRefreshReceiverRegistered = true;
    }

    private void unregisterCallStateReceiver() {
        if (isCallReceiverRegistered) {
            unregisterReceiver(callStateReceiver);
        }
    }

    private void unregisterRefreshReceiver() {
        if (isRefreshReceiverRegistered) {
            unregisterReceiver(refreshReceiver);
        }
    }

    private void loadUrlFromIntent() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String accessURL = intent.getStringExtra("accessURL");

                String httpMethod = intent.getStringExtra("httpMethod");
                // Any httpMethod other than GET, compared case-insensitively, is sent as POST.
                if (httpMethod.equalsIgnoreCase("GET")) {
                    webView.loadUrl(accessURL);
                } else { // POST
                    try {
                        Pattern pattern = Pattern.compile("^(https?://.+)\\?(.*)");
                        Matcher matcher = pattern.matcher(accessURL);

                        if (matcher.find()) { // 파라미터가 append된 url
                            Logger.debug("match");

                            Logger.debug("match all:" + matcher.group(0));
                            Logger.debug("url:" + matcher.group(1));
                            Logger.debug("parameter:" + matcher.group(2));

                            String url = matcher.group(1);
                            String parameters = matcher.group(2);
                            webView.postUrl(url, parameters.getBytes());
                        } else {
                            // 파라미터가 없는 url은 빈 body로 POST
                            String parameters = ""; // 빈 문자열
                            webView.postUrl(accessURL, parameters.getBytes());
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Throwable t) {
            Logger.error(t);
        }
    }

    private boolean isFromRecent() {
        // True when the intent carries FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, which is set when the
        // task is reopened from the recents list.
        return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
    }

    /**
     * 화면 생성
     * @param state
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        activity = this;
        NotificationManager notiManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // Cancelled before the early-finish checks, so the notification is removed even if the
        // page never opens.
        notiManager.cancel(1082);

        Logger.debug("isFromRecent:" + isFromRecent());
        // A launch from recents replays the task's old intent, so the screen closes and drops its
        // task instead of loading a stale page.
        if (isFromRecent()) {
            finishAndRemoveTask();
            return;
        }


        if(isNormalExecuteType()){
            Logger.debug("normal type pass call state check");
        } else {
            /**
             * 통화 중(OFFHOOK) 상태가 아니면 액티비티 종료
             */
            TelephonyManager telephonyManager = ( (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
            int state1 = telephonyManager.getCallState();
            Logger.debug("callState: " + state1);
            // Both RINGING and IDLE close the screen; only OFFHOOK lets the page load.
            if(state1 != TelephonyManager.CALL_STATE_OFFHOOK){
                finishAndRemoveTask();
                return;
            }
        }


        // The web view must exist before loadUrlFromIntent, which uses it without a null check.
        webView = new SmartWebView(activity);
        setContentView(webView);

        // loadUrl
        loadUrlFromIntent();
        // call state receiver.
        registerCallStateReceiver();
        // 브라우저 실시간 갱신 기능 수행
        registerRefreshReceiver();

        // state is non-null when the activity is recreated, for example after rotation, so the
        // device vibrates only on a fresh launch.
        if(state == null) {
            ArsUtils.vibrate(activity);
        }

        // init local properties
        // fix rotate
        // do backbutton
        isFixRotate = SiteConfig.getInstance().isFixRotate(activity);
        isBackButtonEnable = SiteConfig.getInstance().isBackButtonEnable(activity);
        // 회전 고정 적용
        if(isFixRotate) {
           setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //WebviewActivity 실행 플래그
        isRunning = true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("onNewIntent");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Logger.debug("onResume");
        // webView stays null when onCreate returned early, so these calls are skipped.
        if (webView != null) {
            webView.onResume();
            webView.requestFocus();
            Logger.debug( "mWebView onResume");
        }
        isForeground = true;

    }

    @Override
    public void onPause()
    {
        super.onPause();
        Logger.debug("onPause");
        if (webView != null) {
            webView.onPause();
            webView.clearFocus();
            Logger.debug("mWebView onPause");
        }
        isForeground = false;
    }
    /**
     * 리시버 해제 및 WebView Destroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy");


        // Both helpers check the registration flags, so after an early finish nothing is
        // unregistered.
        unregisterCallStateReceiver();
        unregisterRefreshReceiver();

        if (webView != null) {
            webView.destroy();
        }

        ////WebviewActivity 실행 플래그
        isRunning = false;

    }


    public void onConfigurationChanged (Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 뒤로 가기 눌렀을 때 (설정값에서 뒤로 가기가 허용된 경우만 웹뷰 뒤로 가기)
     */
    public void onBackPressed() {
        // When back is disabled the press is swallowed and the activity stays open. When enabled,
        // it only steps back in web history and never closes the screen, even when the history is
        // empty.
        if(isBackButtonEnable) {
            goBackInWebView();
        }
    }

    /**
     * Every result, whatever its requestCode, is forwarded to SmartWebView.deliverFileResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK is -1
        if(webView != null && webView instanceof SmartWebView) {
            ((SmartWebView)webView).deliverFileResult(resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webView != null && webView instanceof SmartWebView) {
            ((SmartWebView) webView).onPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
