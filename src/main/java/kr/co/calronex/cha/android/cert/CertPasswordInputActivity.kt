/*
 * Collects a certificate password through a secure on-screen keypad, then either imports a PKCS#12
 * certificate or signs a nonce with a certificate already in the store. The launching intent picks
 * the mode: a CERT_BYTE payload means import, otherwise CURRENT_POSITION selects a stored
 * certificate whose details are shown. A touch on the password field goes through isKeypadTouch
 * and showTransKeyPad to a delayed keypad display. The keypad listener's done callback turns the
 * encrypted input into passwords. Results are left in static fields on KBCApplication before the
 * activity finishes, while most failures show a dialog and keep the screen open for another try.
 */
package kr.co.calronex.cha.android.cert

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.icu.util.Calendar
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.Toast

import com.quarira.transkey.ITransKeyActionListener
import com.quarira.transkey.TransKeyCtrl
import com.bradezo.delfino.android.WCertStore
import com.bradezo.delfino.android.WCertificate
import com.bradezo.delfino.android.WCryptoException
import com.bradezo.delfino.android.WPasswordGenerator
import com.bradezo.delfino.android.WSign
import com.bradezo.delfino.android.constants.WCertStoreType
import com.bradezo.delfino.android.constants.WErrorCode
import com.bradezo.skeypad.WSecureKeyPadException
import com.bradezo.skeypad.raon.TransKeySecureKeyPad

import app.session.CommonUtils2

import java.io.IOException
import java.text.ParseException

import kr.co.calronex.cha.android.common.KBCApplication
import kr.co.calronex.cha.android.databinding.ActivityPasswordInputBinding

import app.login.TransKeyIntents

import app.main.StringRes
import app.main.ViewIds

import app.cert.CertUtil
import app.cert.DateFormats

class CertPasswordInputActivity : Activity() {
    private lateinit var binding: ActivityPasswordInputBinding
    private var job: String? = null
    /**
     * A non-null value selects import mode, both in onCreate and in the keypad's done callback.
     */
    private var certBytes: ByteArray? = null
    private var keypad: TransKeyCtrl? = null
    /**
     * Set to true by a qualifying touch and back to false by the keypad's cancel and done
     * callbacks.
     */
    private var keypadVisible = false
    private val tag = CertPasswordInputActivity::class.java.simpleName
    private var placeholder = ""
    /**
     * The challenge signed in signing mode. It is empty when the intent carries no NONCE extra.
     */
    private var nonce = ""
    /**
     * Copied unchanged into KBCApplication.certPostAddress after a successful signature.
     */
    private var url = ""

