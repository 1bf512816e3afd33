/*
 * Wraps a registered ActivityResultLauncher so that a caller can suspend until its result arrives.
 * launchSync creates a fresh CompletableDeferred, launches the wrapped launcher and awaits. The
 * registered callback completes that deferred with the result. setLauncher must be called before
 * launching. unregister releases the wrapped launcher and cancels any call still waiting.
 */
package app.result

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import kotlinx.coroutines.CompletableDeferred

class SyncResultLauncher : ActivityResultLauncher<Any?>() {
    /**
     * Stays null until setLauncher is called, and launches are skipped while it is null.
     */
    private var launcher: ActivityResultLauncher<Any?>? = null
    val callback = ActivityResultCallback<Any?> { result -> deliverResult(this, result) }
    /**
     * Belongs to the latest launchSync call; each call replaces it.
     */
    var deferred: CompletableDeferred<Any?>? = null
        private set

    /**
     * Throws if no launcher has been set yet.
     */
    override fun getContract(): ActivityResultContract<Any?, *> =
        launcher?.contract ?: throw IllegalArgumentException(Unit.toString())

    // Plain launching is a no-op; results are only awaited through launchSync.
    override fun launch(input: Any?, options: ActivityOptionsCompat?) = Unit

    suspend fun launchSync(input: Any?): Any? = launchSync(input, null)

    fun setLauncher(launcher: ActivityResultLauncher<Any?>) {
        this.launcher = launcher
    }

    override fun unregister() {
        launcher?.unregister()
        try {
            // Cancelling makes a suspended launchSync throw CancellationException instead of
            // waiting forever.
            if (deferred?.isActive == true) {
                deferred?.cancel()
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }
        deferred = null
    }

    suspend fun launchSync(input: Any?, options: ActivityOptionsCompat?): Any? {
        // Created before launching, so a result that is delivered right away still finds it.
        deferred = CompletableDeferred()
        launcher?.launch(input, options)
        // Suspends until the callback completes the deferred or unregister cancels it.
        return (deferred ?: throw IllegalArgumentException("Required value was null.")).await()
    }

    companion object {
        // Completes the pending launchSync call with the activity result.
        private fun deliverResult(syncResultLauncher: SyncResultLauncher, result: Any?) {
            syncResultLauncher.deferred?.complete(result)
        }
    }
}
