/*
 * Passes token issuing, login and push registration calls straight to the injected auth token
 * service and returns its results unchanged. Every method is a suspend function, so callers must
 * invoke it from a coroutine.
 */
package app.webview

import kr.co.calronex.cha.android.crypto.ResultDTO
import kr.co.calronex.cha.android.crypto.TokenDTO
import kr.co.calronex.cha.android.network.data.request.LoginRequest
import kr.co.calronex.cha.android.network.data.request.PushTipRequest
import kr.co.calronex.cha.android.network.data.response.LoginResponseData
import network.service.AuthTokenServiceImpl
import javax.inject.Inject

class AuthRepository @Inject constructor(private val authServiceImpl: AuthTokenServiceImpl) {

    suspend fun issueToken(workspaceId: String): TokenDTO {
        return authServiceImpl.requestIssueToken(workspaceId)
    }

    /**
     * Same as issueToken, but also sends the user id through the service's code-based token
     * request.
     */
    suspend fun issueTokenWithUserCode(userId: String, workspaceId: String): TokenDTO {
        return authServiceImpl.requestIssueTokenWithCode(userId, workspaceId)
    }

    suspend fun requestLogin(loginRequest: LoginRequest): LoginResponseData {
        return authServiceImpl.requestLogin(loginRequest)
    }

    suspend fun requestPushRegister(pushTipRequest: PushTipRequest): ResultDTO {
        return authServiceImpl.setPushRegister(pushTipRequest)
    }

}
