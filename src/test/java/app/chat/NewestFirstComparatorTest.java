package app.chat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The channel list's ordering rule: newest createdAt first, channels without a time last, ties keep their order. */
public class NewestFirstComparatorTest {

    private static ChannelInfo channel(String url, Long createdAt) {
        ChannelInfo info = new ChannelInfo();
        info.setChannelUrl(url);
        info.setCreatedAt(createdAt);
        return info;
    }

    private static List<String> urls(List<ChannelInfo> list) {
        List<String> urls = new ArrayList<>();
        for (ChannelInfo info : list) urls.add(info.getChannelUrl());
        return urls;
    }

    @Test
    public void newestFirstNullsLastTiesStable() {
        List<ChannelInfo> list = new ArrayList<>(Arrays.asList(
                channel("a", 100L), channel("none", null), channel("c", 300L), channel("b1", 200L), channel("b2", 200L)));

        list.sort(new NewestFirstComparator());
        assertEquals(Arrays.asList("c", "b1", "b2", "a", "none"), urls(list));

        list.sort(new NewestFirstTieComparator().reversed());
        assertEquals(Arrays.asList("none", "a", "b1", "b2", "c"), urls(list));
    }
}
