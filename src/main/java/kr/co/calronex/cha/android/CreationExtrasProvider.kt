/*
 * Supplies ViewModel creation extras from an optional producer, falling back to the activity's
 * defaults.
 */
package kr.co.calronex.cha.android

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class CreationExtrasProvider(
    private val creationExtrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A null producer or a null result both fall back.
        return creationExtrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
