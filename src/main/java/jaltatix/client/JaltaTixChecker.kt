/*
 * Runs app authentication through the JaltaTix SDK on an IO coroutine and saves the returned
 * session id and token into SessionStore. processJaltaTix reports the outcome through
 * JaltaTixCallback on the main thread. processJaltaTixAsync runs the same steps but returns a
 * Deferred, which a caller must await. Both paths send failures to Firebase Analytics before
 * anything else happens.
 */
package jaltatix.client

import android.content.Context
import androidx.core.os.bundleOf
import app.security.JaltaTixStatus
import app.main.StringRes
import app.session.SessionStore
import com.ixvivia.jaltatix.android.JaltaTix
import com.ixvivia.jaltatix.android.JaltaTixException
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JaltaTixChecker(
    private val context: Context
) {
    /**
     * SessionStore is created only on first access, which happens on the IO thread after a
     * successful authentication.
     */
    private val lazyService: Lazy<SessionStore> = lazy {
        SessionStore(context)
    }

    private val service: SessionStore
        get() = lazyService.value

    companion object {

        /**
         * Passed to authenticateApp as its timeout argument in both methods.
         */
        const val APP_IRON_TIME_OUT = 30000
    }

    fun processJaltaTix(
        coroutineScope: CoroutineScope,
        listener: JaltaTixCallback
    ): Job {
        // Returns the launched Job, so a caller can cancel it; cancelling skips the listener call.
        return coroutineScope.launch(Dispatchers.IO) {
            val instance = JaltaTix.getInstance(context)
            runCatching {
                instance.authenticateApp(
                    context.getString(StringRes.jaltatix_new_domain),
                    APP_IRON_TIME_OUT,
                    JaltaTix.b_2.BOOT_STATE
                )
            }.onSuccess { session ->
                service.xasSession = session.sessionId
                // Session id and token are saved before the listener runs, so success() can read
                // them from SessionStore.
                service.xasToken = session.token

                // deliver the result to the listener on the main thread
                withContext(Dispatchers.Main) {
                    listener.success()
                }
            }.onFailure { error ->
                val bundle = bundleOf(
                    "app_iron_error_result" to error,
                    "app_iron_error_message" to error.message
                )
                // Failures are logged before the listener is told, so they are recorded even if
                // failure() throws.
                FirebaseAnalytics.getInstance(context).logEvent("app_iron_error_v17", bundle)
                // deliver the result to the listener on the main thread
                withContext(Dispatchers.Main) {
                    listener.failure(error)
                }
            }
        }
    }

    /**
     * Awaiting the Deferred yields the Result from runCatching, holding either the session or the
     * error, with the session fields already stored on success.
     */
    fun processJaltaTixAsync(coroutineScope: CoroutineScope) = coroutineScope.async(Dispatchers.IO) {
            val instance = JaltaTix.getInstance(context)
            runCatching {
                instance.authenticateApp(
                    context.getString(StringRes.jaltatix_new_domain),
                    APP_IRON_TIME_OUT,
                    JaltaTix.b_2.BOOT_STATE
                )
            }.onSuccess {

                service.xasSession = it.sessionId
                service.xasToken = it.token
                JaltaTixStatus("0000", "", true)
            }.onFailure { error ->
                val bundle = bundleOf(
                    "app_iron_error_result" to error,
                    "app_iron_error_message" to error.message
                )
                FirebaseAnalytics.getInstance(context).logEvent("app_iron_error_v17", bundle)
                // A JaltaTixException supplies its own errorCode as a string; any other error
                // falls back to the fixed code.
                val jaltaTixExceptionCode = (error as? JaltaTixException)?.errorCode?.toString()
                    ?: "1106"
                JaltaTixStatus(jaltaTixExceptionCode, error.message ?: "", false)
            }
    }

    /**
     * processJaltaTix calls exactly one of these, always on Dispatchers.Main.
     */
    interface JaltaTixCallback {
        fun success()
        fun failure(throwable: Throwable)
    }
}
