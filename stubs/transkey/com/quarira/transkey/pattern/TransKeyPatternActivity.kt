// Stand-in for the secure-keypad SDK's full-screen pattern activity (not obtainable; the tree's decompiled
// copy needs the SDK's pattern view, which stands nowhere). It shows the in-place controller with the
// intent's options and returns its result: RESULT_OK with the encrypted pattern, RESULT_CANCELED otherwise.
package com.quarira.transkey.pattern

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import app.pattern.TransKeyPatternController
import com.quarira.transkey.ITransKeyActionListener

open class TransKeyPatternActivity : Activity(), ITransKeyActionListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        setContentView(root)
        TransKeyPatternController(this, intent, root).apply {
            setiTransKeyActionListener(this@TransKeyPatternActivity)
            addPatternCtrlView(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }

    override fun cancel(intent: Intent?) {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun done(intent: Intent?) {
        setResult(RESULT_OK, intent)
        finish()
    }
}
