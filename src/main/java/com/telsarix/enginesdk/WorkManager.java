package com.telsarix.enginesdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs registered work objects on worker threads: start() there, then done() with its result. An object
 * equal to one still running is refused (-2) unless that one is sharable, in which case it gets the same
 * result when that one ends; a duplicatable object always runs. unregister cancels a running object.
 */
public class WorkManager {

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<WorkObject> running = new ArrayList<>();
    private final List<WorkObject> sharing = new ArrayList<>();

    public int register(final WorkObject work) {
        synchronized (this) {
            if (work == null)
                return -1;
            if (!work.isDuplicatable()) {
                for (WorkObject other : running) {
                    if (other.equals(work)) {
                        if (!other.isSharable())
                            return -2;
                        sharing.add(work);
                        return 0;
                    }
                }
            }
            running.add(work);
        }
        work.setStatus(WorkObject.STATUS.STATUS_REQUEST);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                work.setStatus(WorkObject.STATUS.STATUS_START);
                WorkObject.Result result = work.start();
                List<WorkObject> sharers = new ArrayList<>();
                synchronized (WorkManager.this) {
                    if (!running.remove(work))
                        return;
                    for (WorkObject other : new ArrayList<>(sharing)) {
                        if (other.equals(work)) {
                            sharing.remove(other);
                            sharers.add(other);
                        }
                    }
                }
                work.setResult(result);
                work.setStatus(WorkObject.STATUS.STATUS_DONE);
                work.done(result);
                for (WorkObject other : sharers) {
                    other.setResult(result);
                    other.setStatus(WorkObject.STATUS.STATUS_DONE);
                    other.done(result);
                }
            }
        });
        return 0;
    }

    public int unregister(WorkObject work) {
        synchronized (this) {
            if (sharing.remove(work))
                return 0;
            if (!running.remove(work))
                return -1;
        }
        work.setStatus(WorkObject.STATUS.STATUS_CANCEL);
        return work.cancel();
    }

    public void clearList() {
        List<WorkObject> all;
        synchronized (this) {
            all = new ArrayList<>(running);
            sharing.clear();
        }
        for (WorkObject work : all)
            unregister(work);
    }

    public void destroy() {
        clearList();
        executor.shutdownNow();
    }
}
