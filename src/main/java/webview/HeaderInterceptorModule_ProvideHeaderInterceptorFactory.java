package webview;

import android.content.Context;
import app.auth3.AuthHeaderInterceptor;
import app.webview.NetworkModule;
import dagger.internal.Preconditions;

/** Hilt's factory of NetworkModule.provideHeaderInterceptor: the interceptor adding the token, cookie and user-agent headers. */
public final class HeaderInterceptorModule_ProvideHeaderInterceptorFactory {
  private HeaderInterceptorModule_ProvideHeaderInterceptorFactory() {
  }

  public static AuthHeaderInterceptor provideHeaderInterceptor(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHeaderInterceptor(context));
  }
}
