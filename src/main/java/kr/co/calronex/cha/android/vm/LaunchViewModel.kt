/*
 * Runs the launch screen's startup checks and login. initCheck records the base domain, can start
 * a two-step token issue from a UUID, and runs the JaltaTix app check on the IO dispatcher, which
 * fills the session's xas values. Each outcome is written to a private MutableStateFlow, exposed
 * read-only, and the Event flows turn it into the non-null values the screen collects. login
 * builds a LoginRequest from the session and settings. sendLoginRequest then sets forceToMain,
 * after a push-tip registration when that is required; repository failures are written to error
 * rather than thrown.
 */
package kr.co.calronex.cha.android.vm

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.main.StringRes
import app.security.JaltaTixStatus
import app.session.AppConfig
import app.session.SessionStore
import app.webview.AuthRepository
import com.ixvivia.jaltatix.android.JaltaTix
import com.ixvivia.jaltatix.android.JaltaTixException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kr.co.calronex.cha.android.network.data.request.LoginRequest
import kr.co.calronex.cha.android.network.data.request.LoginRequestData
import kr.co.calronex.cha.android.network.data.request.PushTipRequest
import kr.co.calronex.cha.android.network.data.request.PushTipRequestData
import kr.co.calronex.cha.android.ui.data.ServerParking

