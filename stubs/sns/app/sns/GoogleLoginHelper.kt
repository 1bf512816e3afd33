// Stand-in for the app's Google sign-in helper (missing from the tree) and the Firebase Auth step behind it
// (a sign-in service not reachable here). doLogin starts the real Google sign-in intent (play-services-auth)
// for the request code LoginMemberFragment2 waits for (2000); its answer, a signed-in account or a cancel,
// comes back through GoogleSignIn.getSignedInAccountFromIntent. firebaseAuthWithGoogle hands on the
// account's own id and id token (no token is made up).
package app.sns

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

object GoogleLoginHelper {
    const val REQUEST_CODE = 2000

    @JvmStatic
    fun doLogin(activity: Activity) {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).signInIntent, REQUEST_CODE)
    }

    @JvmStatic
    fun firebaseAuthWithGoogle(account: GoogleSignInAccount, callback: (String?, String?) -> Unit) {
        callback(account.id, account.idToken)
    }
}
