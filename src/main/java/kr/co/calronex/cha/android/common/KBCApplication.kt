/*
 * The app's Application (declared in the manifest). Keeps the application context for callers
 * without one, the visibility of the app's screens, the push data handed over at launch, the
 * certificate import state, the device-check results in the "dInfo" preferences, and the security
 * engine (MSDKManager), started with the app's licence; it stays null when the engine refuses to start.
 */
package kr.co.calronex.cha.android.common

import app.di.InjectableApplication
import android.content.Context
import android.os.Handler
import com.bradezo.delfino.android.WDelfino
import com.telsarix.enginesdk.SDKManager
import kr.co.calronex.cha.android.R

open class KBCApplication : InjectableApplication() {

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

    @JvmField
    var MSDKManager: SDKManager? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        WDelfino.initialize(this)
        MSDKManager = try {
            SDKManager.initialize(this, getString(R.string.msdk_license))
        } catch (t: Throwable) {
            null
        }
    }

    /** After the engine asks for it (-3017): starts the engines again. */
    fun restoreMSDK() {
        MSDKManager = try {
            SDKManager.restore()
        } catch (t: Throwable) {
            null
        }
    }

    fun unloadMSDK(handler: Handler) {
        SDKManager.unload(handler)
        MSDKManager = null
    }
}
