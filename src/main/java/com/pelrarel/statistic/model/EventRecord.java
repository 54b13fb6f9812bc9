/*
 * Holds one row of the event table: loadFromCursor fills fields from whichever columns the cursor
 * carries, and toContentValues writes a subset back for storage.
 */
package com.pelrarel.statistic.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelrarel.statistic.db.EventTable;

public class EventRecord extends BaseRecord {
    public int rowId;
    public String data;
    public String content;  //内容
    public int status = 0;  //状态
    public int retryCount = 0;  //重试次数
    public int sendCount = 0;   //发送次数
    private boolean loaded = false;
    public int priority = 3;    //优先级
    public EventRecord parent;  //父事件
    public String extra;    //额外字段
    public boolean sent = false;    //发送状态
    public String lastSentTime = "-1";  //最近发送时间
    public boolean flag = false;

    /**
     * A null cursor changes nothing. Each column missing from the cursor (index -1) leaves its
     * field at its current value, such as priority 3.
     */
    public void loadFromCursor(Cursor cursor) {
        if (cursor != null) {
            int index = cursor.getColumnIndex(EventTable.ID);
            if (index != -1) {
                rowId = cursor.getInt(index);
            }
            index = cursor.getColumnIndex(EventTable.CONTENT);
            if (index != -1) {
                content = cursor.getString(index);
            }
            index = cursor.getColumnIndex(EventTable.STATUS);
            if (index != -1) {
                status = cursor.getInt(index);
            }
            index = cursor.getColumnIndex(EventTable.EXTRA);
            if (index != -1) {
                extra = cursor.getString(index);
            }
            index = cursor.getColumnIndex(EventTable.PRIORITY);
            if (index != -1) {
                priority = cursor.getInt(index);
            }
            index = cursor.getColumnIndex(EventTable.KEY);
            if (index != -1) {
                key = cursor.getString(index);
            }
            index = cursor.getColumnIndex(EventTable.FLAG);
            if (index != -1) {
                // Only a stored 1 counts as true; 0 or 2 give false.
                flag = cursor.getInt(index) == 1;
            }
            index = cursor.getColumnIndex(EventTable.DATA);
            if (index != -1) {
                data = cursor.getString(index);
            }
            // Set even when none of the expected columns was found.
            loaded = true;
        }
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Writes only id, flag, content, extra and data; status, priority, key and the send fields are
     * left out. The id is always put, and it is 0 if the record was never loaded.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(EventTable.ID, this.rowId);
        cv.put(EventTable.FLAG, this.flag);
        cv.put(EventTable.CONTENT, this.content);
        // Oversized extras are left out of the row.
        if (extra != null && extra.getBytes().length < 2048) {
            // getBytes uses the platform charset, UTF-8 on Android, so 2047 ASCII characters fit
            // while 700 three-byte characters (2100 bytes) are dropped; a null extra is not put
            // either.
            cv.put(EventTable.EXTRA, this.extra);
        }
        cv.put(EventTable.DATA, this.data);
        return cv;
    }
}
