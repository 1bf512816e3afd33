package app.autologin

import android.os.Handler
import android.os.Message
import app.session.AppConfig
import kr.co.calronex.cha.android.common.SharedStorage

class MySettingFragment {

    object LogErrorAction : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            t.message
        }
    }

    object LogErrorAltAction : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            t.message
        }
    }

    class StorageClearAltHandler(private val context: MySettingFragment) : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.arg1 > 0) SharedStorage.clearStorage(context.requireActivity())
        }
    }

    class EmptyHandler : Handler() {
        override fun handleMessage(msg: Message) {
        }
    }

    class ReloadAltHandler(private val context: MySettingFragment) : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.arg1 > 0) context.logout3()
        }
    }

    class MydataRetireHandler(private val context: MySettingFragment) : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.arg1 > 0) {
                context.openWebView(AppConfig.sMydataMemberRetire, context.REQ_WEB_DEFAULT,"")
            }
        }
    }

    class MemberUrlRetireHandler(private val context: MySettingFragment) : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.arg1 > 0) {
                context.openWebView(AppConfig.sUrlMemberRetire, context.REQ_LOGOUT,"")
            }
        }
    }

}
