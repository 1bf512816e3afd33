/*
 * Caches group channels in one SQLite table, storing each channel's serialized form next to
 * columns copied from it, so that filtering and ordering can run in SQL. Writes go through
 * toContentValues, which fills every entry of COLUMNS. Reads select only the serialized blob and
 * rebuild channels with buildChannel. fetchFromQuery turns a channel list query into a WHERE
 * clause and pages through rows from a caller-supplied offset. It returns that offset advanced
 * past every row it examined, so the next call can continue from there. Bulk upserts and deletes
 * each share one transaction on the writable database.
 */
package app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Pair;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelListQuery;
import com.sendbird.android.Member;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import log.LogCategory;
import log.Logger;

public final class GroupChannelDaoImpl extends BaseDao implements GroupChannelDao {

    private static final String DB_TABLE_GROUP_CHANNEL = "sendbird_channel_table";

    /**
     * channel_url is the primary key, so an insert-or-replace with an existing URL replaces that
     * row; boolean flags are stored as 0 or 1 integers.
     */
    public static String CHANNEL_TABLE_CREATE = "" +
            "CREATE TABLE IF NOT EXISTS " + DB_TABLE_GROUP_CHANNEL + " (" +
            "channel_url TEXT PRIMARY KEY, " +
            "created_at INTEGER, " +
            "has_last_message INTEGER DEFAULT 0, " +
            "is_frozen INTEGER DEFAULT 0, " +
            "is_super INTEGER DEFAULT 0, " +
            "is_public INTEGER DEFAULT 0, " +
            "custom_type TEXT, " +
            "member_count INTEGER, " +
            "member_state TEXT, " +
            "channel_name TEXT, " +
            "last_message_ts INTEGER, " +
            "serialized_data BLOB)";

    /**
     * Code reads these entries by index: index 0 is the URL key and the last entry is the
     * serialized blob that buildChannel and every fetch select, so reordering or appending entries
     * changes what those reads hit.
     */
    private static final String[] COLUMNS = {
            "channel_url",
            "created_at",
            "has_last_message",
            "is_frozen",
            "is_super",
            "is_public",
            "custom_type",
            "member_count",
            "member_state",
            "channel_name",
            "last_message_ts",
            "serialized_data",
    };

    public GroupChannelDaoImpl(SQLiteDatabase writableDb, SQLiteDatabase readableDb) {
        super(writableDb, readableDb);
    }

    /**
     * Any order not matched below, including null, falls back to newest last message first.
     */
    private String toOrderClause(GroupChannelListQuery.Order order) {
        if (order == GroupChannelListQuery.Order.LATEST_LAST_MESSAGE) {
            return "last_message_ts DESC";
        }
        if (order == GroupChannelListQuery.Order.CHRONOLOGICAL) {
            return "created_at DESC";
        }
        if (order == GroupChannelListQuery.Order.CHANNEL_NAME_ALPHABETICAL) {
            return "channel_name ASC"; // 채널명 사전순 오름차순
        }

        // Default
        return "last_message_ts DESC";
    }

    /**
     * The cursor must be positioned on a row whose selected columns include serialized_data; the
     * cast relies on every row having been written from a GroupChannel.
     */
    protected GroupChannel buildChannel(Cursor cursor) {
        // Rebuilds the channel from its serialized data
        byte[] bytes = cursor.getBlob(cursor.getColumnIndex(COLUMNS[COLUMNS.length - 1]));
        return (GroupChannel) BaseChannel.buildFromSerializedData(bytes);
    }

    @Override
    public void clear() {
        // A null where clause deletes every row in the table.
        delete(DB_TABLE_GROUP_CHANNEL, null, null);
    }


