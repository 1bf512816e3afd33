// Stand-in for the chat SDK's current-user holder: the user id and nickname the app connects with.
package chat

object ChatUser {
    var userId: String? = null
        private set

    var nickname: String? = null
        private set

    @JvmStatic
    fun setUserId(id: String?) {
        userId = id
    }

    @JvmStatic
    fun setNickname(name: String?) {
        nickname = name
    }
}
