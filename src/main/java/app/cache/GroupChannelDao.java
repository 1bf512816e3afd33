/*
 * Contract for a local cache of group channels keyed by channel URL. It covers counting, single
 * and bulk deletion, whole-table or query-driven fetches, and update or insert-or-replace writes;
 * fetchFromQuery pairs its channels with a resume offset.
 */
package app.cache;

import android.util.Pair;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelListQuery;

import java.util.Collection;
import java.util.List;

public interface GroupChannelDao {
    void clear();

    int count();

    int delete(String channelUrl);

    int deleteAll(List<String> channelUrls);

    List<GroupChannel> fetchAll();

    Pair<Integer, List<GroupChannel>> fetchFromQuery(GroupChannelListQuery query, int offset);

    GroupChannel get(String channelUrl);

    GroupChannel getLatestChannel(GroupChannelListQuery.Order order);

    long update(GroupChannel channel);

    long upsert(GroupChannel channel);

    boolean upsertAll(Collection<GroupChannel> channels);
}
