package webview;

import app.webview.NetworkModule;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

/** Hilt's factory of the outside (MyData push reply) API's Retrofit; built as NetworkModule.provideRetrofit builds it. */
public final class OutsideRetrofitModule_ProvideOutSideRetrofitFactory {
  private OutsideRetrofitModule_ProvideOutSideRetrofitFactory() {
  }

  public static Retrofit provideOutSideRetrofit(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(okHttpClient));
  }
}
