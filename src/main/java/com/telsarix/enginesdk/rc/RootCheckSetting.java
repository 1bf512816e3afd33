package com.telsarix.enginesdk.rc;

/** Settings shared by all root checks: the app's hooking callback, read by the native engine. */
public class RootCheckSetting {
    static volatile HookingCheckCallback callback;

    public static void setCallback(HookingCheckCallback hookingCallback) {
        callback = hookingCallback;
    }
}
