/*
 * Maps header kind ordinals to switch case numbers: MULTIFILE_CLASS_PART maps to 1, FILE_FACADE to
 * 2, and every other kind stays 0.
 */
package app.metadata;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

// Switch indices for the class header kinds.
public abstract class KotlinHeaderMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[KotlinClassHeader.Kind.values().length];

    static {
        $EnumSwitchMapping$0[KotlinClassHeader.Kind.MULTIFILE_CLASS_PART.ordinal()] = 1;
        $EnumSwitchMapping$0[KotlinClassHeader.Kind.FILE_FACADE.ordinal()] = 2;
    }
}
