// Stand-in for the SNS sign-in services (Kakao, Naver; not obtainable here). There is no provider to
// ask, so the caller chooses how the user answers: cancels (the default), or signs in with an access
// token the caller supplies. Nothing is made up: without a supplied token there is no sign-in.
package sns

object SnsSignIn {
    sealed class Answer {
        object Cancel : Answer()
        class SignIn(val accessToken: String) : Answer()
        class Failure(val message: String) : Answer()
    }

    @JvmStatic
    var answer: Answer = Answer.Cancel

    @JvmStatic
    fun deliver(callback: SnsLoginCallback) {
        when (val a = answer) {
            is Answer.SignIn -> callback.onSuccess(a.accessToken)
            is Answer.Failure -> callback.onFailure(a.message)
            Answer.Cancel -> callback.cancel()
        }
    }
}
