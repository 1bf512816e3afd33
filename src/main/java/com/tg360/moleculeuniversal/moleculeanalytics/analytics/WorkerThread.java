/*
 * Keeps a static thread pool for network work and a chain that reads the stored trace rows from
 * TraceDB. Once that read ends, the chain asks the server manager, on that pool, to send the basic
 * trace. Because the pool is static, every caller shares it, whichever instance getInstance
 * returns. Its threads, core ones included, exit after one idle second, so an idle pool holds no
 * threads.
 */
package com.tg360.moleculeuniversal.moleculeanalytics.analytics;

import android.content.Context;

import com.tg360.moleculeuniversal.moleculeanalytics.db.TraceDB;
import com.tg360.moleculeuniversal.moleculeanalytics.db.TraceModel;
import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkerThread {

    private WorkerThread() {
    }

    private static WorkerThread workerThreadInstance = null;

    // Singleton
    public static WorkerThread getInstance() {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each building one.
        if (workerThreadInstance == null) {
            synchronized (WorkerThread.class) {
                if (workerThreadInstance == null) {
                    workerThreadInstance = new WorkerThread();
                }
            }
        }
        return workerThreadInstance;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Network
    ///////////////////////////////////////////////////////////////////////////
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Pool sizes scale with the processor count. For example, 4 processors give a core size of
     * 4*2+1 = 9 and a maximum of 4*4+1 = 17.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 4 + 1;

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Counter starts at 1, so the first thread created is named with suffix 1, the next 2, and
        // so on for the life of the process.
        private final AtomicInteger cnt = new AtomicInteger(1);
        public Thread newThread(Runnable r) {
            return new Thread(r, "Molecule HTTP Network Thread :: " + cnt.getAndIncrement());
        }
    };

    public static final ExecutorService HTTP_NETWORK_EXECUTOR = getThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);

    private static ThreadPoolExecutor getThreadPoolExecutor(int mCorePoolSize, int mMaxPoolSize, long mKeepAliveTime, TimeUnit unit, BlockingDeque<Runnable> workQueue, ThreadFactory threadFactory) {
        ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaxPoolSize, mKeepAliveTime, unit, workQueue, threadFactory);
        // Lets even core threads die after the keep-alive time (1 second here), so the pool
        // shrinks to zero when there is no network work.
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);

        return mThreadPoolExecutor;
    }

    public void callBasicTrace(final Context ctx, final AnalyticsServerManager analyticsServerManager) {
        new Capture<>(new ArrayList<TraceModel>());

        // Starts from an already-completed task, so the database read is the first real step of
        // the chain.
        Task.<Void>forResult(null).onSuccessTask(new Continuation<Void, Task<ArrayList<TraceModel>>>() {
            @Override
            public Task<ArrayList<TraceModel>> then(Task<Void> task) throws Exception {
                return TraceDB.getInstance(ctx).getStoredTraceData();
            }
        }).onSuccess(new Continuation<ArrayList<TraceModel>, Void>() {
            @Override
            public Void then(Task<ArrayList<TraceModel>> task) throws Exception {
                // The list of stored rows is dropped here. This step only marks that the read
                // finished.
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                // continueWith runs whether the earlier steps succeeded or failed, so the server
                // call happens even if reading the database threw. It runs on
                // HTTP_NETWORK_EXECUTOR, not on the thread that finished the read.
                analyticsServerManager.callBasicTrace(ctx);
                return null;
            }
        }, HTTP_NETWORK_EXECUTOR);
    }
}
