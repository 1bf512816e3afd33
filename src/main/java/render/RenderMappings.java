/*
 * Builds five ordinal lookup tables for switch statements, each sized from its enum's values().
 * Tables 0 through 3 are identical: PLAIN maps to 1 and HTML maps to 2. Table 4 maps
 * SynthesizedFilter's ALL, ONLY_NON_SYNTHESIZED and NONE to 1, 2 and 3. Any ordinal left unset
 * reads 0.
 */
package render;

import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat;

/**
 * Ordinal lookup tables for switches over {@link RenderingFormat} and {@link SynthesizedFilter}.
 */
public abstract class RenderMappings {
	public static final int[] $EnumSwitchMapping$0 = new int[RenderingFormat.values().length];
	public static final int[] $EnumSwitchMapping$1;
	public static final int[] $EnumSwitchMapping$2;
	public static final int[] $EnumSwitchMapping$3;
	public static final int[] $EnumSwitchMapping$4;

	static {
		// The PLAIN and HTML locals are reused to fill all four RenderingFormat tables.
		RenderingFormat plain = RenderingFormat.PLAIN;
		$EnumSwitchMapping$0[plain.ordinal()] = 1;
		RenderingFormat html = RenderingFormat.HTML;
		$EnumSwitchMapping$0[html.ordinal()] = 2;
		$EnumSwitchMapping$1 = new int[RenderingFormat.values().length];
		$EnumSwitchMapping$1[plain.ordinal()] = 1;
		$EnumSwitchMapping$1[html.ordinal()] = 2;
		$EnumSwitchMapping$2 = new int[RenderingFormat.values().length];
		$EnumSwitchMapping$2[plain.ordinal()] = 1;
		$EnumSwitchMapping$2[html.ordinal()] = 2;
		$EnumSwitchMapping$3 = new int[RenderingFormat.values().length];
		$EnumSwitchMapping$3[plain.ordinal()] = 1;
		$EnumSwitchMapping$3[html.ordinal()] = 2;
		// Sized by SynthesizedFilter, not RenderingFormat, because this table serves a different
		// enum.
		$EnumSwitchMapping$4 = new int[SynthesizedFilter.values().length];
		$EnumSwitchMapping$4[SynthesizedFilter.ALL.ordinal()] = 1;
		$EnumSwitchMapping$4[SynthesizedFilter.ONLY_NON_SYNTHESIZED.ordinal()] = 2;
		$EnumSwitchMapping$4[SynthesizedFilter.NONE.ordinal()] = 3;
	}
}
