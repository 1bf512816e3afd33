/*
 * Maps ClassKind ordinals to case numbers 1 to 6 so a switch can branch on fixed ints whatever the
 * enum's declaration order. The array is sized from values(), and any constant not assigned here
 * keeps 0.
 */
package render;

/**
 * Ordinal lookup table for switches over {@link kotlin.reflect.jvm.internal.impl.descriptors.ClassKind}.
 */
public abstract class ClassKindMappings {
	public static final int[] $EnumSwitchMapping$0 = new int[kotlin.reflect.jvm.internal.impl.descriptors.ClassKind.values().length];

	static {
		$EnumSwitchMapping$0[kotlin.reflect.jvm.internal.impl.descriptors.ClassKind.CLASS.ordinal()] = 1;
		$EnumSwitchMapping$0[kotlin.reflect.jvm.internal.impl.descriptors.ClassKind.INTERFACE.ordinal()] = 2;
		$EnumSwitchMapping$0[kotlin.reflect.jvm.internal.impl.descriptors.ClassKind.ENUM_CLASS.ordinal()] = 3;
		$EnumSwitchMapping$0[kotlin.reflect.jvm.internal.impl.descriptors.ClassKind.OBJECT.ordinal()] = 4;
		$EnumSwitchMapping$0[kotlin.reflect.jvm.internal.impl.descriptors.ClassKind.ANNOTATION_CLASS.ordinal()] = 5;
		$EnumSwitchMapping$0[kotlin.reflect.jvm.internal.impl.descriptors.ClassKind.ENUM_ENTRY.ordinal()] = 6;
	}
}
