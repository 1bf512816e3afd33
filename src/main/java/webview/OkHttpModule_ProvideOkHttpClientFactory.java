package webview;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;

/** Hilt's factory of the outside API's plain HTTP client (its module is not in the tree: timeouts as in NetworkModule's client). */
public final class OkHttpModule_ProvideOkHttpClientFactory {
  private OkHttpModule_ProvideOkHttpClientFactory() {
  }

  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build());
  }
}
