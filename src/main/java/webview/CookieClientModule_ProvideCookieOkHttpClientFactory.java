package webview;

import app.auth3.AuthHeaderInterceptor;
import app.webview.NetworkModule;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;

/** Hilt's factory of NetworkModule.provideCookieOkHttpClient: the web-view API's HTTP client with the header interceptor. */
public final class CookieClientModule_ProvideCookieOkHttpClientFactory {
  private CookieClientModule_ProvideCookieOkHttpClientFactory() {
  }

  public static OkHttpClient provideCookieOkHttpClient(AuthHeaderInterceptor headerInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCookieOkHttpClient(headerInterceptor));
  }
}
