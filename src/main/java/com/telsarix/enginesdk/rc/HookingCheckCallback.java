package com.telsarix.enginesdk.rc;

/** The app's callback for hooking found by the native engine (RootChecker.setHookingCheckCallback). */
public interface HookingCheckCallback {
}
