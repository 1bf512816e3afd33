/*
 * Asks the user for push notification consent and records the answer both locally and on the
 * server. Confirm stores today's yyyyMMdd date and sets all five push flags in LoginSettings to Y.
 * Cancel, close and back all go through declinePushAgreement, which does the same with N. Both
 * paths then call sendPushAgreement, show a toast with the time, set RESULT_OK and finish.
 * pushSettings is created in onCreate, before any button can be pressed.
 */
package kr.co.calronex.cha.android.popup

import a.b.k.h_2

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast

import f.d.t0.c_2

import kr.co.calronex.cha.android.ResourceIds
import kr.co.calronex.cha.android.common.LoginSettings
import kr.co.calronex.cha.android.common.PushAgreeApi
import kr.co.calronex.cha.android.common.PushAgreeRequest
import kr.co.calronex.cha.android.common.RetrofitClient
import kr.co.calronex.cha.android.common.ServerUrls

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.TypeCastException

import kr.co.calronex.cha.android.R

class PopupPushNoti : h_2() {

    private val tag:String = "PopupPushNoti"
    private var pushSettings: LoginSettings? = null
    /**
     * Holds the subscription from the latest sendPushAgreement call; each call replaces it.
     */
    var disposable: c_2? = null

    private val clickListener = View.OnClickListener { v ->
        val viewId = v.id

        if (viewId == findViewById<Button>(ResourceIds.button_PopupPushNoti_Cancel).id) {
            // 푸시 수신 거부
            declinePushAgreement()

        } else if (viewId == findViewById<Button>(ResourceIds.button_PopupPushNoti_Confirm).id) {
            // 푸시 수신 동의
            val curYYYYMMDD = SimpleDateFormat("yyyyMMdd") // 포맷지정
            val currentCal = Calendar.getInstance()
            val str = curYYYYMMDD.format(currentCal.time)
            // The saved consent day uses the yyyyMMdd pattern, so it is eight digits with no
            // separators.
            pushSettings!!.setPushAgreeDay(curYYYYMMDD.format(currentCal.time))
            // 푸시동의유무
            pushSettings!!.setPushAgreeYN("Y")
            // (필수)서비스 알림
            pushSettings!!.setPushServiceYN("Y")
            // 혜택 및 이벤트
            pushSettings!!.setPushBenefitYN("Y")
            // 신차 및 전시회
            pushSettings!!.setPushNewCar("Y")
            // 구독 및 리스
            pushSettings!!.setPushSubScribeYN("Y")

            // The request runs asynchronously, so the toast, the result and finish below run
            // without waiting for the server's response.
            sendPushAgreement("Y")

            Toast.makeText(this, "알림수신 처리완료 ${getTime()}", Toast.LENGTH_LONG).show()
            setResult(Activity.RESULT_OK)
            finish()

        } else if (viewId == findViewById<ImageButton>(ResourceIds.imageButton_PopupPushNoti_Close).id) {
            // 푸시 수신 거부
            declinePushAgreement()
        }
    }

    // 푸시수신동의/거부 서버 처리
    fun sendPushAgreement(checkYN: String) {
        // Builds the client from ServerUrls.gBaseDomain and creates PushAgreeApi; PushAgreeRequest
        // builds the body from this screen and checkYN, and the response goes to the success or
        // error handler.
        try {
            disposable = RetrofitClient
                .getRetrofitClient(ServerUrls.gBaseDomain, this)
                .create(PushAgreeApi::class.java)
                .setPushAgreeYn(PushAgreeRequest.setPushAgreeYn(this@PopupPushNoti, checkYN))
                .subscribeOn(f.d.e1.a_2.io())
                .observeOn(f.d.s0.b.a_2.mainThread())
                .subscribe(PushAgreeSuccessHandler, PushAgreeErrorHandler)

        } catch (e: IllegalStateException) {
            // Exceptions thrown while building or subscribing are printed and caught here, so the
            // callers still go on to show the toast and finish.
            e.message
            e.printStackTrace()

        } catch (e: IllegalArgumentException) {
            e.message
            e.printStackTrace()

        } catch (e: TypeCastException) {
            e.message
            e.printStackTrace()

        } catch (e: Exception) {
            e.message
            e.printStackTrace()
        }
    }

    // 푸시수신 거부 처리
    fun declinePushAgreement() {
        val curYYYYMMDD = SimpleDateFormat("yyyyMMdd") // 포맷지정
        val currentCal = Calendar.getInstance()
        val str = curYYYYMMDD.format(currentCal.time)
        pushSettings!!.setPushAgreeDay(curYYYYMMDD.format(currentCal.time))
        // 푸시동의유무
        pushSettings!!.setPushAgreeYN("N")
        // (필수)서비스 알림
        pushSettings!!.setPushServiceYN("N")
        // 혜택 및 이벤트
        pushSettings!!.setPushBenefitYN("N")
        // 신차 및 전시회
        pushSettings!!.setPushNewCar("N")
        // 구독 및 리스
        pushSettings!!.setPushSubScribeYN("N")

        pushSettings!!.getPushAgreeDay()

        sendPushAgreement("N")

        Toast.makeText(this, "알림수신 거부 ${getTime()}", Toast.LENGTH_LONG).show()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Does not call super; declining consent finishes the screen by itself, so leaving with back
     * always records N.
     */
    override fun onBackPressed() {
        declinePushAgreement()
    }

    @SuppressLint("SimpleDateFormat", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_up, R.anim.stay)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.co_popuppushnoti)

        this.pushSettings = LoginSettings(applicationContext)

        val intent = intent
        val extras = intent.extras

        findViewById<Button>(ResourceIds.button_PopupPushNoti_Cancel).setOnClickListener(clickListener)
        findViewById<Button>(ResourceIds.button_PopupPushNoti_Confirm).setOnClickListener(clickListener)
        findViewById<ImageButton>(ResourceIds.imageButton_PopupPushNoti_Close).setOnClickListener(clickListener)
    }

    @SuppressLint("SimpleDateFormat")
    fun getTime(): String {
        val mNow = System.currentTimeMillis()
        val mReDate = Date(mNow)
        val mFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return mFormat.format(mReDate)
    }
}
