package webview;

import kr.co.calronex.cha.android.network.api.OutsideApiService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

/** Hilt's factory of the outside (MyData push reply) API (its module is not in the tree: the service made by its Retrofit). */
public final class OutsideApiModule_ProvideOutSideApiServiceFactory {
  private OutsideApiModule_ProvideOutSideApiServiceFactory() {
  }

  public static OutsideApiService provideOutSideApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(retrofit.create(OutsideApiService.class));
  }
}
