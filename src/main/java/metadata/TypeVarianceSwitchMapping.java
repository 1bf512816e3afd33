package metadata;

import kotlin.reflect.jvm.internal.impl.types.Variance;

/**
 * <p>
 * Ordinal lookup table used when switching over {@link Variance}.
 * </p>
 */
public abstract class TypeVarianceSwitchMapping {

    public static final int[] $EnumSwitchMapping$0 = new int[Variance.values().length];

    static {
        $EnumSwitchMapping$0[Variance.INVARIANT.ordinal()] = 1;
        $EnumSwitchMapping$0[Variance.IN_VARIANCE.ordinal()] = 2;
        $EnumSwitchMapping$0[Variance.OUT_VARIANCE.ordinal()] = 3;
    }
    
}
