/*
 * Maps ScaleType ordinals to case numbers: CenterInside is 1, CenterCrop is 2, and others are 0.
 */
package app.camera.view;

import io.fotoapparat.parameter.ScaleType;

public abstract class ScaleTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ScaleType.values().length];

    static {
        $EnumSwitchMapping$0[ScaleType.CenterInside.ordinal()] = 1;
        $EnumSwitchMapping$0[ScaleType.CenterCrop.ordinal()] = 2;
    }
}
