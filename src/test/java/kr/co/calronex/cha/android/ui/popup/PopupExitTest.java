package kr.co.calronex.cha.android.ui.popup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.ViewIds;

/** The exit popup shows the app information it is opened with (its buttons end the process). */
@RunWith(RobolectricTestRunner.class)
public class PopupExitTest {

    @Test
    public void showsTheAppInformationItIsOpenedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupExit.class)
                .putExtra("appInfo", "버전 4.2.0");
        PopupExit popup = Robolectric.buildActivity(PopupExit.class, intent).setup().get();
        assertEquals("버전 4.2.0", ((TextView) popup.findViewById(ViewIds.textView_app_info)).getText().toString());
    }
}
