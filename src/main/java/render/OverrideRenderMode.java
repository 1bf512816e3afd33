/*
 * Three constants naming how overrides and open members are rendered.
 */
package render;

public enum OverrideRenderMode {
	RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
