package com.telsarix.enginesdk.av;

/** Follows a list scan task: before it starts, its result to send, and its end. */
public interface ListScanTaskObserver {
    void prepare();

    void send(ListScanResult scanResult);

    void done(int result);
}
