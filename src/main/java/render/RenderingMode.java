/*
 * Three rendering modes, mapped to cases 1 to 3 elsewhere.
 */
package render;

public enum RenderingMode {
    PRETTY, 
	DEBUG,
	NONE
}
