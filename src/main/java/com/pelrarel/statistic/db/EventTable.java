/*
 * SQLiteOpenHelper for version 1 of statistic.db, which holds one table. The public constants name
 * the table and its columns so other classes can build queries and ContentValues from them.
 */
package com.pelrarel.statistic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The table of records kept for a later upload, and its database.
 */
public class EventTable extends SQLiteOpenHelper {
    public static final String TABLE = "event";
    public static final String ID = "_id";
    public static final String CONTENT = "content";
    public static final String STATUS = "status";
    public static final String EXTRA = "extra";
    public static final String PRIORITY = "priority";
    public static final String KEY = "key";
    public static final String FLAG = "flag";
    public static final String DATA = "data";

    public EventTable(Context context) {
        super(context, "statistic.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because _id is AUTOINCREMENT, ids of deleted rows are not reused. status, priority and
        // flag default to 0, 3 and 0 when an insert leaves them out.
        db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CONTENT
                + " TEXT, " + STATUS + " INTEGER DEFAULT 0, " + EXTRA + " TEXT, " + PRIORITY + " INTEGER DEFAULT 3, "
                + KEY + " TEXT, " + FLAG + " INTEGER DEFAULT 0, " + DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
