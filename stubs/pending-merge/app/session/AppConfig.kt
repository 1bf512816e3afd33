// Placeholder until core's app/session/AppConfig.kt is built (it needs the chat SDK): only the members the
// photo screens call. Delete this file when merging core's AppConfig, which must hold these members.
package app.session

import android.view.Window

object AppConfig {
    /** Base address of the backend; points at this machine until the app's setting is read. */
    @JvmField
    var gBaseDomain = "http://127.0.0.1/"

    /** Leaves the window's insets to the framework defaults. */
    fun configureWindowInsets(window: Window?) {
    }

    /** Whether the member logged in is a dealer. */
    fun isDealer(session: SessionStore): Boolean = session.memberGbn == "dealer"
}
