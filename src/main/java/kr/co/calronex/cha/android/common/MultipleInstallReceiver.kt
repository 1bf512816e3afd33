/*
 * Forwards every broadcast it receives to a newly created AppsFlyer
 * SingleInstallBroadcastReceiver, passing the same context and intent unchanged.
 */
package kr.co.calronex.cha.android.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.appsflyer.SingleInstallBroadcastReceiver

class MultipleInstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        SingleInstallBroadcastReceiver().onReceive(context, intent)
    }
}
