/*
 * Stores search keywords in a SQLite table, one row per keyword together with the time it was last
 * searched. saveHistory replaces the row of a repeated keyword. getHistories reads rows newest
 * first, up to MAX_COUNT, and clearHistory deletes every row. Rows beyond the limit stay in the
 * table and are simply not listed.
 */
package com.torrodex.shoppingguide.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrodex.shoppingguide.GuideApplication;
import com.torrodex.shoppingguide.db.dao.SearchHistoryDao;
import com.torrodex.shoppingguide.model.db.Goods_Search_History;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史存在本地 SQLite 库里：每个词一行，再搜一次只更新时间；最多列出最近 20 个。
 */
public class SearchHistoryDaoImpl implements SearchHistoryDao {

    private static final String TABLE = "goods_search_history";
    private static final int MAX_COUNT = 20;

    private final DbHelper helper = new DbHelper(GuideApplication.getAppContext());

    @Override
    public List<Goods_Search_History> getHistories() {
        List<Goods_Search_History> list = new ArrayList<>();
        // Rows are sorted by time, then by _id when two rows share a millisecond, newest first.
        // The limit string caps the result at 20 rows.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"keyword"},
                null, null, null, null, "time DESC, _id DESC", String.valueOf(MAX_COUNT))) {
            while (cursor.moveToNext()) {
                list.add(new Goods_Search_History(cursor.getString(0)));
            }
        }
        return list;
    }

    @Override
    public void saveHistory(String keyword) {
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        values.put("time", System.currentTimeMillis());
        // CONFLICT_REPLACE on the UNIQUE keyword deletes the old row and inserts a new one. A
        // repeated keyword therefore gets a new _id and the current time, and moves to the top of
        // the list.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void clearHistory() {
        // A null where clause deletes every row.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, "search_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " keyword TEXT NOT NULL UNIQUE, time INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
