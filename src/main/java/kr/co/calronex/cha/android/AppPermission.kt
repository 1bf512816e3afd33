/*
 * Shows a permission guide screen and hands control back to the activity that launched it.
 * onCreate inflates the binding, attaches the button listener, bolds the first few characters of
 * four text views and adjusts the window insets. Pressing the next button returns RESULT_OK with
 * an empty-extras intent and closes the screen. The back key opens a yes/no dialog whose handler
 * may exit the app.
 */
package kr.co.calronex.cha.android

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.session.AppConfig
import app.session.CommonUtils2
import com.igaworks.IgawCommon
import kr.co.calronex.cha.android.databinding.MnApppermissionBinding

/**
 * 앱 권한 다이어로그 안내화면
 */
class AppPermission : AppCompatActivity() {
    private val tag = "AppPermission"
    /**
     * Assigned in onCreate before the listener is attached, so the listener only reads it once it
     * is initialized.
     */
    private lateinit var binding: MnApppermissionBinding

    /**
     * 권한 안내화면 버튼 이벤트
     */
    private val nextClickListener = View.OnClickListener { view ->

        val id = view.id
        // Only views whose id matches the next button react; any other view given this listener
        // does nothing.
        if(id == binding.buttonAppPermissionNext.id) {

            // 결과로 전달할 빈 번들
            val extras: Bundle = Bundle()

            //인텐트 생성
            val intent: Intent = Intent()

            // bundle에 결과를 저장할 뒤 인텐트로 전달
            intent.putExtras(extras)
            // The result must be set before finish so the caller receives RESULT_OK.
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 초기화
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 레이아웃 변수 인스턴스화
        binding = MnApppermissionBinding.inflate(layoutInflater)

        // 레이아웃 설정
        setContentView(binding.root)

        // 콜백 메서드 등록
        binding.buttonAppPermissionNext.setOnClickListener(nextClickListener)

        // 각 텍스트의 앞부분을 Bold 처리
        val mainText = SpannableStringBuilder(binding.subMainTextView.text.toString())
        val boldSpan = StyleSpan(Typeface.BOLD)
        // The end index counts characters, so the first 12 are bold; if the text is shorter than
        // that, setSpan throws IndexOutOfBoundsException.
        mainText.setSpan(boldSpan, 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.subMainTextView.text = mainText

        val diskText = SpannableStringBuilder(binding.tvDisk1.text.toString())
        diskText.setSpan(boldSpan, 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvDisk1.text = diskText

        val cameraText = SpannableStringBuilder(binding.tvCamera1.text.toString())
        cameraText.setSpan(boldSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvCamera1.text = cameraText

        val pushText = SpannableStringBuilder(binding.tvPush1.text.toString())
        pushText.setSpan(boldSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvPush1.text = pushText

        val titlebarView1 = window
        //하단 메뉴바를 가리지 않게 설정
        AppConfig.configureWindowInsets(titlebarView1)
    }

    /**
     * 이전 / 뒤로 가기 버튼 이벤트
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key is intercepted; all other keys keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event)
        val mHandler: Handler
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Tracking and app exit run only for a positive arg1; any other value leaves the
                // screen open.
                if (msg.arg1 > 0) {

                    IgawCommon.protectSessionTracking(this@AppPermission)
                    AppConfig.ExitApp(this@AppPermission)


                }
            }
        }
        val exitMSG: String = "종료합니다.\n사용해 주셔서 감사합니다."
        val Title: String = "카마켓"
        val yesButton: String = "확인"
        val noButton: String = "취소"

        CommonUtils2.showYesNoDialog(
            exitMSG,
            Title,
            this,
            yesButton,
            noButton,
            mHandler
        )
        // Returning true consumes the back press, so the activity is not finished by default and
        // the dialog decides what happens.
        return true
    }
}
