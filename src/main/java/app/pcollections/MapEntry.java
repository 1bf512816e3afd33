/*
 * Key-value pair with final fields, held in the hash map's bucket lists; equality compares both
 * key and value, treating two nulls as equal.
 */
package app.pcollections;

import java.io.Serializable;

final class MapEntry implements Serializable {
    public final Object key;
    public final Object value;

    public MapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MapEntry)) {
            return false;
        } else {
            MapEntry other = (MapEntry)obj;
            return (this.key == null ? other.key == null : this.key.equals(other.key)) && (this.value == null ? other.value == null : this.value.equals(other.value));
        }
    }

    @Override
    public int hashCode() {
        // Combines both hashes with XOR, null counting as 0; for example key hash 6 and value hash
        // 3 give 5, and equal key and value hashes give 0.
        return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public String toString() {
        return this.key + "=" + this.value;
    }
}
