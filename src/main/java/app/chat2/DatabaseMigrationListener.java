package app.chat2;

import android.database.sqlite.SQLiteDatabase;

/**
 * A database migration callback.
 */
public interface DatabaseMigrationListener {

    /**
     * <p>Called when creating a database</p>
     */
    void onCreate(SQLiteDatabase db);

    /**
     * <p>Called when upgrading a database</p>
     *
     * @param oldVersion old database version
     * @param newVersion new database version
     */
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * <p>Called when opening a database</p>
     */
    void onOpend(SQLiteDatabase db);

    /**
     * <p>Called when a migration is started.</p>
     */
    void onStarted();

    /**
     * <p>Called when a migration is completed.</p>
     */
    void onCompleted();
}
