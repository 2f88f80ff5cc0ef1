/*
 * Opens the SQLite database named KCENTRA through SQLiteOpenHelper. On first creation it creates
 * the bookmark tables and then the notification tables, and it hands version upgrades to both
 * schema classes in that same order.
 */
package com.renbetia.kcentra.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renbetia.kcentra.db.schema.BookmarkSchema;
import com.renbetia.kcentra.db.schema.NotificationSchema;

/**
 *This is a Helper Class for providing access to the database in an application.
 *
 */

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DBNAME = "KCENTRA";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the old and new numbers on the next
     * open.
     */
    private static final int VERSION = 1;

    public DatabaseHelper(Context context){
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        BookmarkSchema.onCreate(db);
        NotificationSchema.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        BookmarkSchema.onUpgrade(db, oldVersion, newVersion);
        NotificationSchema.onUpgrade(db, oldVersion, newVersion);
    }

}
