package kr.co.calronex.cha.android.login;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.ViewIds;
import kr.co.calronex.cha.android.databinding.BottomSheetPinLoginBinding;
import kr.co.calronex.cha.android.databinding.CoPopuplogin2Binding;
import kr.co.calronex.cha.android.databinding.CoPopupsimpleloginBinding;

/** The login sheets' layouts hold every view their binding classes look up. */
@RunWith(RobolectricTestRunner.class)
public class LoginLayoutsTest {
    @Test
    public void bindingsFindTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light));

        BottomSheetPinLoginBinding pin = BottomSheetPinLoginBinding.inflate(inflater);
        assertEquals(ViewIds.pin_6, pin.pin6.getId());
        assertEquals(ViewIds.editText, pin.flSecureKeypad.findViewById(ViewIds.editText).getId());
        assertEquals(ViewIds.button_PopupSimpleLogin_Pin,
                CoPopupsimpleloginBinding.inflate(inflater).buttonPopupSimpleLoginPin.getId());
        assertEquals(ViewIds.button_PopDialog_LoginPin, CoPopuplogin2Binding.inflate(inflater).buttonPopDialogLoginPin.getId());
    }
}
