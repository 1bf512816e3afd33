package metadata;

import kotlin.reflect.KParameter;

/**
 * <p>
 * Ordinal lookup table used when switching over {@link KParameter.Kind}.
 * </p>
 */
public abstract class ReceiverKindMapping {

    public static final int[] $EnumSwitchMapping$0 = new int[KParameter.Kind.values().length];

    static {
        $EnumSwitchMapping$0[KParameter.Kind.EXTENSION_RECEIVER.ordinal()] = 1;
        $EnumSwitchMapping$0[KParameter.Kind.INSTANCE.ordinal()] = 2;
        $EnumSwitchMapping$0[KParameter.Kind.VALUE.ordinal()] = 3;
    }
    
}
