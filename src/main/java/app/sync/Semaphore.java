/*
 * Permit-counting contract; acquire takes a Kotlin Continuation and returns Object, the shape of a
 * suspending call.
 */
package app.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Semaphore {
    int getAvailablePermits();

    void release();

    boolean tryAcquire();

    Object acquire(Continuation<? super Unit> c);
}
