package com.telsarix.enginesdk.secureview;

import android.app.Activity;
import android.content.Context;

import com.telsarix.enginesdk.SDKLogger;

/**
 * SecureView 사용을 위한 Manager 클래스
 */
public class SecureViewManager {

    private static final String TAG = "SecureViewManager";
    private static volatile SecureViewManager instance;

    /**
     * SecureViewManager 클래스의 instance를 반환한다.
     * @return SecureViewManager
     */
    public static SecureViewManager getInstance() {
        if (instance == null) {
            synchronized (SecureViewManager.class) {
                if (instance == null) {
                    instance = new SecureViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * 특정 액티비티와 예외처리를 한다.
     * @param context : 현재 어플리케이션의 context (getApplicationContext)
     * @param exceptionCases  : 예외처리할 액티비티
     */
    @SafeVarargs
    public final void except(Context context, Class<Activity>... exceptionCases) {
        SDKLogger.debugLog(TAG, "SecureViewManager - except");
        context = context.getApplicationContext();
        if (isSecureViewAppRegistered(context)) {
            ((SecureViewApplication) context).setExceptionCase(exceptionCases);
        } else {
            SecureViewApplication app = SecureViewApplication.getInstance();
            if (app != null) {
                app.setExceptionCase(exceptionCases);
            }
        }
    }

    /**
     * SecureView 사용할 app에서 부여받은 deviceId값을 반환한다.
     * @param context : 현재 어플리케이션의 context (getApplicationContext)
     * @return : 현재 어플리케이션의 deviceId
     */
    public int getDeviceId(Context context) {
        // 호출 예제 : int deviceId = SecureViewManager.getInstance().getDeviceId(getApplicationContext());
        SDKLogger.debugLog(TAG, "SecureViewManager - getDeviceId");
        context = context.getApplicationContext();
        if (isSecureViewAppRegistered(context)) {
            return ((SecureViewApplication) context).getEventDeviceId();
        } else {
            SecureViewApplication app = SecureViewApplication.getInstance();
            if (app != null) {
                return app.getEventDeviceId();
            }
            // SecureViewApplication instance가 없는 경우
            return -999;
        }
    }

    /**
     * AndroidManifest.xml에 등록된 application이 아닐시 SecureView를 해제한다.
     * @param context : 현재 어플리케이션의 context
     */
    public void remove(Context context) {
        // 호출 예제 : SecureViewManager.getInstance().remove(getApplicationContext());
        SDKLogger.debugLog(TAG, "SecureViewManager - remove");
        if (isSecureViewAppRegistered(context.getApplicationContext())) {
            throw new IllegalStateException("Cannot remove when SecureViewApplication is registered in AndroidManifest.xml");
        }
        SecureViewApplication app = SecureViewApplication.getInstance();
        if (app != null) {
            app.detachSecureView(context, true);
        }
    }

    /**
     * AndroidManifest.xml에 등록된 application이 아닐시 SecureView를 동작한다.
     * @param context : 현재 어플리케이션의 context
     */
    public void set(Context context) {
        // 호출 예제 : SecureViewManager.getInstance().set(getApplicationContext());
        SDKLogger.debugLog(TAG, "SecureViewManager - set");
        if (isSecureViewAppRegistered(context.getApplicationContext())) {
            throw new IllegalStateException("Cannot set when SecureViewApplication is registered in AndroidManifest.xml");
        }
        SecureViewApplication app = SecureViewApplication.getInstance();
        if (app != null) {
            app.setSecureView(context, true, true, true);
        }
    }

    /**
     * SecureView 사용할 app에 deviceId값을 부여한다.
     * @param context : 현재 어플리케이션의 context (getApplicationContext)
     * @param deviceId : 현재 어플리케이션의 deviceId
     */
    public void setDeviceId(Context context, int deviceId) {
        // 호출 예제 : SecureViewManager.getInstance().setDeviceId(getApplicationContext(), 5);
        SDKLogger.debugLog(TAG, "SecureViewManager - setDeviceId");
        context = context.getApplicationContext();
        if (isSecureViewAppRegistered(context)) {
            ((SecureViewApplication) context).setDeviceId(deviceId);
        } else {
            SecureViewApplication app = SecureViewApplication.getInstance();
            if (app != null) {
                app.setDeviceId(deviceId);
            }
        }
    }

    /**
     * AndroidManifest.xml에 등록된 application이 아닐시 SecureView옵션을 부여해서 SecureView를 동작시킨다.
     * @param context : 현재 어플리케이션의 context
     * @param useKill : process kill 유무
     * @param useDefaultExceptionList : SecureView default 예외 리스트 사용 유무
     * @param useUnityException : unity activity 예외 처리 유무
     */
    public void setWithOptions(Context context, boolean useKill, boolean useDefaultExceptionList, boolean useUnityException) {
        SDKLogger.debugLog(TAG, "SecureViewManager - setWithOptions");
        if (isSecureViewAppRegistered(context.getApplicationContext())) {
            throw new IllegalStateException("Cannot set when SecureViewApplication is registered in AndroidManifest.xml");
        }
        SecureViewApplication app = SecureViewApplication.getInstance();
        if (app != null) {
            app.setSecureView(context, useKill, useDefaultExceptionList, useUnityException);
        }
    }

    /**
     * 등록된 application 클래스가 SecureViewApplication인지 확인한다.
     * @param context : 현재 어플리케이션의 context (getApplicationContext)
     * @return : SecureViewApplication 유무
     */
    private boolean isSecureViewAppRegistered(Context context) {
        Class<?> appClass = context.getClass();
        boolean isRegistered = checkSuperClass(appClass);
        if (isRegistered) {
            SDKLogger.debugLog(TAG, "Application is registered in manifest using secureViewApp as superclass");
            return true;
        } else {
            SDKLogger.debugLog(TAG, "secureViewApp not initialized");
            return false;
        }
    }

    /**
     * application 클래스가 secureViewApp 클래스인지 재귀적으로 확인하는 subroutine
     * @param appClass : 확인할 application class
     * @return : 상위 클래스가 SecureViewApplication인지 여부
     */
    private boolean checkSuperClass(Class<?> appClass) {
        if (appClass.equals(SecureViewApplication.class)) {
            return true;
        }
        if (appClass.getSuperclass() != null) {
            return checkSuperClass(appClass.getSuperclass());
        }
        return false;
    }

}
