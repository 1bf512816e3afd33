// Stand-in for the SNS sign-in SDK wrappers (Kakao, Naver; not obtainable): the callback the app's
// login screens implement.
package sns

interface SnsLoginCallback {
    fun onSuccess(token: String)

    fun onFailure(message: String)

    fun cancel()
}
