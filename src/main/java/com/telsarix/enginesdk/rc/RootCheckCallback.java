package com.telsarix.enginesdk.rc;

/** Gets each root check's result, and the end of a repeated check. */
public interface RootCheckCallback {
    void onCheck(int result, RootCheckElement element, RootCheckInfo info);

    void onStop();
}
