/*
 * A single process-wide instance wraps the event table. submit posts a payload once and, if the
 * post fails and save is true, stores it as a row. getCachedEvents reads all stored rows in id
 * order, and removeEvents deletes rows by id. Every database access synchronizes on the table
 * object, so these calls do not interleave their reads and writes across threads.
 */
package com.pelrarel.statistic.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelrarel.statistic.db.EventTable;
import com.pelrarel.statistic.model.EventRecord;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

/**
 * Posts encoded records to the stats server; with save set, a record that fails is kept in the
 * database for the next report cycle. The system property "stats.server" (scheme://host:port)
 * sends them to another server.
 */
public class StatisticManager {
    private static StatisticManager instance;
    private final EventTable table;

    private StatisticManager(Context context) {
        // The application context keeps the singleton from holding on to whichever activity first
        // asked for it.
        table = new EventTable(context.getApplicationContext());
    }

    public static synchronized StatisticManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticManager(context);
        }
        return instance;
    }

    /** Uploads the payload; checkTime is part of the SDK's call form and changes nothing here. */
    public void submit(boolean checkTime, boolean save, String customCode, String upload) {
        // A null or empty payload, such as the null PayloadEncoder.encode returns on failure, is
        // dropped without posting or saving.
        if (TextUtils.isEmpty(upload)) {
            return;
        }
        // post always runs first, so save only matters after a failure. The stored row keeps
        // customCode in data and the payload in extra.
        if (!post(upload) && save) {
            EventRecord record = new EventRecord();
            record.data = customCode;
            record.extra = upload;
            ContentValues values = record.toContentValues();
            // Removing the id makes SQLite assign a fresh AUTOINCREMENT key instead of using
            // whatever id toContentValues put in.
            values.remove(EventTable.ID);
            synchronized (table) {
                table.getWritableDatabase().insert(EventTable.TABLE, null, values);
            }
        }
    }

    public LinkedList<EventRecord> getCachedEvents() {
        LinkedList<EventRecord> records = new LinkedList<>();
        synchronized (table) {
            // Ordered by _id, so records come back in the order they were inserted.
            try (Cursor cursor = table.getReadableDatabase().query(EventTable.TABLE, null, null, null, null, null, EventTable.ID)) {
                while (cursor.moveToNext()) {
                    EventRecord record = new EventRecord();
                    record.loadFromCursor(cursor);
                    records.add(record);
                }
            }
        }
        return records;
    }

    public void removeEvents(LinkedList<EventRecord> records) {
        synchronized (table) {
            SQLiteDatabase db = table.getWritableDatabase();
            for (EventRecord record : records) {
                // Rows are matched on rowId alone; a record whose row is already gone deletes
                // nothing.
                db.delete(EventTable.TABLE, EventTable.ID + " = ?", new String[]{String.valueOf(record.rowId)});
            }
        }
    }

    private boolean post(String upload) {
        try {
            // Without the stats.server property the default host is used; in both cases the path
            // /statistic is appended.
            URL url = new URL(System.getProperty("stats.server", "https://sts.statshost.example") + "/statistic");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = conn.getOutputStream()) {
                // ISO-8859-1 maps each char below 256 to exactly one byte, which turns the text
                // form of the compressed payload back into its bytes.
                out.write(upload.getBytes("ISO-8859-1"));
            }
            int code = conn.getResponseCode();
            conn.disconnect();
            // Any 2xx code counts as delivered. On an IOException, false is returned and submit
            // may store the record.
            return code >= 200 && code < 300;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
