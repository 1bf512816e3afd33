package app.login

import app.dialog.ConfirmDialog

private class DismissDialogAction(
    private val dialog: ConfirmDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
