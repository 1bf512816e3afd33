package kr.co.calronex.cha.android.cert;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.ViewIds;
import kr.co.calronex.cha.android.databinding.ActivityCertificateListBinding;
import kr.co.calronex.cha.android.databinding.RowlayoutBinding;

/** The certificate list and row layouts hold every view their binding classes look up (the password and import screens inflate theirs in CertScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class CertLayoutsTest {
    @Test
    public void bindingsFindTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light));

        assertEquals(ViewIds.certificateListView, ActivityCertificateListBinding.inflate(inflater).certificateListView.getId());
        assertEquals(ViewIds.endDayTextView, RowlayoutBinding.inflate(inflater).endDayTextView.getId());
    }
}
