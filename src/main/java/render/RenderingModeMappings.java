package render;

/**
 * Ordinal lookup table for switches over {@link RenderingMode}.
 */
public abstract class RenderingModeMappings {
	public static final int[] $EnumSwitchMapping$0 = new int[RenderingMode.values().length];

	static {
		$EnumSwitchMapping$0[RenderingMode.PRETTY.ordinal()] = 1;
		$EnumSwitchMapping$0[RenderingMode.DEBUG.ordinal()] = 2;
		$EnumSwitchMapping$0[RenderingMode.NONE.ordinal()] = 3;
	}
}
