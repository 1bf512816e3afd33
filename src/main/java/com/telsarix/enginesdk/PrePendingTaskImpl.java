package com.telsarix.enginesdk;

import java.util.concurrent.CountDownLatch;

/** A plain pending task whose lock the owner counts down when its work ends. */
class PrePendingTaskImpl implements PrePendingTask {
    private final CountDownLatch lock = new CountDownLatch(1);

    @Override
    public CountDownLatch getLock() {
        return lock;
    }
}
