package app.ars;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.Callable;

import app.ars3.ResultCallback;

/**
 * Asks the server whether the stored registration still matches and hands the answer to the callback.
 */
public final class MismatchCheckTask implements Callable<Boolean> {
    public final ArsRegistrar registrar;
    public final Context context;
    public final ResultCallback callback;

    public MismatchCheckTask(ArsRegistrar registrar, Context context, ResultCallback callback) {
        this.registrar = registrar;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Boolean call() {
        final boolean mismatch = ArsRegistrar.checkServerMismatch(context);
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(mismatch);
                }
            });
        } else {
            callback.onResult(mismatch);
        }
        return mismatch;
    }
}