    @Override
    public int count() {
        Logger.dt(LogCategory.DB, ">> GroupChannelDaoImpl::count()");
        Cursor cursor = null;
        try {
            // The count is the row count of a cursor over the whole table; a null cursor falls
            // through to return 0.
            cursor = query(DB_TABLE_GROUP_CHANNEL, COLUMNS, null, null, null, null);
            if (cursor != null) {
                return cursor.getCount();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return 0;
    }

    @Override
    public int deleteAll(List<String> channelUrls) {
        Logger.dt(LogCategory.DB, ">> GroupChannelDaoImpl::deleteAll(), size=%s", channelUrls.size());
        // An empty list returns 0 without opening a transaction.
        if (channelUrls.isEmpty()) return 0;

        int count = 0;
        try {
            // All per-URL deletes share one transaction; if one throws, endTransaction runs
            // without setTransactionSuccessful and the earlier deletes are rolled back.
            getWritableDatabase().beginTransaction();
            for (String channelUrl : channelUrls) {
                // Counts URLs that removed a row; with a and b cached, the list [a, a, b] yields
                // 2, because the second a deletes nothing.
                if (delete(channelUrl) > 0) {
                    count++;
                }
            }

            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }

        return count;
    }

    /**
     * Keys come from COLUMNS, so the values written here are the columns that fetchFromQuery
     * filters and sorts on.
     */
    protected ContentValues toContentValues(GroupChannel channel) {
        ContentValues values = new ContentValues();
        values.put(COLUMNS[0], channel.getUrl());
        values.put(COLUMNS[1], channel.getCreatedAt());
        // has_last_message is the column the include-empty filter tests for 1.
        values.put(COLUMNS[2], channel.getLastMessage() != null ? 1 : 0);
        values.put(COLUMNS[3], channel.isFrozen() ? 1 : 0);
        values.put(COLUMNS[4], channel.isSuper() ? 1 : 0);
        values.put(COLUMNS[5], channel.isPublic() ? 1 : 0);
        values.put(COLUMNS[6], channel.getCustomType());
        values.put(COLUMNS[7], channel.getMemberCount());
        // The member state is stored as its string value, which fetchFromQuery compares with the
        // JOINED or INVITED value.
        values.put(COLUMNS[8], channel.getMyMemberState().getValue());
        values.put(COLUMNS[9], channel.getName());
        // Channels with no last message use their creation time, so a channel created at 1000 with
        // no messages sorts as if its last message were at 1000.
        values.put(COLUMNS[10], channel.getLastMessage() != null ? channel.getLastMessage().getCreatedAt() : channel.getCreatedAt());
        values.put(COLUMNS[11], channel.serialize());
        return values;
    }

    @Override
    public List<GroupChannel> fetchAll() {
        Logger.dt(LogCategory.DB, ">> GroupChannelDaoImpl::fetchAll()");
        List<GroupChannel> channels = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The early return below skips setTransactionSuccessful, but the finally block still
            // ends the transaction and closes the cursor.
            getReadableDatabase().beginTransaction();
            // Only the blob column is selected, since buildChannel needs nothing else.
            cursor = query(DB_TABLE_GROUP_CHANNEL, new String[]{COLUMNS[COLUMNS.length - 1]}, null, null, null);
            if (cursor == null || cursor.getCount() == 0) return channels;

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                channels.add(buildChannel(cursor));
            }

            getReadableDatabase().setTransactionSuccessful();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            getReadableDatabase().endTransaction();
        }

        return channels;
    }

