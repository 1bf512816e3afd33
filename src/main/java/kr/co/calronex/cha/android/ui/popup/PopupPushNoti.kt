package kr.co.calronex.cha.android.ui.popup

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.session.ParamBuilder
import app.session.AppConfig
import app.session.RetrofitProvider
import app.session.SessionStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.TypeCastException
import kr.co.calronex.cha.android.crypto.ResultDTO
import kr.co.calronex.cha.android.databinding.CoPopuppushnotiBinding
import kr.co.calronex.cha.android.system.RxApiService
import app.main.AnimResources

/*
    기능 : 팝업 - 푸시 알림 수신 동의 팝업
 */
class PopupPushNoti : AppCompatActivity() {
    /*
        모듈 선언부
        tag : 로그 태그
        pushPrefs : Preference 모듈
        extras : Intent로 넘어온 번들 Activity에서 한번 가져온 번들 객체 저장하는 변수
        binding : 레이아웃 binding 객체
     */
    private val tag = "PopupPushNoti"
    private var pushPrefs: SessionStore? = null
    private var extras: Bundle? = Bundle()

    private val permissionRequestCode = 900

    private lateinit var binding: CoPopuppushnotiBinding

    /*
        override method start
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        // Slide Animation 설정
        overridePendingTransition(AnimResources.slide_up, AnimResources.stay)

        super.onCreate(savedInstanceState)

        // View 바인딩 객체 생성
        binding = CoPopuppushnotiBinding.inflate(layoutInflater)

        // View 바인딩 객체 활용
        setContentView(binding.root)

        // 인텐트로 넘어온 데이터 있으면 로컬 변수에 담기
        pushPrefs = SessionStore(this.applicationContext)
        extras = intent.extras


        // 버튼에 클릭 이벤트 리스너 설정
        binding.buttonPopupPushNotiCancel.setOnClickListener(clickListener)
        binding.buttonPopupPushNotiConfirm.setOnClickListener(clickListener)
        binding.imageButtonPopupPushNotiClose.setOnClickListener(clickListener)

        //android 13 이상에서 푸시 권한 설정이 없을 경우
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED){
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), permissionRequestCode)
            }
        }

        // 윈도우 인셋 설정
        AppConfig.configureWindowInsets(window)
    }


    /**
     * @Description : Activity를 종료한다.
     */
    override fun finish() {
        super.finish()
    }


    // 뒤로가기 버튼을 누를시 작동 되는 이벤트 핸들러 오버라이드
    override fun onBackPressed() {
        // 액티비티 종료할 것이기 때문에 super 클래스 호출하지 않는다.
        onCancelAgree()
    }


    /**
     * 컴포넌트가 클릭 될 때 실행될 이벤트 핸들러
     */
    private val clickListener = View.OnClickListener {
        onButtonClick(it)
    }



    /**
     * @Description : 버튼이 클릭 될 때 실행될 이벤트 핸들러
     */
    private fun onButtonClick(v: View) {
        when (v.id) {
            // 취소 버튼
            binding.buttonPopupPushNotiCancel.id -> {
                onCancelAgree()
            }
            // 확인 버튼
            binding.buttonPopupPushNotiConfirm.id -> {
                onConfirmAgree()
            }
            // 닫기 버튼
            binding.imageButtonPopupPushNotiClose.id -> {
                onCancelAgree()
            }

        }
    }

    fun getTime(): String {
        val now = System.currentTimeMillis()
        val date = Date(now)
        val sdfNow = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val time: String = sdfNow.format(date)
        return time
    }

    var disposable: Disposable? = null


    /**
     * @Description : 푸시 설정 관련 메소드
     */
    private fun updatePushAgree(push_agree:String){
        try {
            val retrofit_setting = RetrofitProvider.getRetrofitClient(AppConfig.gBaseDomain, this)
            val api = retrofit_setting.create(RxApiService::class.java)

            // API 호출
            val observable = api.setPushAgreeYn(ParamBuilder.setPushAgreeYn(this,push_agree))

            disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    // 서버에서 받은 결과 처리
                    { result: ResultDTO ->
                        val message = "result : "+result
                        val retCode = result.errorCode
                        if( retCode == "0" ){
                        }
                    },
                    // 서버에서 에러 반환 되었을 경우 처리
                    { error: Throwable ->
                        val message = error.message
                    }
                )

        } catch (e: IllegalStateException) {
            val message = "IllegalStateException:" + e.message
        } catch (e: IllegalArgumentException) {
            val message = "IllegalArgumentException:" + e.message
        } catch (e: TypeCastException) {
            val message = "TypeCastException:" + e.message
        } catch (e: Exception) {
            val message = "Exception:" + e.message
        }


    }


    /*
        푸시 동의 거부
     */
    private fun onCancelAgree() {
        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd")
        val cal: Calendar = Calendar.getInstance()


        "cancelDay :" + dateFormat.format(cal.time)


        pushPrefs?.pushAgreeDay = dateFormat.format(cal.time).toString()

        pushPrefs?.pushAgreeYN = "N"
        pushPrefs?.pushServiceYN = "N"
        pushPrefs?.pushBenefitYN = "N"
        pushPrefs?.pushNewCar = "N"
        pushPrefs?.pushSubScribeYN = "N"

        pushPrefs?.pushAgreeDay

        updatePushAgree("N")

        Toast.makeText(this, "알림수신 거부 " + getTime(), Toast.LENGTH_LONG).show()

        setResult(RESULT_OK)
        finish()
    }

    private fun onConfirmAgree() {

        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd")
        val cal: Calendar = Calendar.getInstance()

        "agreeDay :" + dateFormat.format(cal.time)

        pushPrefs?.pushAgreeDay = dateFormat.format(cal.time).toString()

        pushPrefs?.pushAgreeYN = "Y"
        pushPrefs?.pushServiceYN = "Y"
        pushPrefs?.pushBenefitYN = "Y"
        pushPrefs?.pushNewCar = "Y"
        pushPrefs?.pushSubScribeYN = "Y"

        updatePushAgree("Y")

        Toast.makeText(this, "알림수신 처리완료 " + getTime(), Toast.LENGTH_LONG).show()

        setResult(RESULT_OK)
        finish()
    }
}
