/*
 * Dismisses the given dialog when the page in its WebView asks to close its window.
 */
package app.main

import android.app.Dialog
import android.webkit.WebChromeClient
import android.webkit.WebView

class DialogCloseChromeClient(private val dialog: Dialog) : WebChromeClient() {
    override fun onCloseWindow(window: WebView) {
        dialog.dismiss()
    }
}
