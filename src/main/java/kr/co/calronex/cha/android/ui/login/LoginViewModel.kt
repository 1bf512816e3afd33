package kr.co.calronex.cha.android.ui.login

import androidx.lifecycle.ViewModel
import app.auth3.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 로그인 화면용 ViewModel.
 *
 * - PIN 로그인 호출 ([loginWithPin])
 *
 * RxJava 의 로그인 체인:
 * ```kotlin
 * loginWithPin(pin, code, login=true, keepLogin)
 * ```
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val auth: AuthRepository
) : ViewModel() {

    /** 로그인 오류 팝업 노출 */
    private val _showLoginErrorDialog = MutableStateFlow<Boolean?>(null)
    val showLoginErrorDialog: StateFlow<Boolean?> = _showLoginErrorDialog.asStateFlow()

    /** PIN 오류 시 열어야 할 강제 URL */
    private val _pinErrorOpenUrl = MutableStateFlow<String?>(null)
    val pinErrorOpenUrl: StateFlow<String?> = _pinErrorOpenUrl.asStateFlow()

    /** PIN 재시도 여부. */
    private val _pinErrorShowRetry = MutableStateFlow<Boolean?>(null)
    val pinErrorShowRetry: StateFlow<Boolean?> = _pinErrorShowRetry.asStateFlow()

    /** 로그인 성공 후 다음 액션 신호 */
    // 로그인 성공 했을 때
    private val _loginSuccessDoNextAction = MutableStateFlow<Unit?>(null)
    val loginSuccessDoNextAction: StateFlow<Unit?> = _loginSuccessDoNextAction.asStateFlow()

    private val disposables = CompositeDisposable()

    // 변수 초기화를 위한 함수
    fun clearResult() {
        _showLoginErrorDialog.value = null
        _pinErrorOpenUrl.value = null
        _pinErrorShowRetry.value = null
        _loginSuccessDoNextAction.value = null
    }

    // PIN 로그인 요청
    fun loginWithPin(pinData: String, memberCode: String, keepLogin: Boolean) {
        auth.loginWithPin(pinData, memberCode, true, keepLogin)
            .subscribeOn(Schedulers.io()) // 백그라운드에서 작업

            // 결과는 메인 스레드(UI 스레드)에서 처리
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    val jsonObject = result.first
                    val dto = result.second
                    if (jsonObject) {
                        // 로그인 성공
                        _loginSuccessDoNextAction.value = Unit
                    } else {
                        if (dto != null) {
                            // 로그인 실패, pin 오류
                            val forceUrlYn = dto.mapData["forceUrlYn"].asString
                            if (forceUrlYn == "N") {
                                _pinErrorShowRetry.value = true
                            } else if (forceUrlYn == "Y") {
                                val forceUrl = dto.mapData["forceUrl"].asString
                                if (forceUrl!!.isNotEmpty()) {
                                    _pinErrorOpenUrl.value = forceUrl
                                }
                            }
                        }
                    }
                },
                { error ->
                    // 로그인 실패
                    _showLoginErrorDialog.value = true
                }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
