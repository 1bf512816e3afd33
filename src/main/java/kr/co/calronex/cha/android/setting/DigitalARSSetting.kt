/*
 * Turns digital ARS on or off for a phone number that the user first proves with an SMS code. The
 * send button runs requestSmsCert, which posts the number and, on errCode 0, starts a three-minute
 * countdown; it also binds SmsReceiver and starts the SMS retriever so a received code can fill
 * the code field. The submit button runs validateSmsCert, and on success that sets certVerified,
 * the one flag that lets the main button call ArsSettings.setDigitalArsEnable with the number and
 * push token. The enable and release results come back through onArsEnableDone and
 * onArsReleaseResult, which swap between the input layout and the finished layout.
 */
package kr.co.calronex.cha.android.setting

import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import app.ars3.ArsSettings
import com.google.android.gms.auth.api.phone.SmsRetriever
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kr.co.calronex.cha.android.crypto.ResponseDTO
import kr.co.calronex.cha.android.databinding.DigitalArsSettingBinding
import kr.co.calronex.cha.android.sms.SmsReceiver
import kr.co.calronex.cha.android.system.RxApiService
import app.main.BaseActivity
import app.main.ColorRes
import app.main.DrawableIds
import app.session.AppConfig
import app.session.RetrofitProvider
import app.session.SessionStore

class DigitalARSSetting : BaseActivity() {

    private lateinit var binding: DigitalArsSettingBinding
    /**
     * Holds the most recent request subscription. Each requestSmsCert or validateSmsCert call
     * replaces it, and onDestroy disposes whichever one is last.
     */
    var disposable: Disposable? = null
    /**
     * Supplies fcmPushToken to ArsSettings. It is only created in onCreate, so reads go through ?.
     * and pass null when no token is stored.
     */
    private var pushTokenManager: SessionStore? = null

    // Timer settings
    private var certTimer: CountDownTimer? = null
    /**
     * Set true when startTimer starts a countdown and false in onFinish; a cancel leaves it
     * unchanged.
     */
    private var timerRunning: Boolean = false
    /**
     * Remaining countdown time in ms. It is seeded with certTimeoutMillis after a successful send,
     * lowered on each tick, and reset by onCertTimeout.
     */
    private var timeLeftMillis: Long = 0
    private var timerEndMillis: Long = 0
    /**
     * True only after validateSmsCert gets errCode 0. Any edit to the phone field or a successful
     * release clears it, and enabling ARS is refused while it is false.
     */
    private var certVerified: Boolean = false
    private val logTag = "DigitalARSSetting"
    /**
     * 3 * 60 * 1000 = 180000 ms, which updateTimerText shows as 03:00.
     */
    private val certTimeoutMillis: Long = 3 * 60 * 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DigitalArsSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // All five clickable views share one listener, and handleClick tells them apart by view
        // id.
        binding.buttonSmsCertSMSPhoneNo.setOnClickListener(clickListener)
        binding.certSmsNumberSubmit.setOnClickListener(clickListener)
        binding.digitalARSSuccessBtn.setOnClickListener(clickListener)
        binding.buttonArsRelease.setOnClickListener(clickListener)
        binding.textViewDigitalFragmentBack.setOnClickListener(clickListener)
        pushTokenManager = SessionStore(applicationContext)

