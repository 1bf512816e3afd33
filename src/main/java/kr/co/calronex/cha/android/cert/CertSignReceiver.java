/*
 * Broadcast receiver whose onReceive takes no action on the context or intent it is given.
 */
package kr.co.calronex.cha.android.cert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CertSignReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
