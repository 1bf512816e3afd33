package webview;

import android.content.Context;
import app.session.SessionStore;
import app.webview.AppModule;
import dagger.internal.Preconditions;

/** Hilt's factory of AppModule.provideSessionManager: the session store. */
public final class SessionModule_ProvideSessionManagerFactory {
  private SessionModule_ProvideSessionManagerFactory() {
  }

  public static SessionStore provideSessionManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionManager(context));
  }
}
