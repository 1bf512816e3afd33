package kr.co.calronex.cha.android.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.ViewIds;
import app.session.SessionStore;

/** The call popup shows the chat dealer's number and hands it to the dialer. */
@RunWith(RobolectricTestRunner.class)
public class PopupCallTest {

    @Test
    public void callOpensTheDialerWithTheDealersNumber() {
        SessionStore session = new SessionStore(RuntimeEnvironment.getApplication());
        session.setChatDealerTel("02-123-4567");
        session.setChatTitle("강남 딜러");
        PopupCall popup = Robolectric.buildActivity(PopupCall.class).setup().get();
        assertEquals("강남 딜러", ((TextView) popup.findViewById(ViewIds.textView_DialogCall_DealerInfo)).getText().toString());

        popup.findViewById(ViewIds.textView_DialogCall_Call).performClick();
        Intent dial = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02-123-4567", dial.getDataString());
        assertTrue(popup.isFinishing());
    }
}
