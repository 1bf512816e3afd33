/*
 * Describes one Retrofit call that posts a LoginGoogleRequestDTO to /token and parses a
 * LoginGoogleResponseDTO, plus a factory that builds it for a caller-given base URL. Because
 * /token starts with a slash, it replaces any path in that base URL. Each client comes from one
 * shared OkHttp builder with 10-second timeouts and BASIC logging.
 */
package kr.co.calronex.cha.android.system

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import kr.co.calronex.cha.android.crypto.LoginGoogleRequestDTO
import kr.co.calronex.cha.android.crypto.LoginGoogleResponseDTO

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface GoogleLoginService {
    @POST("/token")
    fun getAccessToken(@Body request: LoginGoogleRequestDTO): Call<LoginGoogleResponseDTO>

    companion object {
        private val gson: Gson = GsonBuilder().setLenient().create()
        private val clientBuilder: OkHttpClient.Builder =
            OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(HttpLoggingInterceptor().apply {
                    // Request and response lines only; bodies carry tokens
                    level = HttpLoggingInterceptor.Level.BASIC
                })

        // Hands out the shared builder itself, so a caller's changes also reach clients that
        // loginRetrofit builds later.
        fun getOktHttpClient(): OkHttpClient.Builder {
            return clientBuilder
        }

        // Scalars is asked first, so String bodies go out as plain text, and the DTOs fall through
        // to the lenient Gson converter.
        fun loginRetrofit(baseUrl: String): GoogleLoginService {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(GoogleLoginService::class.java)
        }
    }
}
