/*
 * Stand-in for the JNI wrapper of the engine's native library (libEngineManager), which can't be had
 * here. It loads no engine: every call answers -1 ("engine not available"; null where an object is
 * asked for), so the engine code takes its error path. getCurrentABI reports the running machine's ABI.
 */
package com.telsarix.enginesdk.rc;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class EngineManagerWrapper {
    private static final int NOT_AVAILABLE = -1;

    public EngineManagerWrapper(Object owner) {
    }

    public static String getCurrentABI() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : System.getProperty("os.arch");
    }

    public int loadEngine(String enginePath, String rulePath) { return NOT_AVAILABLE; }
    public int loadEngine(String enginePath) { return NOT_AVAILABLE; }
    public int unloadEngine() { return NOT_AVAILABLE; }
    public int getVersionAll(TreeMap<String, String> versions) { return NOT_AVAILABLE; }
    public int setDebugOption() { return NOT_AVAILABLE; }
    public int check(RootCheckElement element, ArrayList<RootCheckInfo> infos) { return NOT_AVAILABLE; }
    public int getAppList(AppListElement element, HashMap<Integer, ArrayList<String>> apps) { return NOT_AVAILABLE; }
    public int getToken(TamperDetectionElement element, StringBuffer token) { return NOT_AVAILABLE; }
    public int verifyToken(TamperDetectionElement element, String token) { return NOT_AVAILABLE; }
    public int getInitData(TamperDetectionElement element, StringBuffer data) { return NOT_AVAILABLE; }
    public int getVerifyData(String request, StringBuffer data) { return NOT_AVAILABLE; }
    public int getVerifyResult(String response, StringBuffer data) { return NOT_AVAILABLE; }
    public int tdsCancel() { return NOT_AVAILABLE; }
    public int setHsResult(int result) { return NOT_AVAILABLE; }
    public int report(Object data) { return NOT_AVAILABLE; }
}
