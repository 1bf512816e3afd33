/*
 * Clears the run flag and the stored chat room values when the user removes the app's task. When
 * autoLogin is "N", it also deletes all WebView cookies and calls AppConfig.setLogout, then stops
 * itself.
 */
package kr.co.calronex.cha.android.system

import android.content.Intent
import android.os.IBinder
import android.webkit.CookieManager

import app.session.AppConfig
import app.session.SessionStore

class AppService : android.app.Service() {

    private val preferences by lazy { applicationContext.let(::SessionStore) }

    private val tag = "AppService"

    override fun onTaskRemoved(rootIntent: Intent) {

        preferences.appRunYn = "N"
        preferences.chattingRoomID = ""
        preferences.chattingOldRoomID = ""
        preferences.chattingAuthToken = ""

        if (preferences.autoLogin == "N") {

            //로그아웃 쿠키 삭제.
            CookieManager.getInstance().removeAllCookies { }

            AppConfig.setLogout(applicationContext)

        }

        stopSelf()
    }

    /**
     * Returning null means no client can bind, so the service works only as a started one.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
