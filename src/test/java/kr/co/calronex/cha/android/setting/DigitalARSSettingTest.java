package kr.co.calronex.cha.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.main.ViewIds;

/** The digital ARS setting screen: a device not yet registered asks for the phone number to verify by SMS. */
@RunWith(RobolectricTestRunner.class)
public class DigitalARSSettingTest {

    @Test
    public void unregisteredDeviceAsksForAFullPhoneNumberBeforeSendingTheSmsCode() {
        DigitalARSSetting screen = Robolectric.buildActivity(DigitalARSSetting.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.input_phone_number_area).getVisibility());
        assertEquals(View.GONE, screen.findViewById(ViewIds.phone_finish_area).getVisibility());

        ((android.widget.EditText) screen.findViewById(ViewIds.editText_smsCertSMS_phoneNo)).setText("010-12");
        screen.findViewById(ViewIds.button_smsCertSMS_phoneNo).performClick();
        assertEquals("휴대폰 번호를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getDisposable());
    }
}
