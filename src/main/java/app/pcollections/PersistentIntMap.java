/*
 * Int-keyed immutable map backed by the offset tree, widening each key to long. withRoot reuses
 * this instance when the tree comes back unchanged, so removing an absent key or putting the
 * identical value again returns the same map.
 */
package app.pcollections;

final class PersistentIntMap {
    private static final PersistentIntMap EMPTY_MAP = new PersistentIntMap(OffsetTreeNode.EMPTY_NODE);
    private final OffsetTreeNode root;

    private PersistentIntMap(OffsetTreeNode root) {
        this.root = root;
    }

    private PersistentIntMap withRoot(OffsetTreeNode root) {
        return root == this.root ? this : new PersistentIntMap(root);
    }

    public static <V> PersistentIntMap empty() {
        return EMPTY_MAP;
    }

    public Object get(int key) {
        return this.root.get((long)key);
    }

    public PersistentIntMap minus(int key) {
        return this.withRoot(this.root.remove((long)key));
    }

    public PersistentIntMap plus(int key, Object newValue) {
        return this.withRoot(this.root.put((long)key, newValue));
    }
}
