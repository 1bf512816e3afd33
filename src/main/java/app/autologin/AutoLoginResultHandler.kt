/*
 * Handles the result of an auto-login change as a callback taking a success flag and an optional
 * ResultDTO. It first closes the progress dialog. On success it toggles the fragment's on/off
 * areas according to isAutoLogin, and on failure it shows the DTO's error message.
 */
package app.autologin

import android.util.Log
import android.view.View
import app.di.ProgressDialogHelper
import app.main.StringRes
import app.session.CommonUtils2
import kr.co.calronex.cha.android.crypto.ResultDTO

internal class AutoLoginResultHandler(
    private val fragment: AutoLoginSettingFragment,
    private val isAutoLogin: Boolean,
    private val userId: String
) : (Pair<Boolean, ResultDTO?>) -> Unit {

    override fun invoke(result: Pair<Boolean, ResultDTO?>) {
        val isSuccess = result.component1()
        val returnDTO = result.component2()

        // Dismissed before branching, so the dialog closes on success and on failure alike.
        ProgressDialogHelper.dismissProgress()

        if (isSuccess) {
            Log.d(fragment.tag, "result isAutoLogin : $isAutoLogin")
            if (isAutoLogin) {
                fragment.loginStore?.userID = userId
                fragment.loginStore?.lastLoginType = "ID"
                // Shows loginStore.loginID, which is separate from the userID set two lines above.
                fragment.binding?.editTextAutoLoginID?.text = fragment.loginStore?.loginID
                fragment.binding?.autoLoginOnArea?.visibility = View.VISIBLE
                fragment.binding?.autoLoginOffArea?.visibility = View.GONE
                fragment.binding?.autologinSuccessBtn?.visibility = View.GONE
            } else {
                fragment.binding?.autoLoginOffArea?.visibility = View.VISIBLE
                fragment.binding?.autoLoginOnArea?.visibility = View.GONE
                fragment.binding?.autologinSuccessBtn?.visibility = View.VISIBLE
            }
        } else {
            // With a null DTO on failure, no message dialog appears.
            returnDTO?.let {
                CommonUtils2.showMessageDialog(
                    it.errorMsg,
                    fragment.getString(StringRes.app_name),
                    fragment.requireActivity(),
                    "확인"
                )
            }
        }
    }
}
