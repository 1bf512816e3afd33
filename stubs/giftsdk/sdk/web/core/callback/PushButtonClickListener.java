// Stand-in for the gift SDK's popup button handler (sdk.web.core.callback): opens the gift shop screen.
package sdk.web.core.callback;

import android.view.View;

import com.sellelio.pongiftsdk.Activities.PushPopUpDialogActivity;

public class PushButtonClickListener implements View.OnClickListener {
    private final PushPopUpDialogActivity activity;

    public PushButtonClickListener(PushPopUpDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPongiftActivity();
        activity.finish();
    }
}
