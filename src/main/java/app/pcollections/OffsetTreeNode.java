/*
 * Immutable weight-balanced search tree over long keys in which each node's offset is its key
 * minus its parent's key, so a real key is the sum of offsets from the root down to it. Every
 * lookup and update subtracts the current node's offset from the index before descending. Updates
 * rebuild only the nodes on the search path and return the same instance when nothing changed. The
 * shared size-0 node is the only leaf.
 */
package app.pcollections;

final class OffsetTreeNode {
    /**
     * Its children are null, so every method checks for size 0 before touching children, and
     * withOffset never gives it an offset.
     */
    static final OffsetTreeNode EMPTY_NODE = new OffsetTreeNode();
    private final int size;
    private final long offset;
    private final Object value;
    private final OffsetTreeNode left;
    private final OffsetTreeNode right;

    private OffsetTreeNode() {
        this.size = 0;
        this.offset = 0L;
        this.value = null;
        this.left = null;
        this.right = null;
    }

    /**
     * Sums offsets down the leftmost path, giving the smallest key in this subtree relative to the
     * parent's key; offsets 4 then -2 give 2.
     */
    private long totalOffset() {
        return this.left.size == 0 ? this.offset : this.left.totalOffset() + this.offset;
    }

    // Rotates when one subtree is at least five times larger than the other.
    private static OffsetTreeNode balance(long offset, Object value, OffsetTreeNode left, OffsetTreeNode right) {
        // Uses a single rotation when the inner grandchild is under twice the outer one, else a
        // double rotation; each moved node's offset is re-based so its real key is unchanged. Left
        // size 5 with right size 1 rotates, while 4 and 1 does not.
        if (left.size + right.size > 1) {
            if (left.size >= 5 * right.size) {
                OffsetTreeNode ll = left.left;
                OffsetTreeNode lr = left.right;
                if (lr.size < 2 * ll.size) {
                    return new OffsetTreeNode(left.offset + offset, left.value, ll, new OffsetTreeNode(-left.offset, value, lr.withOffset(lr.offset + left.offset), right));
                } else {
                    OffsetTreeNode lrl = lr.left;
                    OffsetTreeNode lrr = lr.right;
                    return new OffsetTreeNode(left.offset + lr.offset + offset, lr.value, new OffsetTreeNode(-lr.offset, left.value, ll, lrl.withOffset(lrl.offset + lr.offset)), new OffsetTreeNode(-left.offset - lr.offset, value, lrr.withOffset(lrr.offset + lr.offset + left.offset), right));
                }
            } else if (right.size >= 5 * left.size) {
                OffsetTreeNode rl = right.left;
                OffsetTreeNode rr = right.right;
                if (rl.size < 2 * rr.size) {
                    return new OffsetTreeNode(right.offset + offset, right.value, new OffsetTreeNode(-right.offset, value, left, rl.withOffset(rl.offset + right.offset)), rr);
                } else {
                    OffsetTreeNode rll = rl.left;
                    OffsetTreeNode rlr = rl.right;
                    return new OffsetTreeNode(rl.offset + right.offset + offset, rl.value, new OffsetTreeNode(-right.offset - rl.offset, value, left, rll.withOffset(rll.offset + rl.offset + right.offset)), new OffsetTreeNode(-rl.offset, right.value, rlr.withOffset(rlr.offset + rl.offset), rr));
                }
            } else {
                return new OffsetTreeNode(offset, value, left, right);
            }
        } else {
            return new OffsetTreeNode(offset, value, left, right);
        }
    }

    private OffsetTreeNode withChildren(OffsetTreeNode left, OffsetTreeNode right) {
        // Keeps identity when both children are the same objects, so an update that changed
        // nothing returns the original root all the way up.
        return left == this.left && right == this.right ? this : balance(this.offset, this.value, left, right);
    }

    private OffsetTreeNode withOffset(long offset) {
        return this.size != 0 && offset != this.offset ? new OffsetTreeNode(offset, this.value, this.left, this.right) : this;
    }

    Object get(long index) {
        if (this.size == 0) {
            return null;
        } else if (index < this.offset) {
            return this.left.get(index - this.offset);
        } else {
            return index > this.offset ? this.right.get(index - this.offset) : this.value;
        }
    }

    OffsetTreeNode remove(long index) {
        if (this.size == 0) {
            return this;
        } else if (index < this.offset) {
            return this.withChildren(this.left.remove(index - this.offset), this.right);
        } else if (index > this.offset) {
            return this.withChildren(this.left, this.right.remove(index - this.offset));
        } else if (this.left.size == 0) {
            // With one child missing, that child takes this node's place and absorbs this node's
            // offset, so its keys stay the same.
            return this.right.withOffset(this.right.offset + this.offset);
        } else if (this.right.size == 0) {
            return this.left.withOffset(this.left.offset + this.offset);
        } else {
            // With two children, the successor takes this node's place. Example: key 10, right
            // child offset 4, its left child offset -2; totalOffset is 2 and newOffset is 12. The
            // value at key 12 is fetched and removed, and both children shift by this.offset -
            // newOffset, so a left offset of -5 becomes -7 and still means key 5.
            long totalOffset = this.right.totalOffset();
            long newOffset = index + totalOffset;
            Object newValue = this.right.get(newOffset - this.offset);
            OffsetTreeNode newRight = this.right.remove(newOffset - this.offset);
            OffsetTreeNode updatedRight = newRight.withOffset(newRight.offset + this.offset - newOffset);
            OffsetTreeNode updatedLeft = this.left.withOffset(this.left.offset + this.offset - newOffset);
            return balance(newOffset, newValue, updatedLeft, updatedRight);
        }
    }

    OffsetTreeNode put(long index, Object newValue) {
        if (this.size == 0) {
            // Builds a one-node tree whose offset is the index relative to this position, with the
            // shared leaf as both children.
            return new OffsetTreeNode(index, newValue, this, this);
        } else if (index < this.offset) {
            return this.withChildren(this.left.put(index - this.offset, newValue), this.right);
        } else if (index > this.offset) {
            return this.withChildren(this.left, this.right.put(index - this.offset, newValue));
        } else {
            // The same value object (compared by ==) keeps this node; otherwise only the value is
            // replaced.
            return newValue == this.value ? this : new OffsetTreeNode(index, newValue, this.left, this.right);
        }
    }

    private OffsetTreeNode(long offset, Object value, OffsetTreeNode left, OffsetTreeNode right) {
        this.offset = offset;
        this.value = value;
        this.left = left;
        this.right = right;
        this.size = left.size + 1 + right.size;
    }
}
