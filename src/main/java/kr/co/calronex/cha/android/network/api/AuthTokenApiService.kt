/*
 * Declares Retrofit suspend calls for the token and login flow: issuing a token for a device UUID,
 * exchanging a UUID plus code for a token, logging in, and registering a push tip. Each call
 * returns the parsed body directly, so a non-2xx response is thrown as an HttpException rather
 * than returned as a value.
 */
package kr.co.calronex.cha.android.network.api

import kr.co.calronex.cha.android.crypto.ResultDTO
import kr.co.calronex.cha.android.crypto.TokenDTO
import kr.co.calronex.cha.android.network.data.request.LoginRequest
import kr.co.calronex.cha.android.network.data.request.PushTipRequest
import kr.co.calronex.cha.android.network.data.response.LoginResponseData
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit fills the UUID and CODE path segments from the arguments and URL-encodes them; the
 * configured converter serializes the request bodies.
 */
interface AuthTokenApiService {

    /** v2 토큰 요청 */
    @POST("/rest/issue/cert/device/{UUID}/cert")
    suspend fun getIssueToken2(
        @Path("UUID") uuid: String
    ): TokenDTO

    /** CHA 토큰 요청 */
    @POST("/rest/issue/token/device/{UUID}/code/{CODE}/token")
    suspend fun getRestTokenWithCode(
        @Path("UUID") uuid: String,
        @Path("CODE") code: String
    ): TokenDTO

    /** CHA 로그인 요청 */
    @POST("/rest/public/auth/login/v4/process")
    suspend fun login(
        @Body body: LoginRequest
    ): LoginResponseData

    /** push tip 등록*/
    @POST("/rest/public/app/danji/push/tip/regist")
    suspend fun setPushTipRegi(
        @Body pushTipRequest: PushTipRequest
    ): ResultDTO
}
