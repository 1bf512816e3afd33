/*
 * Wraps an injected auth API so that each call runs as a suspend function on the IO dispatcher:
 * token issuing, issuing with an auth code, login and push registration. Login adds a retry loop.
 * Network I/O failures are counted and retried at once with no delay. Once five have failed, the
 * caller gets a plain Exception with a Korean user-facing message. Any other exception passes
 * straight through.
 */
package network.service

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kr.co.calronex.cha.android.crypto.ResultDTO
import kr.co.calronex.cha.android.crypto.TokenDTO
import kr.co.calronex.cha.android.network.api.AuthTokenApiService
import kr.co.calronex.cha.android.network.data.request.LoginRequest
import kr.co.calronex.cha.android.network.data.request.PushTipRequest
import kr.co.calronex.cha.android.network.data.response.LoginResponseData

class AuthTokenServiceImpl @Inject constructor(private val authTokenApiService: AuthTokenApiService) {
    private val tag = "AuthTokenApiServiceImpl"

    /**
     * Returns whatever getIssueToken2 yields for the given token, with the blocking work moved off
     * the caller's dispatcher.
     */
    suspend fun requestIssueToken(token: String): TokenDTO {
        return withContext(Dispatchers.IO) { authTokenApiService.getIssueToken2(token) }
    }

    suspend fun requestIssueTokenWithCode(
        token: String,
        authCode: String,
    ): TokenDTO {
        return withContext(Dispatchers.IO) { authTokenApiService.getRestTokenWithCode(token, authCode) }
    }

    /**
     * Retries only on IOException and its subclasses. The first success ends the loop, so each
     * call makes between one and five login attempts.
     */
    suspend fun requestLogin(request: LoginRequest): LoginResponseData {
        // Rate limiting을 위한 변수들
        var lastRequestTime = 0L
        val maxRequests = 5 // 최대 5회 시도
        val timeWindow = 30000L // 30초
        var retryCount = 0

        while (retryCount < maxRequests) {
            val currentTime = System.currentTimeMillis()

            // Rate limiting 체크
            if (retryCount >= maxRequests && (currentTime - lastRequestTime) < timeWindow) {
                throw Exception("로그인 시도 횟수를 초과했습니다. ${timeWindow/1000}초 후 다시 시도해주세요.")
            }

            try {
                // Exceptions thrown inside withContext propagate out of it, which lets the catch
                // blocks below see them.
                val response = withContext(Dispatchers.IO) {
                    return@withContext authTokenApiService.login(request)
                }
                return response
            } catch (e: SocketTimeoutException) {
                // Each failed attempt raises the count. For example, if timeouts happen five times
                // in a row, the fifth one sets it to 5 and the call throws instead of looping
                // again.
                retryCount++
                Log.w(tag, "Login timeout: ${e.message}")
                if (retryCount >= maxRequests) {
                    throw Exception("로그인 실패가 ${maxRequests}회 초과되었습니다. 나중에 다시 시도해주세요.")
                }
                lastRequestTime = currentTime
            } catch (e: ConnectException) {
                retryCount++
                Log.w(tag, "Connection failed: ${e.message}")
                if (retryCount >= maxRequests) {
                    throw Exception("로그인 실패가 ${maxRequests}회 초과되었습니다. 나중에 다시 시도해주세요.")
                }
                lastRequestTime = currentTime
            } catch (e: UnknownHostException) {
                retryCount++
                Log.w(tag, "Unknown host: ${e.message}")
                if (retryCount >= maxRequests) {
                    throw Exception("로그인 실패가 ${maxRequests}회 초과되었습니다. 나중에 다시 시도해주세요.")
                }
                lastRequestTime = currentTime
            } catch (e: IOException) {
                // This catch must stay after the three subclass catches above it, or those
                // branches would never be reached.
                retryCount++
                Log.w(tag, "IO error during login: ${e.message}")
                if (retryCount >= maxRequests) {
                    throw Exception("로그인 실패가 ${maxRequests}회 초과되었습니다. 나중에 다시 시도해주세요.")
                }
                lastRequestTime = currentTime
            }
        }

        throw Exception("로그인 시도 중 알 수 없는 오류가 발생했습니다.")
    }

    /**
     * Registers push settings through setPushTipRegi on the IO dispatcher and returns its result
     * as-is.
     */
    suspend fun setPushRegister(request: PushTipRequest): ResultDTO {
        return withContext(Dispatchers.IO) { authTokenApiService.setPushTipRegi(request) }
    }
}
