/*
 * Supplies the activity's ViewModelStore on demand, reading the property at each invocation rather
 * than capturing it at construction.
 */
package kr.co.calronex.cha.android

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val it = this.activity
        val store = it.viewModelStore

        return store
    }
}
