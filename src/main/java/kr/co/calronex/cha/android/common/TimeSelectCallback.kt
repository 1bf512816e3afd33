/*
 * Sends a time chosen in the time picker to the page by running
 * javascript:<callbackName>('<time>') in the fragment's web view.
 */
package kr.co.calronex.cha.android.common

import app.dialog.TimePickerBottomSheet

internal class TimeSelectCallback(
    private val callbackName: String,
    private val fragment: WebCommonFragment
) : TimePickerBottomSheet.OnTimeSelectedListener {

    override fun onFinishSelectTime(time: String) {
        val javaScriptResult = "javascript:$callbackName('$time')"

        // Posting queues the load on the view, and a null binding or web view skips it.
        fragment.binding?.webViewWebCommonFragment?.post { fragment.binding?.webViewWebCommonFragment?.loadUrl(javaScriptResult) }
    }
}
