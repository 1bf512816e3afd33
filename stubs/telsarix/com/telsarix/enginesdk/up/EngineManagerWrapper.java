/*
 * Stand-in for the JNI wrapper of the engine's native library (libEngineManager), which can't be had
 * here. It loads no engine: every call answers -1 ("engine not available"; null where an object is
 * asked for), so the engine code takes its error path. getCurrentABI reports the running machine's ABI.
 */
package com.telsarix.enginesdk.up;

import android.os.Build;

import java.util.TreeMap;

public class EngineManagerWrapper {
    private static final int NOT_AVAILABLE = -1;

    public EngineManagerWrapper(Object owner) {
    }

    public static String getCurrentABI() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : System.getProperty("os.arch");
    }

    public int loadUpdater(String path) { return NOT_AVAILABLE; }
    public int unloadUpdater() { return NOT_AVAILABLE; }
    public int initUpdater(String license, int option) { return NOT_AVAILABLE; }
    public int checkLicenseValidity(String license, String path) { return NOT_AVAILABLE; }
    public int checkAddOnLicensesValidity(String[] licenses, String path) { return NOT_AVAILABLE; }
    public int getLicenseVersion(String license) { return NOT_AVAILABLE; }
    public int getActivationCode(String license, StringBuffer code) { return NOT_AVAILABLE; }
    public int getClientId(StringBuffer clientId) { return NOT_AVAILABLE; }
    public int getProductCode() { return NOT_AVAILABLE; }
    public int getOperationFlag() { return NOT_AVAILABLE; }
    public int getAddOnOperationFlag(String license) { return NOT_AVAILABLE; }
    public int readOperationFlag(String path, StringBuffer flags) { return NOT_AVAILABLE; }
    public int writeOperationFlag(int flags, String path) { return NOT_AVAILABLE; }
    public int setAndroidId(String androidId) { return NOT_AVAILABLE; }
    public int setDebugOption() { return NOT_AVAILABLE; }
    public int getVersionAll(TreeMap<String, String> versions) { return NOT_AVAILABLE; }
    public byte[] decryptSuarezConfClient(String path) { return null; }
    public int cancelSuarez() { return NOT_AVAILABLE; }
    public int startAuthentication(AuthElement element, AuthResult result) { return NOT_AVAILABLE; }
    public int startUpdate(UpdateElement element, UpdateResult result) { return NOT_AVAILABLE; }
    public int getUpdateInfo(CallbackInfo info) { return NOT_AVAILABLE; }
}
