/*
 * Supplies ViewModel creation extras for a fragment, using the given lambda when present and the
 * host activity's defaults otherwise.
 */
package app.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extras: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is not attached.
        return extras?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