    /**
     * Rows pass two filters: the SQL WHERE clause built here, then query.belongsTo on each rebuilt
     * channel. Pages of limit rows are read from channelDataOffset until limit channels are kept
     * or a page comes back empty. The returned first value is the offset just past the last row
     * examined.
     */
    @Override
    public Pair<Integer, List<GroupChannel>> fetchFromQuery(GroupChannelListQuery query, int channelDataOffset) {
        Logger.dt(LogCategory.DB, ">> GroupChannelDaoImpl::fetchFromQuery()");

        List<GroupChannel> channels = new ArrayList<>();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(DB_TABLE_GROUP_CHANNEL);
        // This always-true seed clause lets every later filter begin with AND.
        queryBuilder.appendWhere(COLUMNS[0] + " IS NOT NULL");
        if (!query.isIncludeEmpty()) {
            // empty 채널(메시지가 없는 채널)을 제외한다.
            queryBuilder.appendWhere(" AND ");
            // Keeps only channels that had a last message when they were cached.
            queryBuilder.appendWhere(COLUMNS[2] + " = 1");
        }

        // frozen 채널 제외
        if (!query.isIncludeFrozen()) {
            queryBuilder.appendWhere(" AND ");
            queryBuilder.appendWhere(COLUMNS[3] + " = 0");
        }

        // 수퍼채널 여부
        if (query.getSuperChannelFilter() == GroupChannelListQuery.SuperChannelFilter.SUPER_CHANNEL_ONLY) {
            queryBuilder.appendWhere(" AND ");
            queryBuilder.appendWhere(COLUMNS[4] + " = 1");
        } else if (query.getSuperChannelFilter() == GroupChannelListQuery.SuperChannelFilter.NONSUPER_CHANNEL_ONLY) {
            queryBuilder.appendWhere(" AND ");
            queryBuilder.appendWhere(COLUMNS[4] + " = 0");
        }

        // public channel 여부
        if (query.getPublicChannelFilter() == GroupChannelListQuery.PublicChannelFilter.PUBLIC) {
            queryBuilder.appendWhere(" AND ");
            queryBuilder.appendWhere(COLUMNS[5] + " = 1");
        } else if (query.getPublicChannelFilter() == GroupChannelListQuery.PublicChannelFilter.PRIVATE) {
            queryBuilder.appendWhere(" AND ");
            queryBuilder.appendWhere(COLUMNS[5] + " = 0");
        }

        // custom_type 접두어로 찾기
        String customType = query.getCustomTypeStartsWithFilter();
        if (customType != null) {
            queryBuilder.appendWhere(" AND ");
            queryBuilder.appendWhere(COLUMNS[6] + " LIKE ");
            // appendWhereEscapeString quotes the pattern, and the trailing percent sign makes it a
            // prefix match.
            queryBuilder.appendWhereEscapeString(customType + "%");
        }

        // custom_type 이 정해진 리스트에 속하는 채널 찾기
        List<String> customTypes = query.getCustomTypesFilter();
        if (customTypes != null) {
            queryBuilder.appendWhere(" AND ");
            // toQuotedList escapes and joins the types, so the list [a, b] becomes ('a','b').
            queryBuilder.appendWhere(COLUMNS[6] + " IS NOT NULL" + " AND " + COLUMNS[6] + " IN " + toQuotedList(customTypes));
        }

        // userIds 수와 멤버 수가 같은 채널 찾기
        List<String> userIds = query.getUserIdsExactFilter();
        if (userIds != null) {
            queryBuilder.appendWhere(" AND ");
            // Only the member count is matched in SQL; the actual user IDs are left to the
            // belongsTo check below.
            queryBuilder.appendWhere(COLUMNS[7] + " = " + userIds.size());
        }

        // 체널이름으로 검색
        String channelName = query.getChannelNameContainsFilter();
        if (channelName != null) {
            queryBuilder.appendWhere(" AND ");
            queryBuilder.appendWhere(COLUMNS[9] + " LIKE ");
            // The percent sign on both sides makes this a substring match on the channel name.
            queryBuilder.appendWhereEscapeString("%" + channelName + "%");
        }

        // A filter other than ALL is matched as JOINED or, for any other value, as INVITED.
        if (query.getMemberStateFilter() != GroupChannelListQuery.MemberStateFilter.ALL) {
            if (query.getMemberStateFilter() == GroupChannelListQuery.MemberStateFilter.JOINED) {
                queryBuilder.appendWhere(" AND ");
                queryBuilder.appendWhere(COLUMNS[8] + " = ");
                queryBuilder.appendWhereEscapeString(Member.MemberState.JOINED.getValue());
            } else {
                queryBuilder.appendWhere(" AND ");
                queryBuilder.appendWhere(COLUMNS[8] + " = ");
                queryBuilder.appendWhereEscapeString(Member.MemberState.INVITED.getValue());
            }
        }

        Cursor cursor = null;
        boolean hasNext = true;
        try {
            do {
                // Closes the previous page's cursor before the next query replaces it.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // The limit string uses the SQLite offset-comma-count form, so offset 20 with
                // limit 10 gives 20, 10 and reads rows 20 through 29.
                cursor = queryBuilder.query(getReadableDatabase(), new String[]{COLUMNS[COLUMNS.length - 1]},
                        null,
                        null,
                        null,
                        null,
                        toOrderClause(query.getOrder()),
                        channelDataOffset + ", " + query.getLimit());

                // An empty page means the table is exhausted, so the loop ends even if fewer than
                // limit channels were kept.
                if (cursor == null || cursor.getCount() == 0) {
                    hasNext = false;
                } else {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        // This check runs before a row is examined, so on a full list the offset
                        // stays at the first unexamined row.
                        if (channels.size() >= query.getLimit()) break;
                        if (query.belongsTo(buildChannel(cursor))) {
                            channels.add(buildChannel(cursor));
                        }

                        // The offset advances for every examined row, kept or not. For example,
                        // offset 20 and limit 10: a first page keeping 6 rows moves it to 30, and
                        // a second page whose first 4 rows are kept stops at 34.
                        channelDataOffset++;
                    }
                }

                Logger.dt(LogCategory.DB, "++ total fetched count=%s, hasNext=%s, fetched channel size=%s",
                        (cursor == null) ? 0 : cursor.getCount(),
                        hasNext, channels.size());
            } while (hasNext && channels.size() < query.getLimit());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // The caller passes the first value back as channelDataOffset to resume after the rows
        // already examined.
        Pair<Integer, List<GroupChannel>> queryResult = new Pair<>(channelDataOffset, channels);
        return queryResult;
    }

