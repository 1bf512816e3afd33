/*
 * The app's Application (declared in the manifest). Keeps the application context for callers
 * without one, the visibility of the app's screens, the push data handed over at launch, the
 * certificate import state, and the device-check results in the "dInfo" preferences.
 */
package kr.co.calronex.cha.android.common

import android.app.Application
import android.content.Context
import com.bradezo.delfino.android.WDelfino

open class KBCApplication : Application() {

    companion object {
        private lateinit var instance: KBCApplication

        private var activityVisible = false

        private var pushString: String? = null

        var certImporting = false
        var certOrg: String? = null
        var certSigned: String? = null
        var certPostAddress: String? = null

        @JvmStatic
        fun ApplicationContext(): Context = instance.applicationContext

        @JvmStatic
        fun saveDetectedState(context: Context, key: String, detected: Boolean) {
            context.getSharedPreferences("dInfo", Context.MODE_PRIVATE).edit().putBoolean(key, detected).apply()
        }

        @JvmStatic
        fun isActivityVisible(): Boolean = activityVisible

        @JvmStatic
        fun activityResumed() {
            activityVisible = true
        }

        @JvmStatic
        fun activityPaused() {
            activityVisible = false
        }

        @JvmStatic
        fun setPushString(value: String) {
            pushString = value
        }

        @JvmStatic
        fun getPushString(): String? = pushString
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        WDelfino.initialize(this)
    }
}
