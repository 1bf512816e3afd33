/*
 * Lays out every child of a ViewGroup over one shared rectangle, computed from a content size and
 * a scale type. The rectangle is measured against the group's own width and height. applyScaleType
 * picks the center-inside or center-crop calculation, and both hand their rectangle to
 * layoutChildren. The group must already be measured, because getMeasuredWidth and
 * getMeasuredHeight return zero before that.
 */
package app.camera.view;

import android.graphics.Rect;
import android.view.ViewGroup;

import kotlin.ranges.RangesKt;

import java.util.Iterator;

import kotlin.Unit;

import kotlin.collections.IntIterator;

import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;

public abstract class ViewScaler {

    // Scales to fill the group and centers, letting the overflow extend past the edges.
    private static final void layoutCenterCrop(Resolution size, ViewGroup viewGroup) {
        // Example: a 100x100 group and a 200x100 size give scale max(0.5, 1.0) = 1.0 and a scaled
        // size of 200x100. That makes extraWidth 100, so the rect is (-50, 0, 150, 100).
        float scale = Math.max((float)viewGroup.getMeasuredWidth() / (float)size.width, (float)viewGroup.getMeasuredHeight() / (float)size.height);
        int scaledWidth = (int)((float)size.width * scale);
        int scaledHeight = (int)((float)size.height * scale);
        // With an odd overflow, integer halving puts the extra pixel past the right or bottom
        // edge.
        int extraWidth = Math.max(0, scaledWidth - viewGroup.getMeasuredWidth());
        int extraHeight = Math.max(0, scaledHeight - viewGroup.getMeasuredHeight());
        layoutChildren(viewGroup, new Rect(-extraWidth / 2, -extraHeight / 2, scaledWidth - extraWidth / 2, scaledHeight - extraHeight / 2));
    }

    // Scales to fit inside the group and centers the result.
    private static final void layoutCenterInside(Resolution size, ViewGroup viewGroup) {
        // Example: the same group and size give scale min(0.5, 1.0) = 0.5 and a scaled size of
        // 100x50. That makes spareHeight 50, so the rect is (0, 25, 100, 75).
        float scale = Math.min((float)viewGroup.getMeasuredWidth() / (float)size.width, (float)viewGroup.getMeasuredHeight() / (float)size.height);
        int scaledWidth = (int)((float)size.width * scale);
        int scaledHeight = (int)((float)size.height * scale);
        int spareWidth = Math.max(0, viewGroup.getMeasuredWidth() - scaledWidth);
        int spareHeight = Math.max(0, viewGroup.getMeasuredHeight() - scaledHeight);
        int left = spareWidth / 2;
        int top = spareHeight / 2;
        layoutChildren(viewGroup, new Rect(left, top, scaledWidth + left, scaledHeight + top));
    }

    private static final void layoutChildren(ViewGroup viewGroup, Rect rect) {
        // Each child index the iterator yields gets identical bounds, so the children overlap
        // exactly.
        Iterator iterator = RangesKt.until(0, viewGroup.getChildCount()).iterator();

        while(iterator.hasNext()) {
            int index = ((IntIterator)iterator).nextInt();
            viewGroup.getChildAt(index).layout(rect.left, rect.top, rect.right, rect.bottom);
        }

    }

    /**
     * Returns Unit.INSTANCE after a layout. Returns null, leaving the children untouched, when
     * scaleType or size is null.
     */
    public static final Unit applyScaleType(ViewGroup viewGroup, Resolution size, ScaleType scaleType) {
        Unit result = null;
        if(scaleType != null) {
            switch(scaleType) {
                case CenterInside:
                    if(size != null) {
                        layoutCenterInside(size, viewGroup);
                        result = Unit.INSTANCE;
                    }
                    break;
                case CenterCrop:
                    if(size != null) {
                        layoutCenterCrop(size, viewGroup);
                        result = Unit.INSTANCE;
                    }
            }
        }

        return result;
    }
}
