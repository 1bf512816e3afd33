package app.di

import android.app.Activity
import java.util.concurrent.Executors

/** Runs doInBackground on a worker thread, then onPostExecute on the activity's UI thread. */
abstract class BackgroundTask(private val activity: Activity) {

    abstract fun doInBackground()

    abstract fun onPostExecute()

    fun execute() {
        executor.execute {
            doInBackground()
            activity.runOnUiThread { onPostExecute() }
        }
    }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }
}
