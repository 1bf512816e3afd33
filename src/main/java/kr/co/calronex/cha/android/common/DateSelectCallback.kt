/*
 * Sends a date chosen in the date picker back to the web page by calling the named JavaScript
 * function in the fragment's web view.
 */
package kr.co.calronex.cha.android.common

import app.dialog.DatePickerBottomSheet

internal class DateSelectCallback(
    private val callbackName: String,
    private val fragment: WebCommonFragment
) : DatePickerBottomSheet.OnDateSelectedListener {
    override fun onFinishSelectDate(date: String) {
        // With callbackName setDate, this builds javascript:setDate('<date>').
        val javascriptresult = "javascript:$callbackName('$date')"

        // The load is posted to the web view's queue, and it is skipped if the binding or the web
        // view is null.
        fragment.binding?.webViewWebCommonFragment?.post {
            fragment.binding?.webViewWebCommonFragment?.loadUrl(javascriptresult)
        }
    }
}
