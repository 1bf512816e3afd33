package com.telsarix.enginesdk;

import java.util.concurrent.CountDownLatch;

/** A task that later tasks wait for: its lock counts down when it is done. */
public interface PrePendingTask {
    CountDownLatch getLock();
}
