/*
 * The app's Application (declared in the manifest). Its Hilt base InjectableApplication injects it
 * in onCreate. It keeps the process-wide state its callers share: the application context, whether
 * the main screen is in front, the push string handed over by the launcher, the certificate-import
 * flag, and the security scan results ("dInfo" preferences read by SecurityScanner).
 */
package kr.co.calronex.cha.android.common

import android.content.Context
import app.di.InjectableApplication

class KBCApplication : InjectableApplication() {

    companion object {
        private var appContext: Context? = null

        private var activityVisible = false

        private var pushData: String? = null

        var certImporting = false

        fun ApplicationContext(): Context = appContext!!

        fun isActivityVisible(): Boolean = activityVisible

        fun activityResumed() {
            activityVisible = true
        }

        fun activityPaused() {
            activityVisible = false
        }

        fun setPushString(value: String) {
            pushData = value
        }

        fun saveDetectedState(context: Context, key: String, detected: Boolean) {
            context.getSharedPreferences("dInfo", Context.MODE_PRIVATE).edit().putBoolean(key, detected).apply()
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }
}
