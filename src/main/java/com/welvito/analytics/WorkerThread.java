/*
 * Sends stored trace records. For each trace table it reads the saved rows, passes them to
 * HttpCallManager to send, then triggers a fresh basic trace call on a shared network thread pool.
 * The second table is handled only when HttpCallManager reports a custom setup, and its chain runs
 * independently of the first rather than after it. The pool is a static executor built once per
 * process, and the class is a lazily created singleton that holds no state of its own.
 */
package com.welvito.analytics;

import android.content.Context;
import android.os.Build;

import com.welvito.db.TraceDB;
import com.welvito.db.TraceModel;
import com.welvito.lib.bolts_task.Capture;
import com.welvito.lib.bolts_task.Continuation;
import com.welvito.lib.bolts_task.Task;

import java.util.ArrayList;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkerThread {
    private static WorkerThread workerThreadInstance;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the core size is 9 and the maximum is 17. Because the work queue is an
     * unbounded deque, the executor adds threads only up to the core size and queues the rest.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 * 2 + 1;
    /**
     * Numbers threads from 1, so each pool thread has a distinct name ending in ":: 1", ":: 2" and
     * so on.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger cnt = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Molecule HTTP Network Thread :: "
                    + cnt.getAndIncrement());
        }
    };

    /**
     * Idle threads exit after one second, core threads included, so the pool shrinks to zero when
     * no trace work is pending.
     */
    public static final ExecutorService HTTP_NETWORK_EXECUTOR = getThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS , new LinkedBlockingDeque<Runnable>(), threadFactory);

    private WorkerThread(){}

    public static WorkerThread getInstance(){
        if (workerThreadInstance ==null){
            synchronized (WorkerThread.class) {
                if (workerThreadInstance ==null){
                    workerThreadInstance = new WorkerThread();
                }
            }
        }
        return workerThreadInstance;
    }

    private static ThreadPoolExecutor getThreadPoolExecutor(int corePoolSize,
                                                            int maxPoolSize, long keepAliveTime, TimeUnit unit,
                                                            BlockingDeque<Runnable> blockingDeque, ThreadFactory threadFactory
    ) {
        ThreadPoolExecutor tmp = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, unit, blockingDeque, threadFactory);
        // allowCoreThreadTimeOut exists only from API level 9, so older devices keep their core
        // threads alive.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            tmp.allowCoreThreadTimeOut(true);
        }

        return tmp;
    }

    public void callBasicTrace(final Context ctx, final HttpCallManager httpCallManager){
        // Holds the rows read from the first table; the empty list it starts with is replaced by
        // the query result before sending.
        final Capture<ArrayList<TraceModel>> traceList = new Capture<>(new ArrayList<TraceModel>());

        // Reads the stored rows, sends them, then calls the basic trace. The last step uses
        // continueWith on HTTP_NETWORK_EXECUTOR, so it runs on a pool thread even if the read or
        // the send failed.
        Task.forResult(null).onSuccessTask(new Continuation<Void, Task<ArrayList<TraceModel>>>() {
            @Override
            public Task<ArrayList<TraceModel>> then(Task<Void> task) throws Exception {
                return TraceDB.getInstance(ctx).getStoredTraceData();
            }
        }).onSuccess(new Continuation<ArrayList<TraceModel>, Void>() {
            @Override
            public Void then(Task<ArrayList<TraceModel>> task) throws Exception {
                traceList.set(task.getResult());
                //first : calling trace including stored data
                httpCallManager.sendStoredTrace(ctx, traceList.get());
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                //after calling stored trace, call default trace
                httpCallManager.callBasicTrace(ctx);
                return null;
            }
        }, HTTP_NETWORK_EXECUTOR);

        // This chain starts right away without waiting for the first one, so the two tables may be
        // sent concurrently.
        if(HttpCallManager.isExistCustom()){
            final Capture<ArrayList<TraceModel>> traceList2 = new Capture<>(new ArrayList<TraceModel>());

            Task.forResult(null).onSuccessTask(new Continuation<Void, Task<ArrayList<TraceModel>>>() {
                @Override
                public Task<ArrayList<TraceModel>> then(Task<Void> task) throws Exception {
                    return TraceDB.getInstance(ctx).getStoredTraceData2();
                }
            }).onSuccess(new Continuation<ArrayList<TraceModel>, Void>() {
                @Override
                public Void then(Task<ArrayList<TraceModel>> task) throws Exception {
                    traceList2.set(task.getResult());

                    //first : calling trace including stored data (second table)
                    httpCallManager.sendStoredTrace2(ctx, traceList2.get());
                    return null;
                }
            }).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    //after calling stored trace, call default trace (second table)
                    httpCallManager.callBasicTrace2(ctx);
                    return null;
                }
            }, HTTP_NETWORK_EXECUTOR);
        }
    }
}
