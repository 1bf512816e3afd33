/*
 * Builds a lookup table from the ordinal of each KotlinClassHeader.Kind constant to a switch case
 * number from 1 to 6, filled once when the class is initialized.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

/**
 * <p>
 * Ordinal lookup table used when switching over {@link KotlinClassHeader.Kind}.
 * </p>
 */
public abstract class FileKindMapping {

    /**
     * Sized to the enum's constant count, so any constant not assigned below keeps the default
     * value 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[KotlinClassHeader.Kind.values().length];

    static {
        $EnumSwitchMapping$0[KotlinClassHeader.Kind.FILE_FACADE.ordinal()] = 1;
        $EnumSwitchMapping$0[KotlinClassHeader.Kind.MULTIFILE_CLASS.ordinal()] = 2;
        $EnumSwitchMapping$0[KotlinClassHeader.Kind.MULTIFILE_CLASS_PART.ordinal()] = 3;
        $EnumSwitchMapping$0[KotlinClassHeader.Kind.SYNTHETIC_CLASS.ordinal()] = 4;
        $EnumSwitchMapping$0[KotlinClassHeader.Kind.UNKNOWN.ordinal()] = 5;
        $EnumSwitchMapping$0[KotlinClassHeader.Kind.CLASS.ordinal()] = 6;
    }
    
}
