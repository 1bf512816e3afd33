package app.camera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preview scaler: centre-crop overflows the group evenly, centre-inside letterboxes, no size leaves children alone. */
@RunWith(RobolectricTestRunner.class)
public class ViewScalerTest {

    private FrameLayout group;
    private View child;

    private void measuredGroup() {
        group = new FrameLayout(RuntimeEnvironment.getApplication());
        child = new View(RuntimeEnvironment.getApplication());
        group.addView(child);
        int exactly100 = MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY);
        group.measure(exactly100, exactly100);
    }

    @Test
    public void centerCropOverflowsBothSidesEqually() {
        measuredGroup();
        assertEquals(Unit.INSTANCE, ViewScaler.applyScaleType(group, new Resolution(200, 100), ScaleType.CenterCrop));
        assertEquals(-50, child.getLeft());
        assertEquals(0, child.getTop());
        assertEquals(150, child.getRight());
        assertEquals(100, child.getBottom());
    }

    @Test
    public void centerInsideCentresTheScaledSize() {
        measuredGroup();
        ViewScaler.applyScaleType(group, new Resolution(200, 100), ScaleType.CenterInside);
        assertEquals(0, child.getLeft());
        assertEquals(25, child.getTop());
        assertEquals(100, child.getRight());
        assertEquals(75, child.getBottom());
    }

    @Test
    public void withoutASizeNothingIsLaidOut() {
        measuredGroup();
        child.layout(1, 2, 3, 4);
        assertNull(ViewScaler.applyScaleType(group, null, ScaleType.CenterCrop));
        assertEquals(1, child.getLeft());
        assertEquals(4, child.getBottom());
    }
}
