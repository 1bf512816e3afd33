// Stand-in for the chat SDK's push handler that the app registers after connecting.
package chat

open class ChatPushHandler
