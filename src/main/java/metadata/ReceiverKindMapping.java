package metadata;

import reflection.Parameter;

/**
 * <p>
 * Ordinal lookup table used when switching over {@link Parameter.Kind}.
 * </p>
 */
public abstract class ReceiverKindMapping {

    public static final int[] $EnumSwitchMapping$0 = new int[Parameter.Kind.values().length];

    static {
        $EnumSwitchMapping$0[Parameter.Kind.EXTENSION_RECEIVER.ordinal()] = 1;
        $EnumSwitchMapping$0[Parameter.Kind.INSTANCE.ordinal()] = 2;
        $EnumSwitchMapping$0[Parameter.Kind.VALUE.ordinal()] = 3;
    }
    
}
