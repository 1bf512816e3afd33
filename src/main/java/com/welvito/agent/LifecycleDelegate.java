package com.welvito.agent;

/**
 * Delegate for app foreground/background transitions
 *
 */
public interface LifecycleDelegate {

    /**
     * Event when app moves from foreground to background
     */
    void onAppBackgrounded();

    /**
     * Event when app moves from background to foreground
     */
    void onAppForegrounded();
}
