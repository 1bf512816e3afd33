/*
 * Maps g_2 ordinals to case numbers: CenterInside is 1, CenterCrop is 2, and others are 0.
 */
package app.camera.view;

import ua.g_2;

public abstract class ScaleTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[g_2.values().length];

    static {
        $EnumSwitchMapping$0[g_2.CenterInside.ordinal()] = 1;
        $EnumSwitchMapping$0[g_2.CenterCrop.ordinal()] = 2;
    }
}
