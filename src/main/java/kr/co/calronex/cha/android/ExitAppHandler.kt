package kr.co.calronex.cha.android

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.session.AppConfig

class ExitAppHandler(private val activity: LaunchActivity, looper: Looper) : Handler(looper)
{
    override fun handleMessage(msg: Message)
    {
        AppConfig.ExitApp(this.activity)
    }
}
