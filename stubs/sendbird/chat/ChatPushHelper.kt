// Stand-in for the chat SDK's push helper: keeps the handler that chat pushes are given to.
package chat

object ChatPushHelper {
    @JvmStatic
    var pushHandler: ChatPushHandler? = null
        private set

    @JvmStatic
    fun registerPushHandler(handler: ChatPushHandler) {
        pushHandler = handler
    }
}
