package kr.co.calronex.cha.android.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.main.ViewIds;
import kr.co.calronex.cha.android.ui.dialog.RemoteAppDetectActivity;

/** Job 1's end screen: the detected-remote-app screen opens its detail and its button ends the app. */
@RunWith(RobolectricTestRunner.class)
public class RemoteAppDetectActivityTest {

    @Test
    public void exitButtonEndsTheApp() {
        ActivityController<RemoteAppDetectActivity> c =
                Robolectric.buildActivity(RemoteAppDetectActivity.class).setup();
        RemoteAppDetectActivity activity = c.get();

        View detail = activity.findViewById(ViewIds.tv_remote_detail);
        assertEquals(View.GONE, detail.getVisibility());
        activity.findViewById(ViewIds.cl_detail).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(!activity.isFinishing());

        activity.findViewById(ViewIds.tv_exit_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