@HiltViewModel
class LaunchViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val sessionManager: SessionStore,
) : ViewModel() {

    /**
     * Value that forceToMain carries after a login. FAIL_AUTH is set for any non-empty server
     * errorCode, and SUCCESS is set once login, and push-tip registration if required, succeeds.
     */
    enum class LoginResult(val code: String, val message: String) {
        FAIL_AUTH("1002", "2차 인증 실패"),
        SUCCESS("", ""),
    }

    private val tag = LaunchViewModel::class.java.simpleName

    /**
     * Set by either initCheck overload just before checkJaltaTix; in release builds checkJaltaTix
     * reports status 9999 if it is still null.
     */
    private var jaltaTix: JaltaTix? = null

    private val _baseDomain = MutableStateFlow("")
    val baseDomain = _baseDomain.asStateFlow()

    private val _appParking = MutableStateFlow<Boolean?>(null)
    val appParking = _appParking.asStateFlow()

    private val _serverParkingData = MutableStateFlow<ServerParking?>(null)
    val serverParkingData = _serverParkingData.asStateFlow()

    private val _newToken = MutableStateFlow<String?>(null)
    val newToken = _newToken.asStateFlow()

    private val _jaltaTixResult = MutableStateFlow<JaltaTixStatus?>(null)
    val jaltaTixResult = _jaltaTixResult.asStateFlow()

    private val _error = MutableStateFlow<Throwable?>(null)
    val error = _error.asStateFlow()

    private val _userAgentString = MutableStateFlow<String?>(null)
    val userAgentString = _userAgentString.asStateFlow()

    /**
     * As a StateFlow it drops repeated equal values, so setting SUCCESS a second time does not
     * emit again to appForceToMainEvent.
     */
    private val _forceToMain = MutableStateFlow<LoginResult?>(null)
    val forceToMain = _forceToMain.asStateFlow()

    private val _pushTipRequired = MutableStateFlow(false)
    /**
     * Read only by sendLoginRequest through firstOrNull. A StateFlow always holds a value, so that
     * read returns the current flag without waiting.
     */
    private val pushTipRequired = _pushTipRequired.asStateFlow()

    // What LaunchActivity collects: the states above once set, in the pairs it reads.
    val appParkingEvent = appParking.filterNotNull().map { it to serverParkingData.value }
    /**
     * Pairs the passed flag with the whole status, so a failure still carries its code and message
     * to the collector.
     */
    val jaltaTixResultEvent = jaltaTixResult.filterNotNull().map { it.isPassed to it }
    /**
     * The code part is only non-null when the error is a JaltaTixException; any other Throwable
     * gives null paired with its message.
     */
    val appErrorEvent = error.filterNotNull().map { (it as? JaltaTixException)?.errorCode?.toString() to it.message }
    val newAppLoginTokenResultEvent = newToken.filterNotNull()
    val appForceToMainEvent = forceToMain.filterNotNull()

    /** A passed integrity check; its session values are already kept by checkJaltaTix. */
    fun appKindrilResult(status: JaltaTixStatus) {
        Log.d(tag, "jaltaTix passed ${status.code}")
    }

    fun updateAppParkingData(serverParking: ServerParking) {
        _serverParkingData.update { serverParking }
    }

    fun updateAppParkingStatus(appParking: Boolean) {
        _appParking.update { appParking }
    }

    fun initCheck(
        userUUID: String,
        context: Context
    ) {
        // Copies the current AppConfig value at call time; later changes to AppConfig are not
        // picked up.
        _baseDomain.update { AppConfig.gBaseDomain }

        // Token issue and the JaltaTix check run in separate coroutines, so their results can
        // arrive in either order.
        issueTokenWithUuid(userUUID)
        jaltaTix = JaltaTix.getInstance(context)
        checkJaltaTix(context.getString(StringRes.jaltatix_new_domain))
    }

    /**
     * Same JaltaTix check as the other overload, but without the base domain update or token
     * issue.
     */
    fun initCheck(
        context: Context
    ) {
        jaltaTix = JaltaTix.getInstance(context)
        checkJaltaTix(context.getString(StringRes.jaltatix_new_domain))
    }

    /** aisUrl: the inspect server, the app's setting that the login screens' check also reads. */
    private fun checkJaltaTix(aisUrl: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (AppConfig.storeRelease) {
                if (jaltaTix == null) {
                    _jaltaTixResult.update { JaltaTixStatus("9999", "JaltaTix is not initialized", false) }
                    return@launch
                }
                try {
                    val jaltaTixStatus = jaltaTix?.authenticateApp(
                        aisUrl,
                        30000,
                        JaltaTix.b_2.BOOT_STATE
                    )

                    // Only a non-null status counts as passed. The session id and token go into
                    // sessionManager before the result is published, so collectors of
                    // jaltaTixResultEvent can already read them.
                    if (jaltaTixStatus != null) {
                        sessionManager.xasSession = jaltaTix?.sessionId
                        sessionManager.xasToken = jaltaTix?.token
                        _jaltaTixResult.update { JaltaTixStatus("0000", "", true) }
                    } else {
                        // A null status is reported as a failure with an empty code and message.
                        _jaltaTixResult.update { JaltaTixStatus("", "", false) }
                    }
                } catch (exception: JaltaTixException) {
                    Log.e(tag, "JaltaTixException ${exception.stackTraceToString()}")
                    // Library exceptions keep their own error code and message; any other
                    // Exception is caught below with an empty code.
                    _jaltaTixResult.update {
                        JaltaTixStatus(exception.errorCode.toString(), exception.errorMessage, false)
                    }
                } catch (exception: Exception) {
                    Log.e(tag, "JaltaTixException others ${exception.stackTraceToString()}")
                    _jaltaTixResult.update { JaltaTixStatus("", exception.message ?: "", false) }
                }
            } else {
                // Non-release builds skip the JaltaTix check and use fixed session values.
                sessionManager.xasSession = "SampleMotors"
                sessionManager.xasToken = "SampleMotors"
                _jaltaTixResult.update { JaltaTixStatus("0000", "", true) }
            }
        }
    }

    fun setUserAgentString(userAgent: String) {
        _userAgentString.update { userAgent }
    }

    /**
     * Returns a Deferred holding a Result, so awaiting it does not throw on failure. A failure is
     * also written to error for the screen.
     */
    private fun issueTokenAsync(userUUID: String) = viewModelScope.async(Dispatchers.IO) {
        runCatching { authRepository.issueToken(userUUID) }
            .onSuccess {
                Log.d(tag, "tokenIssue code ${it.mapData.cert.code}")
            }
            .onFailure { exception ->
                _error.update { exception }
                Log.e(tag, "issueTokenWithUserCode ${exception.stackTraceToString()}")
            }
    }

    private fun issueTokenWithUserCode(
        userUUID: String,
        code: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { authRepository.issueTokenWithUserCode(userUUID, code) }
                .onSuccess {
                    // The code is stored as restToken before newToken emits, so collectors of
                    // newAppLoginTokenResultEvent find it already in the session.
                    sessionManager.restToken = it.mapData.cert.code
                    _newToken.update { _ -> it.mapData.cert.code }
                }
                .onFailure { exception ->
                    _error.update { exception }
                    Log.e(tag, "issueTokenWithUserCode ${exception.stackTraceToString()}")
                }
        }
    }

    private fun issueTokenWithUuid(userUUID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The second call uses the code from the first response. If the first call failed, or
            // any part of mapData.cert.code is null, no second call is made.
            val tokenResult = issueTokenAsync(userUUID).await()
            tokenResult.getOrNull()?.mapData?.cert?.code?.let {
                issueTokenWithUserCode(userUUID, it)
            }
        }
    }

    fun login(
        id: String, loginPass: String, gbnCode: String, saveId: Boolean
    ) {
        // Starts from eleven empty fields. Release builds take the xas session and token left by
        // checkJaltaTix; other builds send the current userAgentString value as tokenXas instead.
        val data = LoginRequestData(
            "", "", "", "", "", "", "", "", "", "", ""
        ).run {
            if (AppConfig.storeRelease) {
                copy(sessionIdXas = sessionManager.xasSession, tokenXas = sessionManager.xasToken)
            } else {
                copy(tokenXas = userAgentString.value)
            }
        }
        // autoLoginYn follows saveId. autoLoginCheck is Y only when autoLoginButtonYn is exactly
        // true, so null gives N.
        val request = LoginRequest(
            data.copy(
                loginId = id, loginPass = loginPass,
                memberGbnCode = gbnCode,
                gcmPushKey = sessionManager.fcmPushToken,
                autoLoginYn = if(saveId) "Y" else "N",
                autoLoginCheck = if(sessionManager.autoLoginButtonYn==true) "Y" else "N"
            )
        )
        sendLoginRequest(request)
    }

    private fun sendLoginRequest(request: LoginRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { authRepository.requestLogin(request) }
                .onSuccess { result ->
                    if (result.errorCode.isNotEmpty()) {
                        _forceToMain.update { LoginResult.FAIL_AUTH }
                    }
                    else {
                        // When a push tip is required, SUCCESS is set only after registerPushTip
                        // succeeds. If registration fails, the failure goes to error and
                        // forceToMain stays unset.
                        if (pushTipRequired.firstOrNull() == true) {
                            registerPushTip()
                        } else {
                            _forceToMain.update { LoginResult.SUCCESS }
                        }
                    }
                }
                .onFailure { exception ->
                    _error.update { exception }
                }
        }
    }

    private fun registerPushTip() {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // Takes memberNo and danjiNo from the session as they stand when this coroutine
                // runs.
                val requestData = PushTipRequestData(sessionManager.memberNo, sessionManager.danjiNo)
                val data = PushTipRequest(requestData)
                authRepository.requestPushRegister(data)
            }.onSuccess {
                _forceToMain.update { LoginResult.SUCCESS }
            }.onFailure { exception ->
                _error.update { exception }
                Log.e(tag, "registerPushTip ${exception.stackTraceToString()}")
            }
        }
    }

    /**
     * Affects a login only if set before its response arrives, since sendLoginRequest reads the
     * flag at that point.
     */
    fun setPushTipRequiredState(state: Boolean) {
        _pushTipRequired.update { state }
    }
}
