/*
 * Keeps the local group-channel store in step with the server, per channel list order. Until a
 * persisted sync-complete flag is set, syncChannels pages each non-null query in the queries map
 * on a background thread, upserting pages into ChannelDatabase and recording synced URLs and
 * tokens for that order, and it also requests change logs for the same order. When a query runs
 * out of pages, setSyncCompleted sets the flag, copies that order's change-log token into a global
 * slot and records the order. From then on only change logs are requested, for the recorded order.
 * Progress lives in PreferenceStore keys, and the synced URL sets are mirrored in syncedUrls,
 * which is rebuilt from CSV when the singleton is created.
 */
package com.sendbird.android;

import android.text.TextUtils;

import com.sendbird.android.ChannelListQuery.ChannelListOrder;
import com.sendbird.android.ChangeLogResultListener;
import com.sendbird.android.TokenProvider;
import com.sendbird.android.SendBirdLog;
import com.sendbird.android.log.Tag;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ChannelSyncManager {

    /**
     * Queries keyed by order (raw Map, so reads need casts). syncChannels walks its values while
     * sync is incomplete, and dispose clears it.
     */
    private final Map queries = new ConcurrentHashMap<ChannelListOrder, ChannelListQuery>();
    /**
     * Per order, the set of channel URLs synced so far. updateSyncedUrls keeps it mirrored as CSV
     * in PreferenceStore, and restoreSyncedUrls reloads it.
     */
    private final Map syncedUrls = new ConcurrentHashMap<ChannelListOrder, Set<String>>();

    /**
     * Starting timestamp for change logs before sync is complete, taken from the cache's latest
     * channel for the order. It returns 0 when the cache has no such channel.
     */
    private static long getDefaultChangeLogsTimestamp(ChannelListOrder order) {
        long defaultTs = 0;
        final GroupChannel latestChannel = ChannelManager.getInstance().getCache()
                .getLatestChannel(order);
        if (latestChannel == null) {
            SendBirdLog.d("__ changeLogs default timestamp=%s", defaultTs);
            return defaultTs;
        }

        // CHRONOLOGICAL uses the channel's creation time. LATEST_LAST_MESSAGE uses the last
        // message's creation time, or the channel's when there is no last message. Any other
        // order, such as CHANNEL_NAME_ALPHABETICAL, uses the current wall-clock time in
        // milliseconds.
        if (order == ChannelListOrder.CHRONOLOGICAL) {
            defaultTs = latestChannel.getCreatedAt();
        } else if (order == ChannelListOrder.LATEST_LAST_MESSAGE) {
            final BaseMessage lastMessage = latestChannel.getLastMessage();
            defaultTs = lastMessage != null ? lastMessage.getCreatedAt() :
                    latestChannel.getCreatedAt();
        } else {
            defaultTs = System.currentTimeMillis();
        }
        SendBirdLog.d("__ changeLogs default timestamp=%s", defaultTs);
        return defaultTs;
    }

    /**
     * Reads the order value that setSyncCompleted stored as an int and maps it back through
     * ChannelListOrder.from.
     */
    private static ChannelListOrder getFastestCompletedOrder() {
        return ChannelListOrder.from(PreferenceStore.getInt("KEY_FASTEST_COMPLETED_ORDER"));
    }

    static ChannelSyncManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Per-order change-log token, read from the same keys saveSyncToken writes. CHRONOLOGICAL and
     * any unlisted order share the chronological key.
     */
    private static String getSyncTokenForOrder(ChannelListOrder order) {
        switch (order) {
            case LATEST_LAST_MESSAGE:
                return PreferenceStore.getString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE");
            case CHANNEL_NAME_ALPHABETICAL:
                return PreferenceStore.getString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL");
            case CHRONOLOGICAL:
            default:
                return PreferenceStore.getString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL");
        }
    }

    /**
     * Global change-log token, used once sync is complete. It is seeded by setSyncCompleted and
     * updated by saveGlobalSyncToken.
     */
    private static String getSyncToken() {
        return PreferenceStore.getString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN");
    }

    /**
     * Timestamp stored by setSyncCompleted from the last connection time. It is used as the
     * change-log default once sync is complete.
     */
    private static long getSyncTimestamp() {
        return PreferenceStore.getLong("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS");
    }

    /**
     * Persisted flag that switches both change-log token selection and syncChannels from per-order
     * mode to global mode.
     */
    static boolean isChannelSyncComplete() {
        return PreferenceStore.getBoolean("KEY_CHANNEL_SYNC_COMPLETE");
    }

    /**
     * Rebuilds syncedUrls from three comma-separated preferences. An empty value leaves that order
     * absent, and updateSyncedUrls then creates its set lazily.
     */
    private void restoreSyncedUrls() {
        final String csvByLastMessage = PreferenceStore.getString("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE");
        if (!csvByLastMessage.isEmpty()) {
            final String[] urlsByLastMessage = csvByLastMessage.split(",");
            SendBirdLog.d("last message : " + Arrays.toString(urlsByLastMessage));
            syncedUrls.put(ChannelListOrder.LATEST_LAST_MESSAGE, new HashSet<String>(Arrays.asList(urlsByLastMessage)));
        }

        final String csvByChronological = PreferenceStore.getString("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL");
        if (!csvByChronological.isEmpty()) {
            final String[] urlsByChronological = csvByChronological.split(",");
            SendBirdLog.d("chronological : " + Arrays.toString(urlsByChronological));
            syncedUrls.put(ChannelListOrder.CHRONOLOGICAL, new HashSet<String>(Arrays.asList(urlsByChronological)));
        }

        final String csvByAlphabetical = PreferenceStore.getString("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL");
        if (!csvByAlphabetical.isEmpty()) {
            final String[] urlsByAlphabetical = csvByAlphabetical.split(",");
            SendBirdLog.d("alpha: " + Arrays.toString(urlsByAlphabetical));
            syncedUrls.put(ChannelListOrder.CHANNEL_NAME_ALPHABETICAL, new HashSet<String>(Arrays.asList(urlsByAlphabetical)));
        }
    }

    /**
     * ChangeLogRequest pulls its starting point from the TokenProvider. Before completion this is
     * the per-order token and a cache-derived timestamp; after completion it is the global token
     * and the stored sync timestamp.
     */
    private static void requestChangeLogs(final ChannelListOrder order) {
        SendBirdLog.d(">> ChannelSyncManager::requestChangeLogs()");

        ChangeLogRequest changeLogRequest = new ChangeLogRequest(AppContext.getContext());
        changeLogRequest.request(new TokenProvider() {
                                     @Override
                                     public long getDefaultTimestamp() {
                                         return isChannelSyncComplete() ? getSyncTimestamp()
                                                 : getDefaultChangeLogsTimestamp(order);
                                     }

                                     @Override
                                     public String getToken() {
                                         return isChannelSyncComplete() ? getSyncToken()
                                                 : getSyncTokenForOrder(order);
                                     }
                                 }, new ChangeLogResultListener() {
                                     @Override
                                     public void onResult(List<GroupChannel> updatedChannels, List<String> deletedChannelUrls, String token) {
                                         SendBirdLog.d("++ updatedChannels size=%s, deletedChannelUrls size=%s, token=%s", updatedChannels.size(), deletedChannelUrls.size(), token);
                                         // The synced-URL CSV is rewritten only when the result
                                         // actually added or deleted something.
                                         if (updatedChannels.size() > 0 || deletedChannelUrls.size() > 0) {
                                             updateSyncedUrls(order, updatedChannels, deletedChannelUrls);
                                         }

                                         // A null token leaves the previous token stored, so the
                                         // next request starts from the same point.
                                         if (token == null) {
                                             // Should not save.
                                             return;
                                         }

                                         // The flag is checked again when the result arrives. If
                                         // sync completed while the request was in flight, the new
                                         // token goes to the global slot rather than the per-order
                                         // one.
                                         if (isChannelSyncComplete()) {
                                             saveGlobalSyncToken(token);
                                         } else {
                                             saveSyncToken(order, token);
                                         }
                                     }
                                 }
        );
    }

    /**
     * Returns at once if the query is already loading. Otherwise paging runs on a new
     * single-thread executor, and shutdown after submit lets that task finish before the thread
     * ends.
     */
    private void requestMyGroupChannels(final ChannelListQuery query) {
        SendBirdLog.d(">> ChannelSyncManager::requestMyGroupChannels()");

        final ChannelListQuery channelQuery = query;
        if (channelQuery.isLoading()) {
            SendBirdLog.it(Tag.DB, "-- return (channel sync already running)");
            return;
        }

        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the task, because the flag may have been set between
                // scheduling and running.
                if (isChannelSyncComplete()) {
                    SendBirdLog.it(Tag.DB, "-- return (channel sync already done)");
                    return;
                }

                try {
                    while (channelQuery.hasNext()) {
                        // The token is captured before fetching so the query can be rewound to
                        // this page if storing it fails.
                        String token = channelQuery.getNextToken();
                        List<GroupChannel> channels = channelQuery.getNextChannels();
                        SendBirdLog.w("__ [%s] sync result size=%s", channelQuery.getOrder(), channels.size());

                        if (channels.size() > 0) {
                            // URLs and the next token are recorded only after the page is stored.
                            // On failure, the query's token and hasNext are restored, so a later
                            // syncChannels call fetches the same page again. When the loop drains
                            // without a failed upsert, this query's order is marked complete.
                            if (ChannelDatabase.getInstance().upsertAll(channels)) {
                                updateSyncedUrls(channelQuery.getOrder(), channels, null);
                                saveSyncedToken(channelQuery.getOrder(), channelQuery.getNextToken());
                            } else {
                                channelQuery.setNextToken(token);
                                channelQuery.setHasNext(true);
                                SendBirdLog.wt(Tag.DB, "-- return (upsertAll failed)");
                                return;
                            }
                        }
                    }

                    // Run set sync completed.
                    setSyncCompleted(channelQuery.getOrder());
                } catch (Exception e) {
                    // An exception from paging or storing is logged and ends the task without
                    // marking sync complete.
                    SendBirdLog.et(Tag.DB, e);
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Writes the per-order change-log token to the same keys that getSyncTokenForOrder reads, with
     * the same chronological default.
     */
    private static void saveSyncToken(ChannelListOrder order, String _token) {
        switch (order) {
            case LATEST_LAST_MESSAGE:
                PreferenceStore.putString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE", _token);
                break;
            case CHANNEL_NAME_ALPHABETICAL:
                PreferenceStore.putString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL", _token);
                break;
            case CHRONOLOGICAL:
            default:
                PreferenceStore.putString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL", _token);
                break;
        }
    }

    private static void saveGlobalSyncToken(String _token) {
        PreferenceStore.putString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN", _token);
    }

    /**
     * Stores the paging token of the last stored page under separate keys, distinct from the
     * change-log tokens.
     */
    private static void saveSyncedToken(ChannelListOrder order, String _token) {
        switch (order) {
            case LATEST_LAST_MESSAGE:
                PreferenceStore.putString("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE", _token);
                break;
            case CHANNEL_NAME_ALPHABETICAL:
                PreferenceStore.putString("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL", _token);
                break;
            case CHRONOLOGICAL:
            default:
                PreferenceStore.putString("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL", _token);
                break;
        }
    }


    /**
     * Switches to global mode. The finishing order's change-log token becomes the global token,
     * the order is recorded for later change-log requests, and the sync timestamp is set to the
     * last connection time. The per-order URL CSVs are then removed from PreferenceStore.
     */
    private void setSyncCompleted(final ChannelListOrder order) {
        SendBirdLog.d(">> ChannelSyncManager::setSyncCompleted() order=%s", order);

        PreferenceStore.putBoolean("KEY_CHANNEL_SYNC_COMPLETE", true);
        PreferenceStore.putString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN", getSyncTokenForOrder(order));
        PreferenceStore.putInt("KEY_FASTEST_COMPLETED_ORDER", order.getValue());
        PreferenceStore.putLong("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS", ConnectionState.getInstance().getLastConnectedAt());

        PreferenceStore.remove("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL");
        PreferenceStore.remove("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE");
        PreferenceStore.remove("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL");
    }

    /**
     * Static synchronized, so change-log callbacks and the paging thread update a set one at a
     * time. Added URLs go in first, then deleted ones are removed, then the whole set is rewritten
     * as CSV. For example, {a, b} with added [c] and deleted [a] gives {b, c}. deletedUrls is null
     * on the paging path.
     */
    private synchronized static void updateSyncedUrls(ChannelListOrder order, List<GroupChannel> addedChannels, List<String> deletedUrls) {
        SendBirdLog.d("order : %s, added : %s, deleted : %s", order, addedChannels.size(), deletedUrls == null ? -1 : deletedUrls.size());
        Set<String> urls = (Set<String>) getInstance().syncedUrls.get(order);
        if (urls == null) {
            urls = new HashSet<String>();
            getInstance().syncedUrls.put(order, urls);
        }
        if (urls != null) {
            for (GroupChannel channel : addedChannels) {
                urls.add(channel.getUrl());
            }

            if (deletedUrls != null && !deletedUrls.isEmpty()) {
                urls.removeAll(deletedUrls);
            }

            switch (order) {
                case LATEST_LAST_MESSAGE:
                    PreferenceStore.putString("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE", CsvUtils.toCSV(urls));
                    break;
                case CHANNEL_NAME_ALPHABETICAL:
                    PreferenceStore.putString("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL", CsvUtils.toCSV(urls));
                    break;
                case CHRONOLOGICAL:
                default:
                    PreferenceStore.putString("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL", CsvUtils.toCSV(urls));
                    break;
            }
        }
    }

    /**
     * Clears only the in-memory maps. The PreferenceStore values are left as they are.
     */
    void dispose() {
        SendBirdLog.d(">> ChannelSyncManager::dispose()");
        queries.clear();
        syncedUrls.clear();
    }

    /**
     * Synchronized so that overlapping calls do not schedule work for the same queries at the same
     * time. It does nothing unless connected, a user id is known to ApiClient, and a current user
     * exists.
     */
    synchronized void syncChannels() {
        SendBirdLog.d(">> ChannelSyncManager::syncChannels()");

        if (!ChannelManager.getInstance().isConnected()) {
            return;
        }

        if (TextUtils.isEmpty(ApiClient.getInstance().getUserId())) {
            // Connection 을 한번이라도 맺은 적이 없는 경우에는 동기화 하지 않는다.
            SendBirdLog.it(Tag.DB, "-- return (Sendbird connection must have been made once at least)");
            return;
        }

        if (SendBirdCore.getCurrentUser() == null) {
            SendBirdLog.it(Tag.DB, "-- return (A user is not exists. Connection must be made first.)");
            return;
        }

        // Before completion, each query both pages its channels and requests change logs for its
        // order. After completion, only change logs for the recorded order are requested.
        if (!isChannelSyncComplete()) {
            for (ChannelListQuery query : (Collection<ChannelListQuery>) queries.values()) {
                if (query == null) {
                    continue;
                }

                // joined channels.
                requestMyGroupChannels(query);
                requestChangeLogs(query.getOrder());
            }
        } else {
            requestChangeLogs(getFastestCompletedOrder());
        }
    }

    /**
     * Holder class, so the singleton is built on the first getInstance call. JVM class
     * initialization ensures it is built only once.
     */
    private abstract static class InstanceHolder {
        private static final ChannelSyncManager instance = new ChannelSyncManager();
    }

    /**
     * Loads the persisted synced-URL sets once, when the singleton is created.
     */
    private ChannelSyncManager() {
        restoreSyncedUrls();
    }

}
