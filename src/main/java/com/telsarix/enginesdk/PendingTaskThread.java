package com.telsarix.enginesdk;

import android.os.Handler;

/**
 * Runs one engine task on a worker thread, after the task it is given to wait for: the task's
 * execute() runs there and its done() gets the result. execute returns 1 once the task is started.
 */
class PendingTaskThread {

    interface TaskRunnable {
        int execute();

        void done(int result);
    }

    int execute(final Handler handler, final TaskRunnable task, final PrePendingTask waitFor) {
        if (task == null)
            return -1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (waitFor != null && waitFor.getLock() != null) {
                    try {
                        waitFor.getLock().await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                final int result = task.execute();
                if (handler == null) {
                    task.done(result);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.done(result);
                        }
                    });
                }
            }
        }).start();
        return 1;
    }
}
