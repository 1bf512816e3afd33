/*
 * Gives fragments a way to receive activity results as a suspending return value instead of
 * through a callback. Each registration hands the fragment a SyncResultLauncher's callback and
 * stores the launcher the fragment returns inside that same wrapper. The wrapper then launches
 * through it, and results come back through its callback. Also adds a typed shortcut for starting
 * an activity with an intent built in place.
 */
package app.result

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

open class SyncResultFragment : Fragment(),
    SyncResultHost {

    /**
     * Like registerForActivityResult, this must run before the fragment reaches CREATED. The casts
     * erase the contract's input and output types to Any?.
     */
    override fun <I, O> registerForActivitySyncResult(contract: ActivityResultContract<I, O>): SyncResultLauncher {
        val syncLauncher = SyncResultLauncher()
        syncLauncher.setLauncher(
            registerForActivityResult(contract, syncLauncher.callback as ActivityResultCallback<O>)
                as ActivityResultLauncher<Any?>
        )
        return syncLauncher
    }

    inline fun <reified T : Activity> startActivity(initialize: Intent.() -> Unit) {
        // When the fragment is not attached, nothing is started.
        if (context == null) return

        val intent = Intent(context, T::class.java)
        initialize(intent)
        startActivity(intent)
    }

    /**
     * Same wiring as above, but results are dispatched through the given registry.
     */
    override fun <I, O> registerForActivitySyncResult(
        contract: ActivityResultContract<I, O>,
        registry: ActivityResultRegistry
    ): SyncResultLauncher {
        val syncLauncher = SyncResultLauncher()
        syncLauncher.setLauncher(
            registerForActivityResult(contract, registry, syncLauncher.callback as ActivityResultCallback<O>)
                as ActivityResultLauncher<Any?>
        )
        return syncLauncher
    }
}
