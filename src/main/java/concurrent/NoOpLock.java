/*
 * Lock whose lock and unlock do nothing; one shared instance, private constructor.
 */
package concurrent;

public final class NoOpLock implements Lock {
    public static final NoOpLock INSTANCE = new NoOpLock();

    public void lock() {
    }

    public void unlock() {
    }

    private NoOpLock() {
    }
}