    @Override
    public GroupChannel get(String channelUrl) {
        Logger.dt(LogCategory.DB, ">> GroupChannelDaoImpl::get(), channelUrl=%s", channelUrl);

        Cursor cursor = null;
        try {

            // A bound argument carries the URL, and the primary key means at most one row matches.
            String query = COLUMNS[0] + " = ?";
            String[] queryArgs = new String[]{channelUrl};

            cursor = query(DB_TABLE_GROUP_CHANNEL, new String[]{COLUMNS[COLUMNS.length - 1]}, query, queryArgs, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                return buildChannel(cursor);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Returned when no row has this URL.
        return null;
    }

    @Override
    public GroupChannel getLatestChannel(GroupChannelListQuery.Order order) {
        Logger.dt(LogCategory.DB, ">> GroupChannelDaoImpl::getLatestChannel()");
        Cursor cursor = null;
        try {
            // Ordering by the given order with limit 1 returns the top row; CHRONOLOGICAL, for
            // example, yields the largest created_at.
            cursor = query(DB_TABLE_GROUP_CHANNEL, new String[]{COLUMNS[COLUMNS.length - 1]}, null, null, toOrderClause(order), "1");
            if (cursor == null || cursor.getCount() == 0) return null;

            cursor.moveToFirst();
            return buildChannel(cursor);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean upsertAll(Collection<GroupChannel> channels) {
        // An empty collection returns false without a transaction; otherwise the result is true
        // whatever each upsert returned.
        if (channels.isEmpty()) {
            return false;
        }

        Logger.dt(LogCategory.DB, ">> GroupChannelDaoImpl::upsertAll()");
        // All upserts commit together, or none commit if one throws.
        getWritableDatabase().beginTransaction();
        try {
            for (GroupChannel channel : channels) {
                upsert(channel);
            }
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }

        return true;
    }

    @Override
    public int delete(String channelUrl) {
        Logger.dt(LogCategory.DB, ">> GroupChannelDaoImpl::delete(), channelUrl=%s", channelUrl);

        String whereClause = COLUMNS[0] + " = ?";
        String[] whereArgs = new String[]{channelUrl};
        // Returns the rows removed, at most 1 because the URL is the key.
        return delete(DB_TABLE_GROUP_CHANNEL, whereClause, whereArgs);
    }

    @Override
    public long update(GroupChannel channel) {
        Logger.dt(LogCategory.DB, ">> GroupChannelDaoImpl::update()");

        String query = COLUMNS[0] + " = ?";
        String[] queryArgs = new String[]{channel.getUrl()};
        // BaseDao.update ignores conflicts and never inserts, so an uncached URL returns 0.
        return super.update(DB_TABLE_GROUP_CHANNEL, toContentValues(channel), query, queryArgs);
    }

    @Override
    public long upsert(GroupChannel channel) {
        Logger.dt(LogCategory.DB, ">> GroupChannelDaoImpl::upsert()");
        // BaseDao.upsert uses replace-on-conflict, so a row with the same URL is overwritten by
        // this one.
        return super.upsert(DB_TABLE_GROUP_CHANNEL, toContentValues(channel));
    }
}
