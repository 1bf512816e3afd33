package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local chat cache (channels and messages) and hands out its DAOs.
 */
public final class ChatDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "sendbird_cache.db";
    private static final int DB_VERSION = 1;

    public ChatDatabase(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(GroupChannelDaoImpl.CHANNEL_TABLE_CREATE);
        db.execSQL(MessageDaoImpl.MESSAGE_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public GroupChannelDao groupChannelDao() {
        return new GroupChannelDaoImpl(getWritableDatabase(), getReadableDatabase());
    }

    public MessageDao messageDao() {
        return new MessageDaoImpl(getWritableDatabase(), getReadableDatabase());
    }
}
