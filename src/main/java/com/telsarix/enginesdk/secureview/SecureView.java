/*
 * Lays a transparent, full-width window over each started activity, one per activity class name,
 * optionally with FLAG_SECURE. Touches reaching that window are checked: those from device id 0 or
 * matching the virtual-input tests are recorded as device id 0 and, when blocking is on, consumed;
 * all others are forwarded to the activity. attachSecureView adds the window untouchable,
 * replaceView switches its touch flags when focus changes, and detachSecureView or detachAll
 * remove it. deviceId is shared state that callers read through getDeviceId.
 */
package com.telsarix.enginesdk.secureview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.telsarix.enginesdk.SDKLogger;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

class SecureView {
    private static final String TAG = SecureView.class.getSimpleName();

    /**
     * Sentinel meaning no touch has been recorded since the last reset by attachSecureView with
     * detection on, or by detachAll.
     */
    static final int NO_DEVICE_ID = -999;

    /**
     * getSize is normalized, so a finger reporting exactly 1.0 counts as a virtual-input sign.
     */
    private static final float MAX_POINTER_SIZE = 1f;

    /**
     * Keyed by activity class name, so a second instance of an already-mapped class gets no window
     * of its own.
     */
    private final Map<String, View> viewMap = new WeakHashMap<>();

    private int deviceId = NO_DEVICE_ID;

