package app.ars;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.Callable;

import app.ars3.ResultCallback;

public final class OverlayPermissionTask implements Callable {
    public final ArsRegistrar checker;
    public final Context context;
    public ResultCallback callback;

    public OverlayPermissionTask(ArsRegistrar checker, Context context, ResultCallback callback) {
        this.checker = checker;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        boolean canDrawOverlays = PermissionHelper.canDrawOverlays(this.context);
        // the result is posted on the UI thread, which needs an Activity context
        if (!(this.context instanceof Activity)) {
            throw new NullPointerException();
        }
        ((Activity) this.context).runOnUiThread(new UiPermissionRunnable(this.callback, canDrawOverlays));
        return  null;
    }
}
