package util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent sizes to pixels of the device's screen.
 */
public final class DensityUtils {
    public static int convertDPtoPX(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
