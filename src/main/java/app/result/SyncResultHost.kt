package app.result

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

/** Registers activity-result contracts whose results are awaited through a SyncResultLauncher. */
interface SyncResultHost {
    fun <I, O> registerForActivitySyncResult(contract: ActivityResultContract<I, O>): SyncResultLauncher

    fun <I, O> registerForActivitySyncResult(
        contract: ActivityResultContract<I, O>,
        registry: ActivityResultRegistry
    ): SyncResultLauncher
}
