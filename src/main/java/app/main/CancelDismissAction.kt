/*
 * Closes the confirm dialog without a state-loss check, then reports cancel to the waiting
 * JavaScript dialog result.
 */
package app.main

import android.webkit.JsResult
import app.dialog.ConfirmDialog

class CancelDismissAction(
    private val dialog: ConfirmDialog,
    private val result: JsResult
) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
        result.cancel()
    }
}
