/*
 * Opens a SQLite database either from SQLiteOpenHelper's default location or from a file that
 * FileLocator resolves. The constructor fixes that choice once. Both getters then call onCreate on
 * the database before returning it, so setup runs on every open.
 */
package com.zalvetia.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

abstract class FileBackedDatabaseHelper extends SQLiteOpenHelper {
    // null means the default database location of SQLiteOpenHelper is used
    private File databaseFile;

    FileBackedDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, boolean useDefaultLocation) {
        super(context, name, factory, version);
        // When the default location is not used, the file is resolved under FileLocator's root
        // from the database name.
        this.databaseFile = useDefaultLocation ? null : FileLocator.getDatabaseFile(FileLocator.getRoot(), name);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase database = this.databaseFile == null ? super.getReadableDatabase() : SQLiteDatabase.openOrCreateDatabase(this.databaseFile, (SQLiteDatabase.CursorFactory)null);
        // Runs on every open, not only on first creation, so any setup placed in onCreate must
        // tolerate repeated calls.
        this.onCreate(database);
        return database;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = this.databaseFile == null ? super.getWritableDatabase() : SQLiteDatabase.openOrCreateDatabase(this.databaseFile, (SQLiteDatabase.CursorFactory)null);
        this.onCreate(database);
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
