package kr.co.calronex.cha.android.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.ViewIds;
import app.session.AppConfig;

/** The notice popup: its notice link hands the notice page back to the opener. */
@RunWith(RobolectricTestRunner.class)
public class CommonPopupTest {

    @Test
    public void noticeLinkReturnsTheNoticePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPopup.class).putExtra("VIEW", "co_popup");
        CommonPopup popup = Robolectric.buildActivity(CommonPopup.class, intent).setup().get();

        popup.findViewById(ViewIds.text_notice).performClick();
        assertTrue(popup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        assertEquals(AppConfig.gBaseDomain + "/secured/app/mydealer/notice/detail.kbc?postNo=110942",
                shadowOf(popup).getResultIntent().getStringExtra("url"));
    }
}