    /**
     * Only the back button id reacts. Any other view routed here is ignored.
     */
    inner class BackClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                ViewIds.bt_cert_back -> finish()
            }
        }
    }

    /**
     * Focus has to land on the password field before showKeypad so that the keypad input is tied
     * to that field.
     */
    private fun focusAndShowKeypad(activity: CertPasswordInputActivity) {
        activity.binding.editText.requestFocus()
        activity.keypad?.showKeypad(5)
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    private fun showConfirmDialog(msg: String) {
        val msgHandler = ConfirmHandler()
        CommonUtils2.confrimMessageDialog(msg, getString(StringRes.app_name), this, "확인", msgHandler)
    }

    /**
     * The dialog's result is dropped, so after an error the activity stays open and the user can
     * enter the password again.
     */
    class ConfirmHandler : Handler() {
        // 확인 버튼 결과는 처리하지 않음
        override fun handleMessage(msg: Message) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasswordInputBinding.inflate(layoutInflater)
        setContentView(binding.root)

        job = intent.getStringExtra("JOB")

        nonce = intent.getStringExtra("NONCE") ?: ""
        url = intent.getStringExtra("URL") ?: ""
        certBytes = intent.getByteArrayExtra("CERT_BYTE")

        //UI 요소 초기화
        binding.certItemLayout.visibility = View.GONE

        //UI 요소에 이벤트 핸들러 설정
        binding.btCertBack.setOnClickListener(BackClickListener())

        // 키패드 설정
        setupKeypad()

        // Only signing mode shows certificate details. In import mode the layout hidden above
        // stays gone.
        if (certBytes == null) {
            showCertificate()
        }
    }

    private fun showCertificate() {
        binding.certItemLayout.visibility = View.VISIBLE
        try {
            // -1 is passed on unchanged when the launching intent has no position extra.
            val currentPosition = intent.getIntExtra("CURRENT_POSITION", -1)
            val certID = CertUtil.getCurrentWCertID(currentPosition)
            val certificate = certID.wCertificate

            fillCeritificateView(certificate)
        } catch (e: WCryptoException) {
            CertUtil.showError(this, "WCryptoException 처리요망", e)
            "Exception :" + e
        } catch (e: IOException) {
            CertUtil.showError(this, "IOException 처리요망", e)
            "Exception :" + e
        }
    }

    private fun setupKeypad() {
        // Touches on the password field are routed to isKeypadTouch, which decides whether the
        // secure keypad opens.
        binding.editText.setOnTouchListener { v, event -> isKeypadTouch(this@CertPasswordInputActivity, v, event) }

        try {
            keypad = TransKeyCtrl(this@CertPasswordInputActivity).apply {
                setReArrangeKeapad(true)
            }
            val transkeyIntent = TransKeyIntents.createIntent(
                applicationContext, 5, 4, "비밀번호",
                "", 20, "", 0, "", 0, 50, false
            )

            // Binds the keypad control to this layout's container, the target field, the scroll
            // and key views, and the clear-all button.
            this@CertPasswordInputActivity.keypad?.init(transkeyIntent,
                this@CertPasswordInputActivity.findViewById<FrameLayout>(ViewIds.keypadContainer),
                findViewById<EditText>(ViewIds.editText), findViewById<HorizontalScrollView>(ViewIds.keyscroll),
                findViewById(ViewIds.keylayout), findViewById<ImageButton>(ViewIds.clearall),
                findViewById(ViewIds.keypadBallon), null
            )

            keypad?.setTransKeyListener(object : ITransKeyActionListener {
                // Clears whatever was typed, so a later done never sees leftover input.
                override fun cancel(intent: Intent?) {
                    keypadVisible = false
                    keypad?.ClearAllData()
                }

                override fun done(intent: Intent?) {
                    keypadVisible = false
                    // With no result intent, or with zero entered characters below, the keypad
                    // simply closes and nothing is imported or signed.
                    if (intent == null) return

                    // 암호화된 키패드 데이터 추출
                    val cipherData = intent.getStringExtra("mTK_cipherDataExPadding")
                    val secureKey = intent.getByteArrayExtra("mTK_secureKey")
                    val dataLength = intent.getIntExtra("mTK_dataLength", 0)

                    if (dataLength == 0) return

                    // SecureKeyPad 생성

                    val secureKeyPad = TransKeySecureKeyPad(secureKey, cipherData, dataLength)
                    try {
                        val passwordGenerator = WPasswordGenerator()
                        // Two passwords come from the same keypad input: the first protects the
                        // key inside the store, and the second opens the PKCS#12 data.
                        val password = passwordGenerator.create(secureKeyPad.password)  // 일반 비밀번호
                        val pkcs12Password = passwordGenerator.createPKCS12Password(secureKeyPad.password)  // PKCS12 비밀번호
                        val certStore = WCertStore.getInstance(WCertStoreType.IN_APP)
                        val pkcs12Data = certBytes
                        if (pkcs12Data != null) {
                                try {
                                    // In import mode the certificate bytes are decrypted with the
                                    // PKCS#12 password and stored under the regular password. Only
                                    // a successful import sets the flag and finishes.
                                    certStore.importPKCS12(pkcs12Data, pkcs12Password, password)
                                    showToast("공동인증서를 성공적으로 가져왔습니다")
                                    KBCApplication.certImporting = true
                                    finish()
                                } catch (e: WCryptoException) {
                                    // Each store error code gets its own message. Any other code
                                    // falls through to the generic one.
                                    if (e.errorCode == WErrorCode.WERR_PASSWORD_INCORRECT) {
                                        // 비밀번호를 정확히 입력 해달라는 메시지
                                        showConfirmDialog("공동인증서 비밀번호를 정확히 입력해주세요")
                                    } else if (e.errorCode == WErrorCode.WERR_FILE_WRITE_FAIL) {
                                        // pfx 파일을 local 저장소에 쓰는데 실패를 알리는 메시지
                                        showConfirmDialog("공동인증서를 로컬 저장소에 쓰는데 실패하였습니다")
                                    } else {
                                        // 범위 밖의 에러가 발생했다는 메시지
                                        showConfirmDialog("알수 없는 오류가 발생했습니다")
                                    }
                                }
                        } else {
                            // Signing mode looks up the same stored certificate that
                            // showCertificate displayed, using the same position extra.
                            val certID = CertUtil.getCurrentWCertID(
                                this@CertPasswordInputActivity.intent.getIntExtra("CURRENT_POSITION", -1)
                            )
                            // The password is checked first, so a wrong entry gets the retry
                            // dialog instead of reaching the signing call.
                            if (certStore.checkPassword(certID, password)) {
                                val sign = WSign.multiSignForMyData(certID, password, nonce)
                                val postAddress = url
                                val certificate = certID.wCertificate

                                // 주의!! Subject에 인증서 사용자의 대한 정보가 있으므로 보안 이슈가 발생할 수 있습니다.
                                KBCApplication.certOrg = certificate.getSubjectValue("O")

                                // The results are stored before finish(), so they are already in
                                // place when this screen closes.
                                KBCApplication.certSigned = sign!!
                                KBCApplication.certPostAddress = postAddress

                                finish()
                            } else {
                                // 비밀번호를 정확히 입력 해달라는 메시지
                                showConfirmDialog("공동인증서 비밀번호를 정확히 입력해주세요")
                            }
                        }
                    } catch (e: WCryptoException) {
                        // A crypto failure anywhere outside the import block is reported as a
                        // wrong password.
                        tag.toString() + "Exception :" + e
                        // 비밀번호를 정확히 입력 해달라는 메시지
                        showConfirmDialog("공동인증서 비밀번호를 정확히 입력해주세요")
                    } catch (e: WSecureKeyPadException) {
                        tag.toString() + "Exception :" + e.message
                    } catch (e: Exception) {
                        // 범위 밖의 에러가 발생했다는 메시지
                        showConfirmDialog("알수 없는 오류가 발생했습니다")
                    }
                }
            })
        } catch (e: SecurityException) {
            "보안 예외: " + e.message
        } catch (e: IllegalStateException) {
            "잘못된 상태 예외: " + e.message
        } catch (e: IllegalArgumentException) {
            "잘못된 인자 예외: " + e.message
        } catch (e: RuntimeException) {
            "런타임 예외: " + e.message
        } catch (t: Throwable) {
            "예기치 않은 오류: " + t.message
        }
    }

    /**
     * Reacts only to action 0, the touch-down, on the key layout, the scroll view or the password
     * field, and only when the view has no tag or its tag is 0. Returning true consumes the event,
     * so the field's normal touch handling does not run. Every other touch returns false and
     * passes through.
     */
    private fun isKeypadTouch(activity: CertPasswordInputActivity, v: View, event: MotionEvent): Boolean {
        val vId = v.id
        var vType = 0
        if (v.tag != null) {
            vType = v.tag as Int
        }
        if (event.action == 0
            && (vId == ViewIds.keylayout && vType == 0 ||
                    vId == ViewIds.keyscroll && vType == 0 ||
                    vId == ViewIds.editText && vType == 0)
        ) {
            activity.showTransKeyPad()
            activity.keypadVisible = true

            return true
        }
        return false
    }

    /**
     * With a null certificate the text views keep whatever they held before. Otherwise the view
     * shows the subject CN and the Korean issuer and policy names.
     */
    fun fillCeritificateView(certificate: WCertificate?) {
        if (certificate == null) return
        val subjectName = certificate.getSubjectValue("CN")
        val issuerNameKr = certificate.getIssuerName("ko")
        val policyNameKr = certificate.getPolicyName("ko")

        binding.subjectTextView.text = subjectName
        binding.issuerTextView.text = issuerNameKr
        binding.issuerTypeTextView.text = policyNameKr


        val formatter = DateFormats.createDateFormat("yyyy.MM.dd")
        val cal2 = Calendar.getInstance() //현재 날자

        val cal1 = Calendar.getInstance() //세팅 날자
        try {
            // If parsing fails, cal1 keeps the current time.
            cal1.time = formatter.parse(CertUtil.get_yyyyMMdd(certificate.getNotAfter()))
        } catch (e: ParseException) {
            "Exception :" + e
        }
        // The current date moves 30 days ahead and is compared with the expiry date. For a
        // certificate expiring in 10 days, today plus 30 is not before expiry, so the else branch
        // paints both labels red.
        cal2.add(Calendar.DATE, +30)
        if (cal2 .before(cal1.time)!!) { //현재날자가 case 30일 이전이면... 만료전
            binding.endDayTextView.text = CertUtil.get_yyyyMMdd(certificate.getNotAfter())

        } else { //현재날자가 case 30일 경과이면... 만료후
            binding.endDayTextView.text = CertUtil.get_yyyyMMdd(certificate.getNotAfter())
            binding.endDayTextView.setTextColor(Color.parseColor("#ff0000"))
            binding.endTextView.setTextColor(Color.parseColor("#ff0000"))
        }

    }

    /**
     * Takes a View argument, the shape used for a layout onClick handler. It hands completion over
     * to the keypad control.
     */
    fun ok(v: View?) {
        keypad?.done()
    }

    override fun onResume() {
        super.onResume()
        // Reopens the keypad every time the activity returns to the foreground, including the
        // first start after onCreate.
        keypad?.showKeypad(5)
    }

    /**
     * Handler() uses the calling thread's looper, which is the UI thread for a touch event. The
     * 100 ms delay lets the current touch finish before focus and the keypad are applied.
     */
    fun showTransKeyPad() {
        val activity = this
        Handler().postDelayed({ focusAndShowKeypad(activity)}, 100)
    }
}