        // This formatter inserts separators as the user types. That is why handleClick checks the
        // formatted length and strips "-" before sending the number.
        binding.editTextSmsCertSMSPhoneNo.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        binding.editTextSmsCertSMSPhoneNo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any change to the number, including the formatter's own edits and the
                // setText("") on release, drops verification. ARS can then only be enabled for the
                // number that was actually verified.
                certVerified = false
            }
        })
        // Focus swaps the highlight drawables on the phone field and the send button through
        // updatePhoneFieldFocus.
        binding.editTextSmsCertSMSPhoneNo.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                updatePhoneFieldFocus(v, hasFocus)
            }

        binding.editTextSMSCert.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Highlights the submit button once the code field holds text, whether it was
                // typed or set by smsListener.
                if (binding.editTextSMSCert.text.toString().isNotEmpty()) {
                    binding.certSmsNumberSubmit.setBackgroundResource(DrawableIds.co_round_yellow2)
                    binding.certSmsNumberSubmit.setTextColor(resources.getColor(ColorRes.black))
                }
            }
        })

        /*
         * ARS Setting
         */
        ArsSettings.getInstance().setLogEnable(false)
        ArsSettings.getInstance().setConnectionType(this, 1)

        // If ARS is already enabled at launch, this hides the number input and the code input. It
        // shows the stored number and turns the main button into a release button.
        if (ArsSettings.getInstance().getDigitalArsEnable(applicationContext)) {
            binding.inputPhoneNumberArea.visibility = View.GONE
            binding.buttonSmsCertSMSPhoneNo.visibility = View.GONE
            binding.smsCertSubmitArea.visibility = View.GONE
            binding.phoneFinishArea.visibility = View.VISIBLE
            binding.digitalARSTitle.text = "설정된 번호"
            // The stored number is formatted for display only; it is not written back to the input
            // field.
            val PhoneNo = PhoneNumberUtils.formatNumber(
                ArsSettings.getInstance().getPhoneNumber(applicationContext)
            )
            Log.d(
                logTag,
                "WiseMobile.getInstance().getDigitalArsEnable(applicationContext) : ${
                    ArsSettings.getInstance().getPhoneNumber(applicationContext)
                }"
            )
            binding.digitalARSPhoneNo.text = PhoneNo
            binding.digitalARSSuccessBtn.visibility = View.VISIBLE
            binding.digitalARSSuccessBtn.setBackgroundResource(DrawableIds.co_round_gray)
            binding.digitalARSSuccessBtn.setTextColor(resources.getColor(ColorRes.black))
            binding.digitalARSSuccessBtn.text = "디지털ARS 해제하기"
        }
    }

    /**
     * Property initializers run while the activity is constructed, so this listener exists before
     * onCreate attaches it.
     */
    private val clickListener = View.OnClickListener { v -> handleClick(v) }

    // the code's SMS, from the SMS retriever (SmsReceiver), goes into the code field; a failure leaves it for typing
    private val smsListener = object : SmsReceiver.SmsListener {
        // Whatever text SmsReceiver delivers is put into the code field. That triggers the field's
        // watcher, which highlights the submit button.
        override fun onSuccess(message: String?) = binding.editTextSMSCert.setText(message)
        override fun onFailure() {}
    }

    /**
     * Unbinding, cancelling and disposing happen before super.onDestroy, so no SMS, timer tick or
     * network callback touches the binding after the activity is gone.
     */
    override fun onDestroy() {
        SmsReceiver.unbindListener()
        certTimer?.cancel()
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Compares the clicked view's id with each bound view's id and handles the first match. Any id
     * not listed is ignored.
     */
    private fun handleClick(v: View) {
        if (v.id == binding.buttonSmsCertSMSPhoneNo.id) { // sms
            Log.d(logTag, "OK.. : ${binding.editTextSmsCertSMSPhoneNo.text}")
            // The length counts the formatted text, hyphens included. An eleven-digit number shown
            // with two hyphens is 13 characters and passes; anything shorter gets the enter-number
            // toast.
            if (binding.editTextSmsCertSMSPhoneNo.text.toString().length < 13) {
                Toast.makeText(
                    this,
                    "휴대폰 번호를 입력해주세요.",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
                // Once the current number is verified, sending again is refused until the phone
                // text changes and clears certVerified.
                if (certVerified) {
                    Toast.makeText(
                        this,
                        "인증이 완료되었습니다.",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // Button Click Event 에서 최신 phoneNo 읽기
                val cleanPhoneNo =
                    binding.editTextSmsCertSMSPhoneNo.text.toString().replace("-", "")
                // Only digits go to the server; for example "010-1234-5678" is sent as
                // "01012345678".
                requestSmsCert(cleanPhoneNo)
        } else if (v.id == binding.certSmsNumberSubmit.id) {
            Log.d(logTag, "OK.. phoneNo: ${binding.editTextSmsCertSMSPhoneNo.text}")
            Log.d(logTag, "OK.. CertCode: ${binding.editTextSMSCert.text}")

            /*******************************************************************
             * sms 인증 완료 확인
             *******************************************************************/
            // return when phone is verified
            if (certVerified) {
                Toast.makeText(
                    this,
                    "인증번호 확인이 완료되었습니다.",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            // Button Click Event 에서 최신 phoneNo 읽기
            val cleanPhoneNo =
                binding.editTextSmsCertSMSPhoneNo.text.toString().replace("-", "")
            // The number is re-read from the field at click time, so it is the one now shown, not
            // necessarily the one the code was sent to.
            validateSmsCert(cleanPhoneNo, binding.editTextSMSCert.text.toString())
        } else if (v.id == binding.digitalARSSuccessBtn.id) {
            /*
             * 디지털ARS 설정 상태 체크
             */
            if (ArsSettings.getInstance().getDigitalArsEnable(applicationContext)) {
                // 사용 옵션 해제(0)
                ArsSettings.getInstance().setDigitalArsEnable(
                    this@DigitalARSSetting,
                    false,
                    pushTokenManager?.fcmPushToken
                ) { result -> onArsReleaseResult(result) }
            }else{
                /*
                 * 디지털ARS 설정
                 */
                if (certVerified == false) {
                    // 1. 휴대번호 인증여부
                    Toast.makeText(this, "휴대번호 인증을 완료해주세요", Toast.LENGTH_SHORT).show()
                    // The enable path needs a successful validateSmsCert for the current phone
                    // text first.
                    return
                }

                // Logs only whether a push token is present, not its value.
                Log.d(
                    logTag,
                    "fcmPushToken: ${if (pushTokenManager?.fcmPushToken != null) "set" else "null"}"
                )
                Log.d(
                    logTag,
                    "editTextSmsCertSMSPhoneNo: ${binding.editTextSmsCertSMSPhoneNo.text.toString().replace("-", "")}"
                )

                //사용 옵션 설정(1)
                ArsSettings.getInstance().setDigitalArsEnable(
                    this@DigitalARSSetting,
                    true,
                    binding.editTextSmsCertSMSPhoneNo.text.toString().replace("-", ""),
                    pushTokenManager?.fcmPushToken
                ) { result -> onArsEnableDone(result) }
            }
        } else if (v.id == binding.buttonArsRelease.id) {
            // ARS 해제 버튼
            if (ArsSettings.getInstance().getDigitalArsEnable(applicationContext)) {
                // Does the same release as the main button when ARS is enabled, and does nothing
                // when it is not.
                ArsSettings.getInstance().setDigitalArsEnable(
                    this@DigitalARSSetting,
                    false,
                    pushTokenManager?.fcmPushToken
                ) { result -> onArsReleaseResult(result) }
            }
        } else if (v.id == binding.textViewDigitalFragmentBack.id) {
            finish()
        }
    }

    /**
     * The ARS library reports 0 for success. On success the code inputs are replaced by the
     * finished layout, and the main button is relabelled for release.
     */
    private fun onArsEnableDone(result: Int) {
        if (result == 0) { // ARS SETTING Complete
            binding.inputPhoneNumberArea.visibility = View.GONE
            binding.buttonSmsCertSMSPhoneNo.visibility = View.GONE
            binding.smsCertSubmitArea.visibility = View.GONE
            binding.phoneFinishArea.visibility =  View.VISIBLE
            binding.digitalARSSuccessBtn.setBackgroundResource(DrawableIds.co_round_gray)
            binding.digitalARSSuccessBtn.text = "디지털ARS 해제하기"
            binding.digitalARSTitle.text = "설정된 번호"
            // Copies the formatted field text, hyphens included, into the display.
            binding.digitalARSPhoneNo.text = binding.editTextSmsCertSMSPhoneNo.text

        } else { //failed..
            // Any nonzero result leaves the layout as it was so the user can retry.
            Log.d(logTag, "Error.. WiseMobile Code: $result")
            Toast.makeText(
                this,
                "디지털ARS 설정에 실패했습니다.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * A result of 0 puts the screen back into its initial input state. Any other value only shows
     * a failure toast.
     */
    private fun onArsReleaseResult(result: Int) {
        Log.d(logTag, "result$result")
        if (result == 0) {
            Toast.makeText(this, "디지털ARS 설정을 해지했습니다.", Toast.LENGTH_SHORT).show()
            binding.inputPhoneNumberArea.visibility = View.VISIBLE
            binding.buttonSmsCertSMSPhoneNo.visibility = View.VISIBLE
            binding.phoneFinishArea.visibility = View.GONE
            binding.digitalARSSuccessBtn.setBackgroundResource(DrawableIds.co_round_gray)
            binding.digitalARSSuccessBtn.text = "디지털ARS 설정하기"
            binding.digitalARSSuccessBtn.setTextColor(resources.getColor(ColorRes.textGray))
            binding.digitalARSTitle.text = "휴대폰 번호"
            // Clearing the text fires the phone watcher, which also resets certVerified. The code
            // area stays hidden until startTimer shows it after the next send.
            binding.editTextSmsCertSMSPhoneNo.setText("")
            binding.digitalARSSuccessBtn.visibility = View.VISIBLE
            certVerified = false
            binding.buttonSmsCertSMSPhoneNo.text = "인증번호 전송"
            binding.buttonSmsCertSMSPhoneNo.setBackgroundResource(DrawableIds.login_inputbox3)
        } else {
            Toast.makeText(this, "디지털ARS 해지에 실패했습니다.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A Retrofit client is built for each call. The request runs on the io scheduler and its
     * result is delivered on the main thread, so the UI and timer can be touched in the callbacks.
     */
    private fun requestSmsCert(phoneNo: String?) {
        val baseUrl: String = AppConfig.gBaseDomain
        val retrofit =
            RetrofitProvider.getRetrofitClient(
                baseUrl, this
            )
        val apiService = retrofit.create(RxApiService::class.java)
        // The non-null assertion relies on handleClick always passing a String.
        val observable: Observable<ResponseDTO> = apiService.sendSMSCert(phoneNo!!, "088334")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposable = observable.subscribe(
            { result ->
                 Log.d(logTag, "SMS Cert result : $result")
                val code: Int = result.errCode
                val msg: String? = result.errMsg
                if (code == 0) { // Success
                    timeLeftMillis = certTimeoutMillis
                    Log.d(logTag, "OK.. : $msg")
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                    // timeLeftMillis must be set before startTimer, because startTimer reads it as
                    // the countdown length.
                    startTimer()
                } else { // Failure
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                    Log.d(logTag, "Error.. : code = $code errMsg = $msg")
                }
            },
            { e ->
                Log.d(logTag, " ERROR.. : ${e.message}")
                Toast.makeText(this, "인증번호 전송에 실패했습니다.", Toast.LENGTH_SHORT).show()
            }
        )
        // These run right after subscribe, before the server answers. So the SMS listener is bound
        // and the retriever started whether or not the send later succeeds.
        SmsReceiver.bindListener(smsListener)
        SmsRetriever.getClient(this).startSmsRetriever()
    }

    /**
     * Runs when the countdown ends without a verified code. It hides code entry, so the user must
     * send a new code to continue.
     */
    private fun onCertTimeout() {
        try {
            binding.buttonSmsCertSMSPhoneNo.text = "인증번호 전송"
            binding.smsCertSubmitArea.visibility = View.GONE
            // Restores the full 180000 ms so a later startTimer starts from 03:00.
            timeLeftMillis = certTimeoutMillis // Reset timer to 3 minutes
        } catch (e: IllegalStateException) {
            Log.d(logTag, "IllegalStateException:${e.message}")
        }
    }

    /**
     * Any existing countdown is cancelled first, so a resend never leaves two timers updating the
     * same label.
     */
    private fun startTimer() {
        Log.d(logTag, " startTimer mTimeLeft.. : $timeLeftMillis")
        if (certTimer != null) {
            certTimer?.cancel()
        }

        binding.buttonSmsCertSMSPhoneNo.text = "인증번호 재전송"
        binding.editTextSmsCertSMSPhoneNo.setBackgroundResource(DrawableIds.login_inputbox3)
        binding.buttonSmsCertSMSPhoneNo.background = getDrawable(DrawableIds.login_inputbox3)
        binding.editTextSMSCert.background = getDrawable(DrawableIds.inputbox_yellow)

        binding.smsCertSubmitArea.visibility = View.VISIBLE
        binding.certTimerCount.visibility = View.VISIBLE
        val currentTime = System.currentTimeMillis()
        // Wall-clock time at which the current countdown should end.
        timerEndMillis = currentTime + timeLeftMillis

        // Ticks every 1000 ms. Each tick stores the remaining time and redraws the label; onFinish
        // hands off to onCertTimeout.
        certTimer = object : CountDownTimer(timeLeftMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeftMillis = millisUntilFinished
                updateTimerText()
            }

            override fun onFinish() {
                timerRunning = false
                onCertTimeout()
            }
        }.start()
        timerRunning = true
    }

    private fun updateTimerText() {
        // Whole seconds are split into minutes and seconds; for example 125000 ms gives 125 s, so
        // minutes 2, seconds 5, shown as "02:05".
        val minutes = (timeLeftMillis.toInt() / 1000) / 60
        val seconds = (timeLeftMillis.toInt() / 1000) % 60

        val timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        binding.certTimerCount.text = timeLeftFormatted
        Log.d(logTag, " startTimer timeLeftFormatted.. : $timeLeftFormatted")
    }

    /**
     * Sends the cleaned number and the typed code. On errCode 0 it stops the countdown, greys out
     * the send and submit buttons, and marks the number verified; on any other code it shows the
     * server's message.
     */
    private fun validateSmsCert(phoneNo: String?, certCode: String?) {
        val baseUrl: String = AppConfig.gBaseDomain
        val retrofit =
            RetrofitProvider.getRetrofitClient(
                baseUrl, this
            )
        val apiService = retrofit.create(RxApiService::class.java)
        val observable: Observable<ResponseDTO> =
            apiService.validSMSCert(phoneNo!!, certCode!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposable = observable.subscribe(
            { result ->
                Log.d(logTag, "SMS Cert Valid result : $result")
                val code: Int = result.errCode
                val msg: String? = result.errMsg
                if (code == 0) { // Success.
                    Log.d(logTag, "OK.. : $msg")
                    // Cancelling stops onFinish from later running onCertTimeout and hiding the
                    // code area after verification.
                    certTimer?.cancel()
                    binding.certTimerCount.text = "0:00"
                    binding.certTimerCount.visibility = View.GONE
                    Toast.makeText(this, "정상 인증 되었습니다.", Toast.LENGTH_SHORT).show()

                    binding.digitalARSSuccessBtn.setBackgroundResource(DrawableIds.co_round_yellow2)
                    binding.digitalARSSuccessBtn.setTextColor(resources.getColor(ColorRes.black))

                    binding.editTextSmsCertSMSPhoneNo.setBackgroundResource(DrawableIds.login_inputbox2)
                    binding.editTextSMSCert.setBackgroundResource(DrawableIds.login_inputbox2)

                    binding.certSmsNumberSubmit.setTextColor(resources.getColor(ColorRes.textGray))
                    binding.certSmsNumberSubmit.setBackgroundResource(DrawableIds.co_round_gray)
                    binding.buttonSmsCertSMSPhoneNo.setBackgroundResource(DrawableIds.co_round_gray)
                    binding.buttonSmsCertSMSPhoneNo.setTextColor(resources.getColor(ColorRes.textGray))
                    binding.editTextSMSCert.clearFocus()

                    // This is the only place in this file where certVerified becomes true.
                    certVerified = true
                } else { // Failure
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                    Log.d(logTag, "Error.. : code = $code errMsg = $msg")
                }
            },
            { e ->
                Log.d(logTag, " ERROR.. : ${e.message}")
                Toast.makeText(this, "인증번호 확인에 실패했습니다.", Toast.LENGTH_SHORT).show()
            }
        )

    }

    /**
     * A focused phone field gets the yellow input box and the active send-button style. When focus
     * leaves, both revert, but the send button's text colour is left as set.
     */
    private fun updatePhoneFieldFocus(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            binding.buttonSmsCertSMSPhoneNo.setTextColor(resources.getColor(ColorRes.black))
            v?.setBackgroundResource(DrawableIds.inputbox_yellow)
            binding.buttonSmsCertSMSPhoneNo.setBackgroundResource(DrawableIds.cert_import_button)
        } else {
            v?.setBackgroundResource(DrawableIds.co_round_gray)
            binding.buttonSmsCertSMSPhoneNo.setBackgroundResource(DrawableIds.login_inputbox3)
        }
    }
}
