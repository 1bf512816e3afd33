package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.main.ViewIds;
import kr.co.calronex.cha.android.common.SharedStorage;
import kr.co.calronex.cha.android.crypto.bannerList;
import util.DateFormats;

/** The main page's web popup: it shows the popup's page and hands the pressed button back to its caller. */
@RunWith(RobolectricTestRunner.class)
public class PopupWebDialogTest {

    private static bannerList popup(String seq) {
        return new bannerList(seq, "공지", "", "", "http://127.0.0.1:18080/event/1.kbc", "Y", "N", "", "",
                "http://127.0.0.1:18080/public/app/popup/" + seq + ".kbc");
    }

    @Test
    public void showsPopupPageAndReturnsTheClosedPopupsPosition() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PopupWebDialog dialog = new PopupWebDialog(activity);
        View[] clicked = new View[1];
        dialog.setOnItemClickListener(v -> clicked[0] = v);
        dialog.show();
        dialog.setPopupDate(popup("77"), 2);

        WebView page = dialog.findViewById(ViewIds.main_container_html);
        assertEquals("http://127.0.0.1:18080/public/app/popup/77.kbc", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.link_app_url_area).getVisibility());

        dialog.findViewById(ViewIds.button_popup_close).performClick();
        assertEquals(ViewIds.button_popup_close, clicked[0].getId());
        assertEquals(2, clicked[0].getTag());
        assertEquals("", SharedStorage.Companion.getStKeyValue(activity, "OPEN_MAIN_POPUP77"));
    }

    @Test
    public void closeForTodayIsRemembered() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PopupWebDialog dialog = new PopupWebDialog(activity);
        dialog.setOnItemClickListener(v -> { });
        dialog.show();
        dialog.setPopupDate(popup("78"), 0);

        ((CheckBox) dialog.findViewById(ViewIds.textView_DialogPopup_CloseToDay2)).setChecked(true);
        dialog.findViewById(ViewIds.icon_close).performClick();
        String today = DateFormats.create("yyyyMMdd").format(android.icu.util.Calendar.getInstance().getTime());
        assertEquals(today, SharedStorage.Companion.getStKeyValue(activity, "OPEN_MAIN_POPUP78"));
    }
}
