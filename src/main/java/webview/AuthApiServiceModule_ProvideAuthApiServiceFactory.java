package webview;

import kr.co.calronex.cha.android.network.api.AuthTokenApiService;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;

/** Hilt's factory of the cert/token and login API (its module is not in the tree: the service made by the backend's Retrofit). */
public final class AuthApiServiceModule_ProvideAuthApiServiceFactory {
  private AuthApiServiceModule_ProvideAuthApiServiceFactory() {
  }

  public static AuthTokenApiService provideAuthApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(retrofit.create(AuthTokenApiService.class));
  }
}
