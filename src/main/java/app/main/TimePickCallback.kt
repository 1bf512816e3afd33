/*
 * Sends a time picked in a bottom sheet back to the page by calling the named JavaScript function
 * in the main web view.
 */
package app.main

import app.dialog.TimePickerBottomSheet

class TimePickCallback internal constructor(
    private val functionName: String,
    private val fragment: MainWebFragment
) : TimePickerBottomSheet.OnTimeSelectedListener {

    private fun evaluateScript(fragment: MainWebFragment, script: String) {
        fragment.binding?.webViewMain?.loadUrl(script)
    }

    override fun onFinishSelectTime(time: String) {
        val script = "javascript:$functionName('$time')"
        // Posting defers the call to the view's queue; if the binding or web view is gone, nothing
        // runs.
        fragment.binding?.webViewMain?.post {
            evaluateScript(fragment, script)
        }
    }
}
