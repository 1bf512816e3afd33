/*
 * Stand-in for the JNI wrapper of the engine's native library (libEngineManager), which can't be had
 * here. It loads no engine: every call answers -1 ("engine not available"; null where an object is
 * asked for), so the engine code takes its error path. getCurrentABI reports the running machine's ABI.
 */
package com.telsarix.enginesdk.av;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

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
    public int scanFile(SingleScanElement element, MalwareInfo info) { return NOT_AVAILABLE; }
    public int scanList(ListScanElement element, ListScanResult result) { return NOT_AVAILABLE; }
    public int getScanStatus(ListScanResult result) { return NOT_AVAILABLE; }
    public int addScanQ(int[] fds) { return NOT_AVAILABLE; }
    public int cancelScanList() { return NOT_AVAILABLE; }
    public int report(ListScanElement element, ListScanResult result) { return NOT_AVAILABLE; }
    public int reportSingle(SingleScanElement element, MalwareInfo info) { return NOT_AVAILABLE; }
    public int setAllowFileSending(SendingFileProperties properties) { return NOT_AVAILABLE; }
    public int getReadyFileCountToSend() { return NOT_AVAILABLE; }
    public int sendFiles(Context context, Handler handler) { return NOT_AVAILABLE; }
    public int stopSendingFiles() { return NOT_AVAILABLE; }
}
