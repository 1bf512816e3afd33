package webview;

import app.webview.NetworkModule;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

/** Hilt's factory of NetworkModule.provideRetrofit: the backend's Retrofit on the base domain. */
public final class RetrofitModule_ProvideRetrofitFactory {
  private RetrofitModule_ProvideRetrofitFactory() {
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(okHttpClient));
  }
}
