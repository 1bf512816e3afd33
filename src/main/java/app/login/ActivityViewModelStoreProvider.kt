package app.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Using the activity's store lets view models be shared across that activity's fragments.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
