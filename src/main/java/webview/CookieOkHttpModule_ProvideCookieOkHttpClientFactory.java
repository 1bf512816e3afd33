package webview;

import app.auth3.AuthHeaderInterceptor;
import app.webview.NetworkModule;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;

/** Hilt's factory of NetworkModule.provideCookieOkHttpClient: the backend's HTTP client with the header interceptor. */
public final class CookieOkHttpModule_ProvideCookieOkHttpClientFactory {
  private CookieOkHttpModule_ProvideCookieOkHttpClientFactory() {
  }

  public static OkHttpClient provideCookieOkHttpClient(AuthHeaderInterceptor headerInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCookieOkHttpClient(headerInterceptor));
  }
}
