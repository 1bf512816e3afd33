/*
 * A Handler on the given looper that exits the app through the held activity on any message.
 */
package kr.co.calronex.cha.android

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.session.AppConfig

class ExitAppHandler(private val activity: Activity, looper: Looper) : Handler(looper)
{
    override fun handleMessage(msg: Message)
    {
        AppConfig.ExitApp(this.activity)
    }
}
