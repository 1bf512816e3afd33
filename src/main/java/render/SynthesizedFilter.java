/*
 * Three filter choices, mapped to cases 1 to 3 elsewhere.
 */
package render;

public enum SynthesizedFilter {
		ALL,
		ONLY_NON_SYNTHESIZED,
		NONE
}
