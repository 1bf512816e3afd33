package app.menu;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kr.co.calronex.cha.android.databinding.ItemMenuUserBinding;
import kr.co.calronex.cha.android.ui.data.MenuData;

/** The drawer's menu rows: a row the list reuses for another item shows that item's tag or second entry. */
@RunWith(RobolectricTestRunner.class)
public class MenuRowsTest {

    @Test
    public void aReusedRowShowsTheTagAndTheSecondEntryOfItsNewItem() {
        Gson gson = new Gson();
        List<MenuData> items = List.of(
                gson.fromJson("{\"firstTitle\":\"내차팔기\"}", MenuData.class),
                gson.fromJson("{\"firstTitle\":\"이벤트\",\"firstTagTitle\":\"NEW\"}", MenuData.class),
                gson.fromJson("{\"firstTitle\":\"찜한차\",\"secondTitle\":\"최근 본 차\"}", MenuData.class));
        MenuAdapter adapter = new MenuAdapter(items, new UserMenuSectionAdapter.UserMenuClickListener() {
            @Override public void onClickFirstMenuItem(MenuData menuData) { }
            @Override public void onClickSecondMenuItem(MenuData menuData) { }
        });
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get());
        UserMenuItemViewHolder row = adapter.onCreateViewHolder(parent, 0);
        ItemMenuUserBinding views = ItemMenuUserBinding.bind(row.itemView);

        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, views.menuTag.getVisibility());
        assertEquals("NEW", views.menuTag.getText().toString());

        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 2);
        assertEquals(View.VISIBLE, views.tvMenu2.getVisibility());
        assertEquals("최근 본 차", views.tvMenu2.getText().toString());
    }
}
