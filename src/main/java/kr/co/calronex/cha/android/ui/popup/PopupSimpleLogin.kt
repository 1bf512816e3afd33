package kr.co.calronex.cha.android.ui.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Build
import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import app.auth.LoginMode
import login.LoginPinBottomSheetFragment
import app.main.AnimResources
import app.session.SessionStore
import java.util.Calendar
import kr.co.calronex.cha.android.databinding.CoPopupsimpleloginBinding
import kr.co.calronex.cha.android.ui.login.LoginPattern

@AndroidEntryPoint
class PopupSimpleLogin : BasePopupSimpleLoginActivity() {
    private lateinit var binding: CoPopupsimpleloginBinding
    private var pushPrefs: SessionStore? = null
    private var extras: Bundle? = Bundle()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Slide Animation 설정
        overridePendingTransition(AnimResources.slide_up, AnimResources.stay)

        super.onCreate(savedInstanceState)

        // View 바인딩 객체 생성
        binding = CoPopupsimpleloginBinding.inflate(layoutInflater)

        // View 바인딩 객체 활용
        setContentView(binding.root)

        // 인텐트로 넘어온 데이터 있으면 로컬 변수에 담기
        extras = intent.extras


        pushPrefs = SessionStore(this.applicationContext)

        // 버튼에 클릭 이벤트 리스너 설정
        binding.buttonPopupSimpleLoginCancel.setOnClickListener(clickListener)
        binding.buttonPopupSimpleLoginPin.setOnClickListener(clickListener)
        binding.buttonPopupSimpleLoginPattern.setOnClickListener(clickListener)
        binding.imageButtonPopupSimpleLoginClose.setOnClickListener(clickListener)


        pushPrefs?.firstLoginYN = "N"
    }

    // 뒤로가기 버튼을 누를시 작동 되는 이벤트 핸들러 오버라이드
    override fun onBackPressed() {
        // 액티비티 종료할 것이기 때문에 super 클래스 호출하지 않는다.
        onCancelLogin()
    }


    /**
     * @Description : Activity를 종료한다.
     */
    override fun finish() {
        super.finish()
    }


    /**
     * @Description : 컴포넌트가 클릭 될 때 실행될 이벤트 핸들러
     */
    private val clickListener = View.OnClickListener {
        onButtonClick(it)
    }


    /**
     * @Description : 버튼이 클릭 될 때 실행될 이벤트 핸들러
     */
    private fun onButtonClick(v: View) {
        when (v.id) {
            // 다음에 하기
            binding.buttonPopupSimpleLoginCancel.id -> {
                onCancelLogin()
            }
            // 닫기 버튼
            binding.imageButtonPopupSimpleLoginClose.id -> {
                onCancelLogin()
            }
            // PIN 설정하기
            binding.buttonPopupSimpleLoginPin.id -> {
                openPinSetting()
            }
            // PATTERN 설정하기
            binding.buttonPopupSimpleLoginPattern.id -> {
                openPatternSetting()
            }
        }
    }


    /**
     * @Description : 간편 로그인 설정 취소하기 결과 값 리턴 후 현재 팝업 액티비티 종료
     */
    private fun onCancelLogin(){
        // 결과값 리턴 후 종료
        setResult(Activity.RESULT_OK)
        finish()

        // 현재 날짜로 마지막 액션 날짜 업데이트
        var date = Calendar.getInstance()
        pushPrefs?.simpleLoginLaterDate = date.timeInMillis
    }


    /**
     * @Description : 간편 로그인 설정 Pin 설정 화면 호출
     */
    private fun openPinSetting() {
        val bundle = Bundle()
        bundle.putString("menuTitle", "핀설정")
        bundle.putSerializable("login_request_pin_type", LoginMode.REGISTER_PIN)

        val bottomSheet = LoginPinBottomSheetFragment().apply {
            arguments = bundle
        }
        //다 끝나고 PIN번호 등록 콜백
        bottomSheet.setPinRegisterCallback {
            //결과값 리턴으로 보내서 팝업 액티비티 종료 처리
            setResult(Activity.RESULT_OK)
            finish()
        }
        bottomSheet.show(supportFragmentManager, "")
    }


    /**
     * @Description : 간편 로그인 설정 패턴 설정 화면 호출
     */
    private fun openPatternSetting(){
        // Intent로 전달할 데이터 담을 Bundle 객체 생성
        val bundle = Bundle()
        bundle.putString("menuTitle","패턴설정")

        // Intent 객체 생성 및 번들 데이터 설정
        val intent = Intent( this, LoginPattern::class.java).apply {
            putExtras(bundle)
            addFlags(FLAG_ACTIVITY_CLEAR_TOP)
        }

        // 패턴 설정 화면으로 이동, 해당 작업의 결과를 처리하기 위해 Result 처리하여 설정 시작
        startActivityForResult(intent, 100)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    // 패턴 설정 관련 결과 처리
                    100 -> {
                        // Result 처리하여 작업 처리함
                        // 현재 액티비티 종료
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                }
            }
        }
    }


    @SuppressLint("SourceLockedOrientationActivity")
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation)
        }
    }
}
