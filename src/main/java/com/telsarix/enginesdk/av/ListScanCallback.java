/*
 * Receives list scan results: one of completion, cancellation or error per scan, plus progress
 * updates.
 */
package com.telsarix.enginesdk.av;

public interface ListScanCallback {
    void onComplete(int resultCode, ListScanElement element, ListScanResult result);
    void onCancel(int resultCode, ListScanElement element, ListScanResult result);
    void onScanError(int resultCode, ListScanElement element);
    void onUpdateProgress(int completed, int currentCompleted, int currentTotal);
}
