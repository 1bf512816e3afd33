/*
 * Wraps an activity window's callback so that window focus and soft-keyboard (IME) visibility are
 * merged into one abstract onWindowFocus signal. interceptWindowCallBack saves the window's
 * current callback, installs this object in its place and registers an IMEListener on the
 * activity. cancelIntercept unregisters that listener and puts the saved callback back. Every
 * Window.Callback method forwards to the saved callback, and onWindowFocusChanged and the IME
 * listener share hasFocus and hasIME to decide what to report.
 */
package com.telsarix.enginesdk.secureview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * Activity window의 callback을 가로채서 focus / IME 상태 변화를 onWindowFocus로 전달한다.
 */
abstract class WindowCallback implements Window.Callback {
    private static final String TAG = "WindowCallback";
    /**
     * Callback the window had before interception; every override delegates to it, so a successful
     * intercept must come before the window dispatches anything here.
     */
    private Window.Callback originCallback;

    private IMEListener mIMEListener;

    /**
     * Last focus state passed to onWindowFocusChanged; the IME listener reads it to decide whether
     * an IME change should be reported.
     */
    private boolean hasFocus;
    /**
     * Last IME visibility from the listener; while true, window focus changes are recorded but not
     * reported.
     */
    private boolean hasIME;
    /**
     * Builds a listener bound to this instance and registers it on the given activity; it is
     * called only after the callback swap succeeds.
     */
    private void setIMEListener(Activity parent) {
        this.mIMEListener = new IMEListener() {
            @Override
            void onEvent(boolean hasIME) {
                WindowCallback.this.hasIME = hasIME;

                // When the window is unfocused, IME changes are only stored; for example, the IME
                // hiding while unfocused reports nothing.
                if(!WindowCallback.this.hasFocus)
                    return;

                // IME가 떠 있으면 focus를 잃은 것으로 전달한다
                onWindowFocus(!WindowCallback.this.hasIME);
            }
        };
        this.mIMEListener.set(parent);
    }

    /**
     * Receives the effective focus, which is true only when the window has focus and the IME is
     * not shown.
     */
    abstract void onWindowFocus(boolean hasFocus);


    /**
     * Returns 0 on success and -1 when the activity has no window or the window has no callback;
     * in those cases nothing is swapped and no IME listener is registered.
     */
    int interceptWindowCallBack(Activity parentActivity) {
        int status = -1;

        Window parentWindow = parentActivity.getWindow();
        if (parentWindow == null)
            return status;

        this.originCallback = parentWindow.getCallback();
        if (this.originCallback == null)
            return status;

        // The original callback is read before this call; reading it afterwards would return this
        // object.
        parentWindow.setCallback(this);

        this.setIMEListener(parentActivity);

        status = 0;

        return status;
    }

    /**
     * Unsets the IME listener whenever one exists, even if there is no saved callback; returns -1
     * when nothing was restored and 0 after restoring.
     */
    int cancelIntercept(Activity parentActivity) {
        int status = -1;
        if (this.mIMEListener != null) {
            this.mIMEListener.unset(parentActivity);
        }

        if (this.originCallback == null)
            return status;

        parentActivity.getWindow().setCallback(this.originCallback);
        status = 0;

        return status;
    }

    @Override
    @TargetApi(12)
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return originCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return originCallback.dispatchKeyEvent(event);
    }

    @Override
    @TargetApi(11)
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return originCallback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return originCallback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return originCallback.dispatchTouchEvent(event);
    }


    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return originCallback.dispatchTrackballEvent(event);
    }

    @Override
    @TargetApi(11)
    public void onActionModeFinished(ActionMode mode) {
        originCallback.onActionModeFinished(mode);
    }

    @Override
    @TargetApi(11)
    public void onActionModeStarted(ActionMode mode) {
        originCallback.onActionModeStarted(mode);
    }

    @Override
    public void onAttachedToWindow() {
        originCallback.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        originCallback.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return originCallback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return originCallback.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        originCallback.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return originCallback.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return originCallback.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        originCallback.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return originCallback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return originCallback.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        originCallback.onWindowAttributesChanged(attrs);
    }


    /**
     * Forwards first so the activity still sees the raw change. Trace: focus true while the IME is
     * shown, so nothing is reported; the IME later hides and the listener, seeing hasFocus true,
     * reports true.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        originCallback.onWindowFocusChanged(hasFocus);
        this.hasFocus = hasFocus;

        if(this.hasIME)
            return;

        onWindowFocus(hasFocus);
    }

    @Override
    @TargetApi(11)
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return originCallback.onWindowStartingActionMode(callback);
    }

    /**
     * API 23 overloads are forwarded unchanged, like the older ones.
     */
    @Override
    @TargetApi(23)
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return originCallback.onSearchRequested(searchEvent);
    }

    @Override
    @TargetApi(23)
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return originCallback.onWindowStartingActionMode(callback, type);
    }
}
