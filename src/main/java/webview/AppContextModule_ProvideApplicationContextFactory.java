package webview;

import android.content.Context;
import app.webview.AppModule;
import dagger.internal.Preconditions;

/** Hilt's factory of AppModule.provideApplicationContext: the application context. */
public final class AppContextModule_ProvideApplicationContextFactory {
  private AppContextModule_ProvideApplicationContextFactory() {
  }

  public static Context provideApplicationContext(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationContext(context));
  }
}
