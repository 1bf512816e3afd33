package com.telsarix.enginesdk.up;

/** An update's progress as the native updater counts it: files downloaded and copied, of how many. */
class CallbackInfo {
    int currentDownCount;
    int totalDownCount;
    int currentCopyCount;
    int totalCopyCount;

    int getCurrentDownCount() { return currentDownCount; }
    int getTotalDownCount() { return totalDownCount; }
    int getCurrentCopyCount() { return currentCopyCount; }
    int getTotalCopyCount() { return totalCopyCount; }
}
