/*
 * Receives repeated progress updates and then one final outcome callback for each update run.
 */
package com.telsarix.enginesdk.up;

public interface UpdateCallback {
    void onUpdateProgress(int percentage, int step, int downloadFileCount, int totalDownloadFileCount, int copyFileCount, int totalCopyFileCount);
    void onError(int retCode, UpdateResult result);
    void onComplete(int retCode, UpdateResult result);
    void onCancel(int retCode, UpdateResult result);
}
