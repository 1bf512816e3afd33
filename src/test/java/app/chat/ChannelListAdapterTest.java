package app.chat;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The channel list's pages: a page delivered by setItems is shown and announced, clearItem removes the shown rows. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListAdapterTest {

    private static ChannelInfo channel(String url) {
        ChannelInfo info = new ChannelInfo();
        info.setChannelUrl(url);
        return info;
    }

    @Test
    public void aPageIsShownAndClearingRemovesItsRows() {
        ChannelListAdapter adapter = new ChannelListAdapter();
        int[] insertedRemoved = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { insertedRemoved[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { insertedRemoved[1] += count; }
        });

        adapter.setItems(new ArrayList<>(Arrays.asList(channel("a"), channel("b"))));
        assertEquals(2, adapter.getItemCount());
        assertEquals(2, insertedRemoved[0]);

        adapter.clearItem();
        assertEquals(0, adapter.getItemCount());
        assertEquals(2, insertedRemoved[1]);
    }
}
