package app.ars;

import app.ars3.ResultCallback;

public final class UiPermissionRunnable implements Runnable {
    public ResultCallback callback;
    public final boolean granted;

    public UiPermissionRunnable(ResultCallback callback, boolean granted) {
        this.callback = callback;
        this.granted = granted;
    }

    @Override
    public final void run() {
        this.callback.onResult(this.granted);
    }
}
