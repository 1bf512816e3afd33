package com.tg360.moleculeuniversal.moleculeanalytics.agent;

public interface LifecycleDelegate
{
    /**
     * Invoked when the application moves to the foreground.
     */
    void onAppForegrounded();

    /**
     * Invoked when the application moves to the background.
     */
    void onAppBackgrounded();
}
