/*
 * Reports soft-keyboard show and hide by comparing the window's visible display frame height on
 * each global layout pass of the activity's decor view. A drop of more than 150 px reports shown
 * and a rise of more than 150 px reports hidden. Subclasses supply onEvent, and unset removes the
 * listener that the last call to set stored.
 */
package com.telsarix.enginesdk.secureview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

abstract class IMEListener {
    private static final int KEYBOARD_MIN_PX = 150;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    abstract void onEvent(boolean isShow);

    void set(final Activity activity) {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect displayFrame = new Rect();
            // Seeded from the decor view height at registration; this is 0 if the view has not
            // been laid out yet, which the first pass handles.
            private int lastDecorViewHeight = activity.getWindow().getDecorView().getHeight();

            @Override
            public void onGlobalLayout() {
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);

                final int visibleDecorViewHeight = displayFrame.height();

                // With no baseline yet, the first pass only records the height so that no event
                // fires.
                if (lastDecorViewHeight == 0) {
                    lastDecorViewHeight = visibleDecorViewHeight;

                    return;
                }

                // Example: 2000 px to 1200 px is a fall of 800 > 150, so shown; 1200 to 2000 is
                // hidden; changes within 150 px report nothing.
                if (lastDecorViewHeight > visibleDecorViewHeight + KEYBOARD_MIN_PX) {
                    onEvent(true);

                } else if (lastDecorViewHeight + KEYBOARD_MIN_PX < visibleDecorViewHeight) {
                    onEvent(false);
                }

                lastDecorViewHeight = visibleDecorViewHeight;
            }
        };

        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    void unset(Activity activity) {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
