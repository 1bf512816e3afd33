/*
 * Callable that dismisses the held dialog, tolerating state loss, whenever invoked.
 */
package app.login

import app.dialog.ConfirmDialog

internal class DismissDialogAction(
    private val dialog: ConfirmDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
