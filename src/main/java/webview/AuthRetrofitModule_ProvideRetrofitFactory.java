package webview;

import app.webview.NetworkModule;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

/** Hilt's factory of NetworkModule.provideRetrofit: the web-view API's Retrofit on the base domain. */
public final class AuthRetrofitModule_ProvideRetrofitFactory {
  private AuthRetrofitModule_ProvideRetrofitFactory() {
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(okHttpClient));
  }
}
