package kr.co.calronex.cha.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.main.ViewIds;
import kr.co.calronex.cha.android.AppPermission;

import static org.robolectric.Shadows.shadowOf;

/** The settings part's screens that run without the DI root: the permission guide and the licences list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void permissionGuideMarksEachHeadingAndMovesOnWithOk() {
        ActivityController<AppPermission> controller = Robolectric.buildActivity(AppPermission.class).setup();
        AppPermission activity = controller.get();

        TextView disk = activity.findViewById(ViewIds.tv_disk_1);
        StyleSpan[] spans = ((Spanned) disk.getText()).getSpans(0, disk.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(13, ((Spanned) disk.getText()).getSpanEnd(spans[0]));

        activity.findViewById(ViewIds.button_AppPermission_Next).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backOnThePermissionGuideAsksBeforeExitingAndOtherKeysDoNot() {
        AppPermission activity = Robolectric.buildActivity(AppPermission.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(ShadowDialog.getLatestDialog());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void openLibraryShowsTheLicenceNoticeAndBackCloses() {
        OpenLibrary activity = Robolectric.buildActivity(OpenLibrary.class).setup().get();

        String text = ((TextView) activity.findViewById(ViewIds.open_source_txt)).getText().toString();
        assertTrue(text, text.startsWith("Open source licences"));
        assertTrue(text, text.contains("Apache License 2.0"));

        activity.findViewById(ViewIds.textView_SettingFragment_Back).performClick();
        assertTrue(activity.isFinishing());
    }
}
