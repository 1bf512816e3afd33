package concurrent;

public interface Lock {
    LockCompanion Companion = LockCompanion.INSTANCE;

    void lock();

    void unlock();

    public static final class LockCompanion {
        static final LockCompanion INSTANCE = new LockCompanion();

        // Uses a lock that runs the given callback when one is supplied, a plain one otherwise
        public final EmptyLock simpleLock(Runnable onLock) {
            return onLock != null ? new RunnableLock(onLock) : new EmptyLock(null, 1, null);
        }

        private LockCompanion() {
        }
    }
}
