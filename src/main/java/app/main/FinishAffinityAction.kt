/*
 * Dismisses the confirm dialog, then finishes its activity and the activities below it that share
 * its affinity.
 */
package app.main

import app.dialog.ConfirmDialog

internal class FinishAffinityAction(
    private val dialog: ConfirmDialog,
) : () -> Unit {

    override fun invoke() {
        dialog.dismissAllowingStateLoss()
        dialog.requireActivity().finishAffinity()
    }
}
