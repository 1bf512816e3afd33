/*
 * Base for two-value pairs that also act as Map.Entry objects, with the left value as key and the
 * right value as value. Equality and hashing follow the key-and-value rule, so a pair equals any
 * Map.Entry with equal contents. Ordering compares left first, then right, and of() always builds
 * a new ImmutablePair.
 */
package app.pair;

import org.apache.commons.lang3.builder.CompareToBuilder;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public abstract class Pair2 implements Map.Entry, Comparable, Serializable {
  private static final long serialVersionUID = 4954918890077093841L;

  public static <L, R> Pair2 of(final L left, final R right ) {
    return new ImmutablePair(left, right);
  }

  public abstract Object getLeft();

  public abstract Object getRight();

  @Override
  public int compareTo(Object o) {
    // The cast makes a non-Pair2 argument throw ClassCastException, and the call resolves to the
    // compareTo(Pair2) overload below. A null argument fails there at other.getLeft().
    return compareTo((Pair2) o);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof Map.Entry) {
      Map.Entry<?, ?> other = (Map.Entry<?, ?>) obj;
      return Objects.equals(getKey(), other.getKey())
          && Objects.equals(getValue(), other.getValue());
    }
    return false;
  }

  @Override
  public final Object getKey() {
    return getLeft();
  }

  @Override
  public Object getValue() {
    return getRight();
  }

  @Override
  public int hashCode() {
    // see Map.Entry API specification
    return ((getKey()   == null) ? 0 :   getKey().hashCode()) ^
        ((getValue() == null) ? 0 : getValue().hashCode());
  }

  @Override
  public String toString() {
    return  "(" + getLeft() + "," + getRight() + ")";
  }

  public int compareTo(Pair2 other) {
    // The right values are compared only when the left values tie, so (1,"b") sorts before
    // (1,"c").
    return new CompareToBuilder().append(getLeft(), other.getLeft())
                                 .append(getRight(), other.getRight()).toComparison();
  }

  public String toString(String format) {
    return String.format(format, getLeft(), getRight());
  }
}
