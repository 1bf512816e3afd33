/*
 * Maps each Variance ordinal to a small case number so that code can branch on an int. Array slots
 * that are never assigned keep Java's default value of 0.
 */
package app.variance;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class VarianceSwitchMap {
  // Variance 값별 분기 매핑 테이블
  public static final int[] $EnumSwitchMapping$0 = new int[Variance.values().length];
  public static final int[] $EnumSwitchMapping$1;

  static {
    $EnumSwitchMapping$0[Variance.INVARIANT.ordinal()] = 1;
    Variance inVariance = Variance.IN_VARIANCE;
    $EnumSwitchMapping$0[inVariance.ordinal()] = 2;
    Variance outVariance = Variance.OUT_VARIANCE;
    $EnumSwitchMapping$0[outVariance.ordinal()] = 3;
    $EnumSwitchMapping$1 = new int[Variance.values().length];
    // This table gives INVARIANT no slot, so its entry stays 0, while IN_VARIANCE reads 1 and
    // OUT_VARIANCE reads 2.
    $EnumSwitchMapping$1[inVariance.ordinal()] = 1;
    $EnumSwitchMapping$1[outVariance.ordinal()] = 2;
  }
}
