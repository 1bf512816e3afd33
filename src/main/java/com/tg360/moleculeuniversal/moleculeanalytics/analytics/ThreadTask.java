/*
 * Runs doInBackground and then onPostExecute, in that order, on a new single-thread executor that
 * each execute call creates, so both steps run off the caller's thread.
 */
package com.tg360.moleculeuniversal.moleculeanalytics.analytics;

import com.tg360.moleculeuniversal.moleculeanalytics.util.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadTask<T1, T2> {

    public void execute(final T1 params) {
        final ExecutorService executorService = Executors.newSingleThreadExecutor();

        executorService.submit(() -> {
            try {
                T2 result = doInBackground(params);

                LogUtil.d("Molecule", "ThreadTask execute Result : " + result);

                onPostExecute(result);

            } catch (Exception e) {
                LogUtil.w("Molecule", "ThreadTask error : " + e.getLocalizedMessage());

            } finally {
                // Shutting down from inside the running job lets that job finish and then lets the
                // executor's only thread exit. An exception from either step is logged as a
                // warning and not rethrown.
                if(!executorService.isShutdown()) {
                    executorService.shutdown();
                }
            }
        });
    }

    protected abstract T2 doInBackground(T1 params);
    protected abstract void onPostExecute(T2 result);
}
