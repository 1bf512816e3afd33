/*
 * Builds the singleton networking chain. An interceptor made from the application context is added
 * to an OkHttp client, that client backs a Retrofit instance, and Retrofit generates the web view
 * API service. Hilt links these by parameter type, so each piece is created once and shared.
 */
package app.webview

import android.content.Context
import app.session.AppConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kr.co.calronex.cha.android.network.api.WebViewApiService
import app.auth3.AuthHeaderInterceptor as HeaderInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Retrofit tries converter factories in order, so scalars comes before Gson and String
        // bodies arrive as raw text, while other types go to Gson.
        return Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(AppConfig.gBaseDomain)
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    fun provideCookieOkHttpClient(headerInterceptor: HeaderInterceptor): OkHttpClient {
        // Connect, write and read each wait at most ten seconds, and a stall beyond that reaches
        // callers as SocketTimeoutException.
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .apply { addInterceptor(headerInterceptor) }
            .build()
        return client
    }

    @Provides
    @Singleton
    fun provideHeaderInterceptor(@ApplicationContext context: Context): HeaderInterceptor {
        return HeaderInterceptor(context)
    }

    @Provides
    @Singleton
    fun provideAuthApiService(retrofit: Retrofit): WebViewApiService {
        return retrofit.create(WebViewApiService::class.java)
    }
}
