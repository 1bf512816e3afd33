package kr.co.calronex.cha.android

import android.os.Handler
import android.os.Looper
import android.os.Message

import app.session.AppConfig

class ExitAppHandler(val activity: MainActivity, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        AppConfig.ExitApp(activity)
    }
}
