package kr.co.calronex.cha.android;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import app.main.LayoutIds;
import app.main.StringRes;
import app.main.ViewIds;
import kr.co.calronex.cha.android.databinding.CoPopuppushnotiBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resource pipeline: aapt's ids match the pinned R-style ids, and an app layout inflates and binds. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void appLayoutInflatesWithPinnedIds() {
        assertEquals(LayoutIds.co_popuppushnoti, R.layout.co_popuppushnoti);
        assertEquals(StringRes.label_confirm, R.string.label_confirm);

        ContextThemeWrapper context = new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
        CoPopuppushnotiBinding binding = CoPopuppushnotiBinding.inflate(LayoutInflater.from(context));

        assertEquals(ViewIds.button_PopupPushNoti_Confirm, binding.buttonPopupPushNotiConfirm.getId());
        assertEquals("확인", binding.buttonPopupPushNotiConfirm.getText().toString());
    }
}
