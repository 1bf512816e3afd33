package app.session

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.auth3.AuthHeaderInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/** Builds the Retrofit client of the app's backend at a base address, its calls carrying the session (AuthHeaderInterceptor); callbacks arrive on the main thread. */
class RetrofitProvider {
    companion object {
        @JvmOverloads fun getRetrofitClient(baseUrl: String, context: Context, session: Boolean = true): Retrofit =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .apply { if (session) addInterceptor(AuthHeaderInterceptor(context)) }
                        .build()
                )
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()

        /** The chat service's REST client, built the same way at its own address, without the app's session. */
        fun getRetrofitSendbird(baseUrl: String, context: Context): Retrofit = getRetrofitClient(baseUrl, context, false)
    }
}
