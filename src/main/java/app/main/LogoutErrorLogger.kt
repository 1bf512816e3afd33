/*
 * Writes a logout failure's message to the Crashlytics log as a text line, rather than recording
 * the throwable as an exception.
 */
package app.main

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

internal object LogoutErrorLogger : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        Firebase.crashlytics.log("Check Logout Exception: " + it.message)
        it.message
    }
}
