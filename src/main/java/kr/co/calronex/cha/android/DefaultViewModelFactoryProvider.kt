/*
 * Supplies the activity's default ViewModel factory on demand, reading it at each invocation
 * rather than at construction.
 */
package kr.co.calronex.cha.android

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val it = this.activity
        val factory = it.defaultViewModelProviderFactory

        return factory
    }
}
