/*
 * Dismisses the owning dialog when the page in its web view asks to close its window.
 */
package kr.co.calronex.cha.android.common

import android.app.Dialog
import android.webkit.WebChromeClient
import android.webkit.WebView

internal class DialogWebChromeClient(
    private val dialog: Dialog
) : WebChromeClient() {
    override fun onCloseWindow(window: WebView) {
        dialog.dismiss()
    }
}
