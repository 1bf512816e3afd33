// Placeholder until core's app/session/SessionStore.kt is built: a session with no member logged in.
// Delete this file when merging core's SessionStore.
package app.session

import android.content.Context

class SessionStore(context: Context) {
    val memberGbn: String? = null
}
