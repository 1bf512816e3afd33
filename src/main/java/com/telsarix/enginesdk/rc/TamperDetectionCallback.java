package com.telsarix.enginesdk.rc;

/** Gets a tamper-detection request's result and its token or answer. */
public interface TamperDetectionCallback {
    void onGet(int result, String data);
}
