// Stand-in for the secure-keypad SDK (not obtainable): the listener that receives the keypad's result.
package com.quarira.transkey

import android.content.Intent

interface ITransKeyActionListener {
    fun cancel(intent: Intent?)

    fun done(intent: Intent?)
}