    /**
     * The context must be an Activity or the cast throws; the multi-window state is read once
     * here, not per event.
     */
    private View generateSecureView(final Context context, final boolean detection, final boolean blockTouch) {
        final Activity activity = (Activity) context;
        final boolean isInMultiWindowMode = isInMultiWindowMode(activity);

        return new View(context) {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event == null) {
                    return false;
                }

                if (detection) {
                    // Records every event's device id first, so a later suspicious event can
                    // overwrite it with 0.
                    SecureView.this.setDeviceId(event.getDeviceId());
                }

                if (event.getDeviceId() == 0 || SecureView.this.isFromVirtual(event)) {
                    if (detection) {
                        SecureView.this.setDeviceId(0);
                    }

                    // Returning true consumes the event so the activity never receives it.
                    if (blockTouch) {
                        return true;
                    }
                }

                // Outside multi-window mode the event is moved to its screen coordinates before it
                // is forwarded.
                if (!isInMultiWindowMode) {
                    event.setLocation(event.getRawX(), event.getRawY());
                }

                if (activity.getWindow() == null) {
                    return false;
                }

                /* pass the touch through to the underlying activity */
                activity.dispatchTouchEvent(event);

                // Returns false even after forwarding, so the overlay never claims the gesture.
                return false;
            }
        };
    }

    /**
     * Returns false for a missing device and for a non-virtual touchscreen; otherwise true only if
     * some pointer passes the tool-type tests.
     */
    private boolean isFromVirtual(final MotionEvent event) {
        final InputDevice device = event.getDevice();

        if (device == null) {
            return false;
        }

        if (!device.isVirtual() && supportsTouchScreen(event)) {
            return false;
        }

        return isUnknownToolTypeIncluded(event);
    }

    private boolean isInMultiWindowMode(final Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    /**
     * One matching pointer out of all of them is enough to return true.
     */
    private boolean isUnknownToolTypeIncluded(final MotionEvent event) {
        for (int i = 0; i < event.getPointerCount(); i++) {
            final int toolType = event.getToolType(i);

            if (toolType == MotionEvent.TOOL_TYPE_UNKNOWN) {
                return true;
            }

            if (toolType == MotionEvent.TOOL_TYPE_FINGER && event.getSize(i) == MAX_POINTER_SIZE) {
                return true;
            }
        }

        return false;
    }

    private boolean supportsTouchScreen(final MotionEvent event) {
        if (event.getDevice() == null) {
            return false;
        }

        // Requires every bit of SOURCE_TOUCHSCREEN, not just some of them.
        return (event.getDevice().getSources() & InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN;
    }

    /**
     * Resets deviceId even when the class already has a window; the map entry is added only after
     * addView, so every early return leaves the map unchanged.
     */
    void attachSecureView(final Context context, final boolean detection, final boolean blockTouch,
            final boolean flagSecure) {

        if (detection) {
            deviceId = NO_DEVICE_ID;
        }

        if (isViewAttached(context.getClass().getName())) {
            return;
        }

        final View view = generateSecureView(context, detection, blockTouch);

        final WindowManager.LayoutParams params =
                new WindowManager.LayoutParams(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        if (context.getResources() == null) {
            SDKLogger.normalLog(TAG, "[Attach] Failed to get resources from context");

            return;
        }

        params.height = context.getResources().getDisplayMetrics().heightPixels;
        // FLAG_NOT_TOUCHABLE keeps the new window from receiving touches until replaceView is
        // given focus.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        if (!blockTouch) {
            params.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        }

        params.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;

        if (flagSecure) {
            params.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        }

        params.format = PixelFormat.TRANSLUCENT;

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (windowManager == null) {
            SDKLogger.debugLog(TAG, "[Attach] Failed to resolve window manager");

            return;
        }

        windowManager.addView(view, params);
        viewMap.put(context.getClass().getName(), view);
    }

    /**
     * Removes every mapped window through this context's window manager, then empties the map; if
     * no window manager is available, deviceId and the map are left as they are.
     */
    void detachAll(final Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (windowManager == null) {
            SDKLogger.normalLog(TAG, "[DetachAll] Failed to resolve window manager");

            return;
        }

        setDeviceId(NO_DEVICE_ID);

        for (View view : viewMap.values()) {
            if (view == null) {
                continue;
            }

            windowManager.removeViewImmediate(view);
            view.postInvalidate();
            view.destroyDrawingCache();
        }

        viewMap.clear();
    }

    /**
     * Removes only the window mapped to this context's class; the map entry is kept if the window
     * manager cannot be found.
     */
    void detachSecureView(final Context context) {
        if (!isViewAttached(context.getClass().getName())) {
            return;
        }

        final View view = viewMap.get(context.getClass().getName());
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (windowManager == null) {
            SDKLogger.debugLog(TAG, "[Detach] Failed to resolve window manager");

            return;
        }

        windowManager.removeViewImmediate(view);
        viewMap.remove(context.getClass().getName());
    }

    /**
     * The key set is backed by the map, so it changes as windows are attached and detached.
     */
    public Set<String> getAttachedList() {
        return viewMap.keySet();
    }

    /**
     * Public by-class form of the private name check below, used by lifecycle callers.
     */
    boolean isViewAttached(final Class<?> activityClass) {
        return viewMap.containsKey(activityClass.getName());
    }

    /**
     * Builds the layout params from scratch, so FLAG_WATCH_OUTSIDE_TOUCH from attach is not
     * carried over. Example with hasFocus and flagSecure both true: NOT_FOCUSABLE,
     * DRAWS_SYSTEM_BAR_BACKGROUNDS, SECURE and NOT_TOUCH_MODAL, so the overlay takes touches
     * inside it and lets outside ones pass.
     */
    void replaceView(final Context context, final boolean hasFocus, final boolean flagSecure) {
        final View view = viewMap.get(context.getClass().getName());

        if (view == null) {
            SDKLogger.normalLog(TAG, "[Replace] View not initialized");

            return;
        }

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (windowManager == null) {
            SDKLogger.normalLog(TAG, "[Replace] Failed to resolve window manager");

            return;
        }

        final WindowManager.LayoutParams params =
                new WindowManager.LayoutParams(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        if (context.getResources() == null) {
            SDKLogger.normalLog(TAG, "[Attach] Failed to get resources from context");

            return;
        }

        params.height = context.getResources().getDisplayMetrics().heightPixels;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        params.format = PixelFormat.TRANSLUCENT;

        if (flagSecure) {
            params.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        }

        if (hasFocus) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        }

        windowManager.updateViewLayout(view, params);
    }

    private boolean isViewAttached(final String className) {
        return viewMap.containsKey(className);
    }

    int getDeviceId() {
        return deviceId;
    }

    void setDeviceId(final int deviceId) {
        this.deviceId = deviceId;
    }
}
