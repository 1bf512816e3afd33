/*
 * Reacts to the outcome of a result callback. It acts only when the flag is true and picks a
 * follow-up step from the action string and the fragment's current URL.
 */
package kr.co.calronex.cha.android.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import kr.co.calronex.cha.android.MainActivity
import kr.co.calronex.cha.android.crypto.ResultDTO

internal class ResultCallback(
    private val action: String,
    private val fragment: WebCommonFragment
) : (Pair<Boolean, ResultDTO>) -> Unit {
    override fun invoke(pair: Pair<Boolean, ResultDTO>) {
        val (result, dto) = pair
        // A false result does nothing at all.
        if (result) {
            if (action == "") {
                // If logoutUrl is missing, toString() produces the text "null", and that is what
                // gets loaded.
                fragment.loadWebUrl(fragment.fragmentArguments?.getString("logoutUrl").toString())
            }else if(action == "forceUrl"){
                fragment.openLoginMemberWithoutForceCheck(fragment.requestForceOpenLogin)
            }else if(action == "goToMain"){
                fragment.session.reLoad = "Y"

                // Each extra is set to an empty string, so MainActivity receives the keys but no
                // values.
                var arguments = Bundle().apply {
                    putString("menuTitle", "")
                    putString("from", "")
                    putString("targetUrl", "")
                    putString("intentData", "")
                    putString("curRoomID", "")
                }

                //기존 스택 제거 FLAG_ACTIVITY_CLEAR_TOP
                fragment.startActivity(Intent(fragment.parentActivity, MainActivity::class.java).apply {
                    // CLEAR_TOP removes the activities above an existing MainActivity instead of
                    // stacking a new one on top of them.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtras(arguments)
                })

            } else if (fragment.currentUrl.contains("/public/app/normal/join/complete.kbc")) {
                fragment.parentActivity?.finish()
            } else {
                fragment.parentActivity?.setResult(Activity.RESULT_OK)
                fragment.parentActivity?.finish()
            }
        }
    }

}
