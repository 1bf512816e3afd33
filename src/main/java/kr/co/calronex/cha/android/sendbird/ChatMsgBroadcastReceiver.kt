/*
 * Handles three chat broadcast actions. The first-chat action sends a fire-and-forget server
 * request that sends an SMS about the chat, the call action opens the call popup screen, and the
 * connect-error action records the Sendbird check-in through AppConfig. onReceive reads the action
 * and extras and dispatches to one branch. sendFirstChatSms does the only network work and keeps
 * its subscription in disposable.
 */
package kr.co.calronex.cha.android.sendbird

import android.content.Context
import android.content.Intent
import app.auth3.AuthRepository
import app.session.AppConfig
import app.session.ParamBuilder
import app.session.RetrofitProvider
import app.session.SessionStore
import receiver.BaseReceiver
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kr.co.calronex.cha.android.common.KBCApplication
import kr.co.calronex.cha.android.system.RxApiService

@AndroidEntryPoint
class ChatMsgBroadcastReceiver: BaseReceiver() {

    private val tag   = "ChatMsgBroadcastReceiver"

    var disposable    : Disposable?     = null
    private var checkIn       : SessionStore  ?     = null

    @Inject
    lateinit var auth : AuthRepository

    /**
     * Builds a Retrofit client for AppConfig.gBaseDomain on every call. The request runs on the io
     * scheduler and is observed on the main thread. Each call overwrites disposable with the
     * newest subscription.
     */
    private fun sendFirstChatSms(carSeq: String?, channelUrl: String?) {

        // 응답 결과와 오류는 별도로 처리하지 않음
        disposable = RetrofitProvider.Companion.getRetrofitClient(AppConfig.gBaseDomain, KBCApplication.ApplicationContext()).create(
            RxApiService::class.java).sendSmsChatMsg(ParamBuilder.getSmsChatMsg(carSeq, channelUrl)).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(
            { }) { }

    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Runs first because, with @AndroidEntryPoint, the Hilt-generated superclass injects auth
        // inside onReceive.
        super.onReceive(context, intent)

        if      (intent?.action == "kr.co.calronex.cha.android.sendbird.FIRST_CHAT_MSG") {

            val bundle = intent?.extras

            // Missing extras or keys pass null for carSeq or channelUrl straight into the request
            // parameters.
            sendFirstChatSms(bundle?.getString("carSeq"), bundle?.getString("channelUrl"))

        }else if(intent?.action == "kr.co.calronex.cha.android.sendbird.CALL"){

            val intent = Intent()
            intent.setClassName("kr.co.calronex.cha.android", "kr.co.calronex.cha.android.ui.popup.PopupCall")
            // NEW_TASK is required because the activity is started from a receiver context rather
            // than an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)

        }else if(intent?.action?:"" == "kr.co.calronex.cha.android.sendbird.CONNECT_ERROR"){

            checkIn = SessionStore(context!!)

            AppConfig.setCheckInSendbird(context)
        }
    }
}
