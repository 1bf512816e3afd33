/*
 * Holds a fixed left and right value as a Pair2. Both fields are final, and setValue always
 * throws, so the entry value can never be replaced.
 */
package app.pair;

public final class ImmutablePair extends Pair2 {
  private static final long     serialVersionUID = 4954918890077093841L;
  /**
   * The shared instance that every nullPair() call returns. Both sides are null, so its hashCode
   * is 0 ^ 0 = 0.
   */
  private static final ImmutablePair NULL_PAIR   = of(null, null);

  public final Object left;
  public final Object right;

  public ImmutablePair(Object left, Object right) {
    this.left = left;
    this.right = right;
  }

  public static <L, R> ImmutablePair nullPair() {
    return NULL_PAIR;
  }

  public static <L, R> ImmutablePair of(final L left, final R right) {
    return new ImmutablePair(left, right);
  }

  @Override
  public Object getLeft() {
    return left;
  }

  @Override
  public Object getRight() {
    return right;
  }

  @Override
  public Object setValue(Object value) {
    throw new UnsupportedOperationException();
  }
}
