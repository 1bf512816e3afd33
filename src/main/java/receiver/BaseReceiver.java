package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import bg.ChatMsgBroadcastReceiverInjector;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import kr.co.calronex.cha.android.sendbird.ChatMsgBroadcastReceiver;

/**
 * Hilt base of ChatMsgBroadcastReceiver: injects its members once, on the first onReceive.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    protected void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((ChatMsgBroadcastReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectChatMsgBroadcastReceiver(UnsafeCasts.<ChatMsgBroadcastReceiver>unsafeCast(this));
                    injected = true;
                }
            }
        }
    }

    @CallSuper
    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}
