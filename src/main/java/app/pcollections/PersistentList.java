/*
 * Immutable singly linked list in which plus prepends in constant time and shares this list as the
 * new tail. A shared size-0 node with null head and tail ends every list. Positional access walks
 * tail links, and removal rebuilds only the nodes before the removed one.
 */
package app.pcollections;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class PersistentList implements Iterable {
    private static final PersistentList EMPTY_LIST = new PersistentList();
    private final int size;
    final Object head;
    final PersistentList tail;

    private PersistentList() {
        this.size = 0;
        this.head = null;
        this.tail = null;
    }

    private Iterator iteratorAt(int i) {
        return new PersistentList.PersistentListIterator(this.nodeAt(i));
    }

    /**
     * Removes the first node whose head equals obj, and returns this when no node matches so
     * callers can test identity.
     */
    private PersistentList removeElement(Object obj) {
        if (this.size == 0) {
            return this;
        } else if (this.head.equals(obj)) {
            return this.tail;
        } else {
            PersistentList pList = this.tail.removeElement(obj);
            return pList == this.tail ? this : new PersistentList(this.head, pList);
        }
    }

    public static <E> PersistentList empty() {
        return EMPTY_LIST;
    }

    /**
     * Accepts i equal to size, which returns the empty end node; anything outside 0..size throws
     * IndexOutOfBoundsException.
     */
    private PersistentList nodeAt(int i) {
        if (i >= 0 && i <= this.size) {
            return i == 0 ? this : this.tail.nodeAt(i - 1);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public Object get(int i) {
        if (i >= 0 && i <= this.size) {
            try {
                return this.iteratorAt(i).next();
            } catch (NoSuchElementException e) {
                throw new IndexOutOfBoundsException("Index: " + i);
            }
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public Iterator<Object> iterator() {
        return this.iteratorAt(0);
    }

    /**
     * Removes by value: the element at index is looked up, then the first node equal to it is
     * dropped.
     */
    public PersistentList minus(int index) {
        return this.removeElement(this.get(index));
    }

    public PersistentList plus(Object o) {
        return new PersistentList(o, this);
    }

    public int size() {
        return this.size;
    }

    private PersistentList(Object head, PersistentList tail) {
        this.head = head;
        this.tail = tail;
        this.size = tail.size + 1;
    }

    private static class PersistentListIterator implements Iterator {
        private PersistentList current;

        public PersistentListIterator(PersistentList current) {
            this.current = current;
        }

        @Override
        public boolean hasNext() {
            // Stops at the empty end node, whose size is 0.
            return this.current.size > 0;
        }

        @Override
        public Object next() {
            Object result = this.current.head;
            this.current = this.current.tail;
            return result;
        }

        @Override
        public void remove() {
            // Lists cannot change, so removal through the iterator is unsupported.
            throw new UnsupportedOperationException();
        }
    }
}
