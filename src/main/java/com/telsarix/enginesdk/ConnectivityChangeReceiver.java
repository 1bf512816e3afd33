package com.telsarix.enginesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells registered observers the connected network type (SDKUtils.getConnectedNetworkType: -1 when
 * there is none) whenever the connectivity changes, so that a running update can follow its network option.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    public interface Observer {
        void update(int status);
    }

    private static final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();

    public static void register(Observer observer) {
        observers.addIfAbsent(observer);
    }

    public static void remove(Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = SDKUtils.getConnectedNetworkType(context);
        for (Observer observer : observers)
            observer.update(status);
    }
}
