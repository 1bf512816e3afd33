/*
 * Caches chat messages in one SQLite table keyed by message id, storing a few filterable columns
 * beside each message's serialized bytes, and rebuilding messages on read from those bytes alone
 * through readMessage. Every write goes through toContentValues; upsert tries a plain insert and,
 * when the id already exists, falls back to an update that only goes through if the stored copy's
 * updated_at is not newer. loadMessages builds up to three filtered queries with buildQuery and
 * runs each through queryMessages around a timestamp, joining them into one window in ascending
 * created_at order. Batch writes wrap their per-row calls in a transaction on BaseDao's writable
 * database.
 */
package app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.MessageListParams;
import com.sendbird.android.UserMessage;

import log.LogCategory;
import log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class MessageDaoImpl extends BaseDao implements MessageDao {
    /**
     * Projection used only by count(), which reads nothing but the row count, so every column
     * including the blob is selected just to be counted.
     */
    private static final String[] messageColumns = {
            "channel_url",
            "message_id",
            "request_id",
            "created_at",
            "updated_at",
            "sending_status",
            "custom_type",
            "sender_user_id",
            "message_type",
            "parent_message_id",
            "is_sent_from_thread",
            "serialized_data"
    };

    /**
     * message_id is the primary key, so inserting a message whose id is already stored fails;
     * upsert relies on that failure to switch to an update.
     */
    public static String MESSAGE_TABLE_CREATE =
            "CREATE TABLE IF NOT EXISTS sendbird_message_table (" +
                    "channel_url TEXT, " +
                    "message_id INTEGER PRIMARY KEY, " +
                    "request_id INTEGER, " +
                    "created_at INTEGER, " +
                    "updated_at INTEGER DEFAULT 0, " +
                    "sending_status TEXT DEFAULT 'none', " +
                    "custom_type TEXT, " +
                    "sender_user_id TEXT, " +
                    "message_type TEXT, " +
                    "parent_message_id INTEGER DEFAULT 0, " +
                    "is_sent_from_thread INTEGER DEFAULT 0, " +
                    "serialized_data BLOB" + ")";

    public MessageDaoImpl(SQLiteDatabase writableDatabase, SQLiteDatabase readableDatabase) {
        super(writableDatabase, readableDatabase);
    }

    @Override
    public int clear() {
        Logger.dt(LogCategory.DB, ">> MessageDaoImple::clear()");
        // A null where clause matches every row, so the whole cache is emptied across all
        // channels.
        return delete("sendbird_message_table", null, null);
    }

    @Override
    public int count() {
        Logger.dt(LogCategory.DB, ">> MessageDaoImple::count()");

        Cursor cursor = null;
        try {
            // No filter or limit, so the result is the number of cached messages in all channels.
            cursor = query("sendbird_message_table", messageColumns, null, null, null, null);
            if (cursor == null) {
                return 0;
            }

            return cursor.getCount();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public int delete(long messageId) {
        return delete("sendbird_message_table", "message_id = ?", new String[]{String.valueOf(messageId)});
    }

    @Override
    public int deleteAll(String channelUrl) {
        Logger.dt(LogCategory.DB, ">> MessageDaoImple::deleteAll(), channelUrl=%s", channelUrl);
        return delete("sendbird_message_table", "channel_url = ?", new String[]{channelUrl});
    }

    @Override
    public int deleteAll(List<String> channelUrls) {
        // The result counts channels that lost at least one row, not rows; for channels A with 3
        // cached messages and B with none it returns 1.
        Logger.dt(LogCategory.DB, ">> MessageDaoImple::deleteAll(), channelUrl size=%s", channelUrls.size());
        int count = 0;

        try {
            // The per-channel deletes share one transaction, so an exception before
            // setTransactionSuccessful makes endTransaction roll all of them back.
            getWritableDatabase().beginTransaction();

            for (String channelUrl : channelUrls) {
                if (deleteAll(channelUrl) > 0) {
                    count++;
                }
            }

            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }

        return count;
    }

    @Override
    public int deleteAllByIds(List<Long> messageIds) {
        Logger.dt(LogCategory.DB, ">> MessageDaoImple::deleteAll(), size=%s", messageIds.size());
        int count = 0;

        // An empty list returns 0 before any delete is issued.
        if (messageIds.isEmpty()) {
            return 0;
        }

        for (long messageId : messageIds) {
            // The id is a long, so it is joined into the clause as a numeric literal; each id that
            // matched a row adds one to the count, and no transaction groups these deletes.
            int ret = delete("sendbird_message_table", "message_id=" + messageId, null);
            if (ret > 0) {
                count++;
            }
        }

        return count;
    }

    @Override
    public int deleteAllBefore(String channelUrl, long timestamp) {
        // The bound is inclusive, so a message created exactly at timestamp is deleted too.
        return delete("sendbird_message_table", "channel_url =? AND created_at <= ?", new String[]{
                channelUrl,
                String.valueOf(timestamp)
        });
    }

    @Override
    public BaseMessage get(long messageId) {
        Logger.dt(LogCategory.DB, ">> MessageDaoImple::getMessage()");

        Cursor cursor = null;
        try {
            // message_id is unique, so at most one row comes back; no match gives null.
            cursor = query("sendbird_message_table", new String[]{"serialized_data"}, "message_id = ?", new String[]{String.valueOf(messageId)}, null);
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }

            cursor.moveToFirst();

            return readMessage(cursor);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public BaseMessage getOldestMessage() {
        Logger.dt(LogCategory.DB, ">> MessageDaoImple::getOldestMessage()");

        Cursor cursor = null;
        try {
            // Ascending created_at with a limit of 1 picks the earliest message across all
            // channels, not within one.
            cursor = query("sendbird_message_table", new String[]{"serialized_data"}, null, null, "created_at ASC", String.valueOf(1));
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }

            cursor.moveToFirst();

            return readMessage(cursor);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public List<BaseMessage> loadMessages(long timestamp, BaseChannel channel, MessageListParams params) {
        Logger.dt(LogCategory.DB, ">> MessageDaoImple::loadMessages(), ts=%s", timestamp);
        List<BaseMessage> messages = new ArrayList<>();

        // Later messages are fetched nearest first (ascending, limited to nextResultSize), so the
        // window starts right after timestamp.
        int nextResultSize = params.getNextResultSize();
        if (nextResultSize > 0) {
            SQLiteQueryBuilder builder = buildQuery(channel, params);
            builder.appendWhere(" AND ");
            builder.appendWhere("created_at > " + timestamp);

            final List<BaseMessage> msgs = queryMessages(builder, "created_at ASC", nextResultSize);
            messages.addAll(msgs);
        }

        // By operator precedence this reads (previous > 0 and next > 0) or inclusive, so rows at
        // exactly timestamp are added when both directions are requested even if inclusive is
        // false.
        if (params.getPreviousResultSize() > 0 && params.getNextResultSize() > 0 || params.isInclusive()) {
            SQLiteQueryBuilder builder = buildQuery(channel, params);
            builder.appendWhere(" AND ");
            builder.appendWhere("created_at = " + timestamp);

            // No limit, so every message sharing the anchor timestamp is kept, placed before the
            // later ones.
            final List<BaseMessage> msgs = queryMessages(builder, "created_at ASC", -1);
            messages.addAll(0, msgs);
        }

        int previousResultSize = params.getPreviousResultSize();
        if (previousResultSize > 0) {
            SQLiteQueryBuilder builder = buildQuery(channel, params);
            builder.appendWhere(" AND ");
            // Strictly earlier than timestamp, so anchor rows are never fetched twice.
            builder.appendWhere("created_at < " + timestamp);
            if (channel instanceof GroupChannel) {
                long offset = ((GroupChannel) channel).getMessageOffsetTimestamp();
                // A positive offset timestamp on a group channel hides messages created at or
                // before it.
                if (offset > 0) {
                    builder.appendWhere(" AND ");
                    builder.appendWhere("created_at >" + offset);
                }
            }

            // Descending order with the limit takes the previousResultSize messages closest to
            // timestamp; reversing puts them back in ascending order before they are prepended.
            // With rows at 90, 95, 100, 105, 110, ts 100, previous 2, next 1 and inclusive false,
            // the result is 90, 95, 100, 105.
            final List<BaseMessage> msgs = queryMessages(builder, "created_at DESC", previousResultSize);
            Collections.reverse(msgs);
            messages.addAll(0, msgs);
        }


        // The window is ascending up to here; shouldReverse turns it newest first.
        if (params.shouldReverse()) {
            Collections.reverse(messages);
        }

        return messages;
    }

    @Override
    public boolean upsertAll(List<BaseMessage> messages) {
        // An empty list returns false without opening a transaction; otherwise true is returned
        // once the batch commits, however many rows changed.
        if (messages.isEmpty()) {
            return false;
        }

        Logger.dt(LogCategory.DB, ">> MessageDaoImple::upsertAll()");

        getWritableDatabase().beginTransaction();
        try {
            for (BaseMessage message : messages) {
                upsert(message);
            }

            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }

        return true;
    }

    @Override
    public long update(BaseMessage message) {
        // Only overwrites a stored row whose updated_at is not greater than the message's, so a
        // stale copy never replaces a newer one; no stored row, or a newer one, leaves the table
        // unchanged.
        return update("sendbird_message_table", toContentValues(message), "updated_at <= ? AND message_id = ?", new String[] {
                String.valueOf(message.getUpdatedAt()),
                String.valueOf(message.getMessageId())
        });

    }

    @Override
    public long upsert(BaseMessage message) {
        Logger.dt(LogCategory.DB, ">> MessageDaoImple::upsert()");

        final ContentValues values = toContentValues(message);
        try {
            // insertOrThrow raises SQLException on the message_id primary key conflict, which is
            // what sends an existing message to the conditional update.
            return insertOrThrow("sendbird_message_table", values);
        } catch (SQLException e) {
            // Row already exists: update it unless the stored copy is newer
            return update("sendbird_message_table",
                    values,
                    "updated_at <= ? AND message_id = ?",
                    new String[]{String.valueOf(message.getUpdatedAt()), String.valueOf(message.getMessageId())});
        }
    }

    //----------------------------------------------------------------------------------------------------------------
    // Helpers
    //----------------------------------------------------------------------------------------------------------------
    private SQLiteQueryBuilder buildQuery(BaseChannel channel, MessageListParams params) {
        // appendWhere only concatenates text, so every condition after the channel match, here and
        // in loadMessages, must be preceded by its own " AND ".
        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("sendbird_message_table");
        builder.appendWhere("channel_url = ");
        // The channel url is added as an escaped string literal, unlike the timestamps
        // loadMessages appends as plain numbers.
        builder.appendWhereEscapeString(channel.getUrl());

        Collection<String> customTypes = params.getCustomTypes();
        // A null or empty collection adds no custom type filter.
        if (customTypes != null && !customTypes.isEmpty()) {
            builder.appendWhere(" AND ");
            builder.appendWhere("custom_type IS NOT NULL AND custom_type IN " + toQuotedList(new ArrayList<>(customTypes)));
        }

        List<String> senderUserIds = params.getSenderUserIds();
        // Unlike custom types, this filter is applied whenever the list is non-null, with no check
        // for emptiness.
        if (senderUserIds != null) {
            builder.appendWhere(" AND ");
            builder.appendWhere("sender_user_id IS NOT NULL AND sender_user_id IN " + toQuotedList(senderUserIds));
        }

        BaseChannel.MessageTypeFilter messageType = params.getMessageType();
        // ALL adds no condition; any other filter is matched against the type string messageTypeOf
        // stored at write time.
        if (messageType != BaseChannel.MessageTypeFilter.ALL) {
            builder.appendWhere(" AND ");
            builder.appendWhere("message_type = ");
            builder.appendWhereEscapeString(messageType.value());
        }

        // Top-level messages keep the column default of 0, so excluding replies keeps rows whose
        // parent id is 0 or below.
        if (!params.shouldIncludeReplies()) {
            builder.appendWhere(" AND ");
            builder.appendWhere("parent_message_id <= 0");
        }

        return builder;
    }

    /**
     * The serialized bytes are what every read returns; the other columns exist only to filter,
     * sort and match in SQL.
     */
    protected ContentValues toContentValues(BaseMessage message) {
        final ContentValues values = new ContentValues();
        values.put("channel_url", message.getChannelUrl());
        values.put("message_id", message.getMessageId());
        values.put("request_id", message.getRequestId());
        values.put("created_at", message.getCreatedAt());
        values.put("updated_at", message.getUpdatedAt());
        values.put("sending_status", message.getSendingStatus().getValue());
        values.put("custom_type", message.getCustomType());
        // A message without a sender is stored with an empty user id.
        values.put("sender_user_id", message.getSender() != null ? message.getSender().getUserId() : "");
        values.put("message_type", messageTypeOf(message));
        values.put("parent_message_id", message.getParentMessageId());
        // Written as 0 for every message.
        values.put("is_sent_from_thread", 0);
        values.put("serialized_data", message.serialize());

        return values;
    }

    protected BaseMessage readMessage(Cursor cursor) {
        // Reads whichever row the cursor is on, so every projection that reaches here must include
        // serialized_data, as all queries in this class do.
        byte[] data = cursor.getBlob(cursor.getColumnIndex("serialized_data"));
        return BaseMessage.buildFromSerializedData(data);
    }

    /**
     * Anything that is neither a UserMessage nor a FileMessage is stored with the admin type
     * value.
     */
    private String messageTypeOf(BaseMessage message) {
        if (message instanceof UserMessage) {
            return BaseChannel.MessageTypeFilter.USER.value();
        } else if (message instanceof FileMessage) {
            return BaseChannel.MessageTypeFilter.FILE.value();
        } else {
            return BaseChannel.MessageTypeFilter.ADMIN.value();
        }
    }

    private List<BaseMessage> queryMessages(SQLiteQueryBuilder builder, String orderBy, int limit) {
        List<BaseMessage> messages = new ArrayList<>();

        Cursor cursor = null;
        try {
            // A negative limit means no limit
            cursor = builder.query(getReadableDatabase(), new String[]{"serialized_data"},
                    null, null, null, null, orderBy, limit >= 0 ? String.valueOf(limit) : null);
            // No rows gives an empty, modifiable list, so callers can still reverse it or insert
            // into it.
            if (cursor == null || cursor.getCount() == 0) {
                return messages;
            }

            cursor.moveToFirst();

            // Walks every returned row from the first, keeping the order the query sorted them in.
            while (!cursor.isAfterLast()) {
                BaseMessage message = readMessage(cursor);
                messages.add(message);
                cursor.moveToNext();
            }

            Logger.dt(LogCategory.DB, "++ total fetched message size=%s", messages.size());
            return messages;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
