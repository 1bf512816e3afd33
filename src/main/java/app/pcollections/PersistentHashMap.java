/*
 * Immutable hash map in which an int-keyed tree maps each key's hashCode to a PersistentList
 * bucket of MapEntry pairs, and keys with equal hashes share one bucket, matched by equals. plus
 * and minus return new maps that share unchanged structure, with the entry count carried
 * alongside. Keys must be non-null because hashCode is called on them.
 */
package app.pcollections;

public final class PersistentHashMap {
    private static final PersistentHashMap EMPTY_MAP = new PersistentHashMap(PersistentIntMap.empty(), 0);
    private final PersistentIntMap root;
    private final int size;


    private PersistentHashMap(PersistentIntMap root, int size) {
        this.root = root;
        this.size = size;
    }

    /**
     * Throws IllegalStateException naming a method by index (0 for empty, 1 for minus); only
     * empty() calls it, and only if the shared instance is null.
     */
    private static void _injected_throwNullIntrinsic(int stringIndex) {
        Object[] fmtArgs = new Object[2];
        fmtArgs[0] = "kotlin/reflect/jvm/internal/pcollections/HashPMap";
        switch(stringIndex) {
            case 0:
            default:
                fmtArgs[1] = "empty";
                break;
            case 1:
                fmtArgs[1] = "minus";
        }

        String message = String.format("@NotNull method %s.%s must not return null", fmtArgs);
        IllegalStateException exception = new IllegalStateException(message);
        throw exception;
    }

    private PersistentList bucketAt(int key) {
        PersistentList bucket = (PersistentList)this.root.get(key);
        // A hash with no bucket reads as the empty list, so callers need no null check.
        return bucket == null ? PersistentList.empty() : bucket;
    }

    /**
     * Returns the 0-based position of the first entry whose key equals key, or -1 if there is
     * none.
     */
    private static int indexOfKey(PersistentList customElementList, Object key) {
        for(int i = 0; customElementList != null && customElementList.size() > 0; ++i) {
            MapEntry entry = (MapEntry)customElementList.head;
            if (entry.key.equals(key)) {
                return i;
            }

            customElementList = customElementList.tail;
        }

        return -1;
    }

    public static <K, V> PersistentHashMap empty() {
        PersistentHashMap emptyMap = EMPTY_MAP;
        if (emptyMap == null) {
            _injected_throwNullIntrinsic(0);
        }

        return emptyMap;
    }

    public boolean containsKey(Object key) {
        PersistentList bucket = this.bucketAt(key.hashCode());
        int i = indexOfKey(bucket, key);
        return i != -1;
    }

    public Object get(Object key) {
        for(PersistentList bucket = this.bucketAt(key.hashCode()); bucket != null && bucket.size() > 0; bucket = bucket.tail) {
            MapEntry entry = (MapEntry)bucket.head;
            if (entry.key.equals(key)) {
                return entry.value;
            }
        }

        return null;
    }

    public PersistentHashMap minus(Object key) {
        PersistentList bucket = this.bucketAt(key.hashCode());
        int i = indexOfKey(bucket, key);
        if (i == -1) {
            // An absent key returns this same map unchanged.
            return this;
        } else {
            PersistentList newBucket = bucket.minus(i);
            // A bucket that becomes empty is dropped from the tree rather than stored empty.
            if (newBucket.size() == 0) {
                return new PersistentHashMap(this.root.minus(key.hashCode()), this.size - 1);
            } else {
                return new PersistentHashMap(this.root.plus(key.hashCode(), newBucket), this.size - 1);
            }
        }
    }

    public PersistentHashMap plus(Object key, Object value) {
        PersistentList oldBucket = this.bucketAt(key.hashCode());
        int i = oldBucket.size();
        int index = indexOfKey(oldBucket, key);
        PersistentList bucket;
        if (index != -1) {
            bucket = oldBucket.minus(index);
        } else {
            bucket = oldBucket;
        }

        PersistentList newBucket = bucket.plus(new MapEntry(key, value));
        // Subtracts the old bucket size and adds the new one. Replacing a key in a 2-entry bucket
        // goes 1 then 2, leaving size unchanged; a new key goes from 2 to 3, adding one. The new
        // entry sits at the bucket's front.
        return new PersistentHashMap(this.root.plus(key.hashCode(), newBucket), this.size - i + newBucket.size());
    }

    public int size() {
        return this.size;
    }
}
