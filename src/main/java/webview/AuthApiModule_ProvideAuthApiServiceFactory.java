package webview;

import app.webview.NetworkModule;
import kr.co.calronex.cha.android.network.api.WebViewApiService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

/** Hilt's factory of NetworkModule.provideAuthApiService: the web-view API. */
public final class AuthApiModule_ProvideAuthApiServiceFactory {
  private AuthApiModule_ProvideAuthApiServiceFactory() {
  }

  public static WebViewApiService provideAuthApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthApiService(retrofit));
  }
}
