// Stand-in for the chat SDK's connection holder: disconnecting forgets the connected user, then calls back.
package app.resources4

import chat.ChatUser

object ChatConnection {
    @JvmStatic
    fun disconnect(onDisconnected: () -> Unit) {
        ChatUser.setUserId(null)
        ChatUser.setNickname(null)
        onDisconnected()
    }
}
