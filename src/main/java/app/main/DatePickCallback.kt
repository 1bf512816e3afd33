/*
 * Sends a date picked in a bottom sheet back to the page by calling the named JavaScript function
 * in the main web view.
 */
package app.main

import app.dialog.DatePickerBottomSheet

class DatePickCallback internal constructor(
    private val functionName: String,
    private val fragment: MainWebFragment
) : DatePickerBottomSheet.OnDateSelectedListener {

    private fun evaluateScript(fragment: MainWebFragment, script: String) {
        fragment.binding?.webViewMain?.loadUrl(script)
    }

    override fun onFinishSelectDate(date: String) {
        val url = "javascript:$functionName('$date')"
        // Posting defers the call to the view's queue; a missing binding or web view skips it
        // silently.
        fragment.binding?.webViewMain?.post {
            evaluateScript(fragment, url)
        }
    }
}
