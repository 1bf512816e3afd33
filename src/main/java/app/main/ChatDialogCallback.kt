/*
 * Acts on the answer to a chat prompt. A true answer starts a chat on the given message's custom
 * channel, or verifies the session's dealer number when the message is empty. Any other answer
 * shows an informational dialog.
 */
package app.main

import app.session.CommonUtils2

internal class ChatDialogCallback(
    private val message: String,
    private val fragment: MainWebFragment,
): (Boolean?) -> Unit {

    override fun invoke(boolean: Boolean?) {
        // Both null and false take the dialog branch.
        if (boolean == true) {
            if (message != "") {
                fragment.startCustomChannel(message)
            } else {
                val sender = fragment.session.chatDealerNo.toString()
                fragment.verifySenderId(sender)
            }
        } else {
            CommonUtils2.showMessageDialog(
                fragment.requireContext().getString(StringRes.chat_msg),
                fragment.requireContext().getString(StringRes.app_name),
                fragment.requireActivity(),
                "\ud655\uc778"
            )
        }
    }
}
