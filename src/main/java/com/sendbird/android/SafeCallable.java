package com.sendbird.android;

import com.sendbird.android.SendBirdLog;

import java.util.concurrent.Callable;

/**
 * Callable whose wrapped form logs any exception and returns null instead of throwing.
 */
public abstract class SafeCallable implements Callable {
    private final Callable safeCallable = new Callable() {
        @Override
        public final Object call() {
            try {
                return SafeCallable.this.call();
            } catch (Exception e) {
                SendBirdLog.w(e);
            }
            return null;
        }
    };

    public final Callable<Object> getCallable() {
        return safeCallable;
    }
}
