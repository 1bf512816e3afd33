package webview;

import kr.co.calronex.cha.android.system.RxApiService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

/** Hilt's factory of the app's Rx backend API (its module is not in the tree: the service made by the backend's Retrofit). */
public final class RxApiModule_ProvideRxApiServiceFactory {
  private RxApiModule_ProvideRxApiServiceFactory() {
  }

  public static RxApiService provideRxApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(retrofit.create(RxApiService.class));
  }
}
