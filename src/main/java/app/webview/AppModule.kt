/*
 * Supplies app-wide singletons built from the application context: the context itself, a session
 * store and one WebView, each created once for the application component and shared by every
 * injection site.
 */
package app.webview

import android.content.Context
import android.webkit.WebView
import app.session.SessionStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    @Provides
    @Singleton
    fun provideApplicationContext(
        @ApplicationContext context: Context
    ): Context = context

    @Provides
    @Singleton
    fun provideSessionManager(
        @ApplicationContext context: Context
    ) = SessionStore(context)

    /**
     * The WebView uses the application context rather than an activity's.
     */
    @Provides
    @Singleton
    fun provideWebView(
        @ApplicationContext context: Context
    ) = WebView(context)
}
