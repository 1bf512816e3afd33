package app.ars;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar action that closes its snackbar.
 */
public final class SnackbarDismissListener implements View.OnClickListener {
    public final Snackbar snackbar;

    public SnackbarDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
    }
}
