package render;

/**
 * Ordinal lookup table for switches over {@link descriptor.ClassKind}.
 */
public abstract class ClassKindMappings {
	public static final int[] $EnumSwitchMapping$0 = new int[descriptor.ClassKind.values().length];

	static {
		$EnumSwitchMapping$0[descriptor.ClassKind.CLASS.ordinal()] = 1;
		$EnumSwitchMapping$0[descriptor.ClassKind.INTERFACE.ordinal()] = 2;
		$EnumSwitchMapping$0[descriptor.ClassKind.ENUM_CLASS.ordinal()] = 3;
		$EnumSwitchMapping$0[descriptor.ClassKind.OBJECT.ordinal()] = 4;
		$EnumSwitchMapping$0[descriptor.ClassKind.ANNOTATION_CLASS.ordinal()] = 5;
		$EnumSwitchMapping$0[descriptor.ClassKind.ENUM_ENTRY.ordinal()] = 6;
	}
}
