/*
 * Turns the launching intent's extras into a Message and hands it to a Handler, then closes the
 * activity at once without showing a screen. onCreate builds the message in
 * buildMessageFromIntent, queues it through dispatchToHandler, and calls finish. The Handler later
 * runs dispatchMessage, which either opens the in-call screen (what 3001) or reports the extras
 * and starts the web ARS flow (what 3002). A "showInCallScreen" command takes precedence over a
 * "bind" or "agent" mode. The handler field is created lazily and shared by the build and dispatch
 * steps.
 */
package kr.co.sellefen.wiseportalweb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.ars.ArsPreferences;
import app.ars.CommunicationHolder;
import app.ars.Logger;
import app.ars.NumberNormalizer;
import app.push.PushHandler;

/**
 * 인텐트로 전달된 명령어를 내부 모듈에 전달 처리하는 클래스
 */
public class WebInterfaceActivity extends AppCompatActivity {
    /**
     * Context passed to every module call in dispatchMessage; assigned in onCreate before any
     * message is built.
     */
    private AppCompatActivity activity;
    /**
     * Null until ensureHandler runs; the no-argument Handler binds to the looper of the thread
     * that creates it, which is onCreate's thread here.
     */
    private Handler handler = null;

    /**
     * 인텐트 명령어가 담긴 메시지를 처리하는 handler
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebInterfaceActivity.this.dispatchMessage(msg);
        }
    }

    /**
     * 메시지 타입별 처리
     * - 3001: 통화 화면 표시
     * - 3002: bind/agent 모드 파라미터 전달
     */
    @SuppressWarnings("unchecked")
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 3001: { // 통화 화면 표시, 값이 없으면 다이얼패드 표시
                // Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE" is
                // true and "yes" or "0" are false; a missing or empty extra arrives as null and
                // shows the dialpad.
                boolean showDialpad = msg.obj == null ? true : Boolean.parseBoolean((String) msg.obj);
                NumberNormalizer.showInCallScreen2(activity, showDialpad);
                break;
            }

            case 3002: { // bind/agent 모드 파라미터 처리
                Map map = (Map) msg.obj;
                CommunicationHolder communicationHolder = CommunicationHolder.getInstance();
                communicationHolder.init(activity);
                communicationHolder.communicator.sendReport(activity, map, true);

                PushHandler.getInstance(activity).startWebArs(map);
                if (map != null) {
                    Object mode = map.get("mode");

                    // The flag is cleared only for a mode value of exactly "bind"; "agent" leaves
                    // it unchanged.
                    if ("bind".equals(mode)) {
                        ArsPreferences.getInstance().putBoolean(activity, "RT_LAST_3RD", false);
                    }
                }

                break;
            }
            default:
                break;
        }
    }


    /**
     * 인텐트의 command, mode 값을 확인하여 메시지 타입별로 메시지를 만든다.
     *
     * @return 인텐트 명령어가 담긴 메시지, 오류 시 null
     */
    private Message buildMessageFromIntent() {
        Message msg = null;

        try {
            // obtainMessage below needs a handler, which is null on first use.
            ensureHandler();

            /**
             * 핸들러를 가져와서 메세지 객체 타입 설정처리
             */
            msg = handler.obtainMessage();
            // 인텐트 객체 처리
            Intent intent = getIntent();
            // command 키 param
            String command = intent.getStringExtra("command");
            // mode 키 param
            String mode = intent.getStringExtra("mode");

            Logger.debug("getMessageFromParam command:" + command);
            Logger.debug("getMessageFromParam mode:" + mode);

            // msg type 할당
            if ("showInCallScreen".equalsIgnoreCase(command)) {
                msg.what = 3001;
                String showDialpad = intent.getStringExtra("showDialpad");
                Logger.debug("getMessageFromParam showDialpad:" + showDialpad);
                if (TextUtils.isEmpty(showDialpad)) {
                    msg.obj = null;
                } else {
                    msg.obj = showDialpad;
                }

            } else if ("bind".equalsIgnoreCase(mode) ||
                    "agent".equalsIgnoreCase(mode)) {
                msg.what = 3002;
                Map paramMap = new HashMap();
                Bundle extras = intent.getExtras();
                Set<String> set = extras.keySet();
                Iterator<String> it = set.iterator();

                while (it.hasNext()) {
                    String key = it.next();

                    // Every extra key is copied; getStringExtra yields null for a value that is
                    // not a String, so such keys map to null.
                    String value = intent.getStringExtra(key);
                    Logger.debugFormat("get key:%s, value:%s", key, value);

                    paramMap.put(key, value);
                }

                msg.obj = paramMap;

            }


        } catch (Exception e) {
            // Any exception while reading the intent, for example from its extras, is logged and
            // the method returns null instead of a message.
            Logger.error(e);
            return null;
        }

        // When command is not showInCallScreen and mode is neither bind nor agent
        // (case-insensitive), the message keeps what 0 and falls into dispatchMessage's default
        // case.
        return msg;
    }

    /**
     * 메시지를 핸들러에 전달
     */
    private void dispatchToHandler(Message msg) {
        ensureHandler();
        handler.sendMessage(msg);
    }

    /**
     * handler가 없으면 handler객체 생성하는 guard 처리
     */
    private void ensureHandler() {
        if (handler == null) {
            this.handler = new MessageHandler();
        }
    }

    /**
     * 인텐트에서 메시지를 만들어 핸들러에 전달
     */
    private void sendMessageFromIntent() {
        Message msg = buildMessageFromIntent();
        dispatchToHandler(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this;
        sendMessageFromIntent();
        // finish is called right after posting; sendMessage only queues the message, so the
        // handler still runs it after onCreate returns.
        finish();

    }


}
