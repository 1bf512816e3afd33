/*
 * Wraps one final string and duplicates the wrapper with Object.clone, a shallow copy that shares
 * the same String.
 */
package app.ars;

/**
 * 値をコピーするクラス
 */
public final class CopyableValue implements Cloneable{

    public final String value;

    public CopyableValue(final String value) {
        this.value = value;
    }

    /**
     * The class implements Cloneable, so super.clone does not actually throw the declared
     * CloneNotSupportedException.
     */
    public CopyableValue copy() throws CloneNotSupportedException {
        return (CopyableValue) this.clone();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
