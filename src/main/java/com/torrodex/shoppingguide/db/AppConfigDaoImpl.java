/*
 * Reads key/value rows from the app_config table in a SQLite file through a private
 * SQLiteOpenHelper. query always filters on the key, also filters on the value when one is given,
 * and maps each row to an App_Config.
 */
package com.torrodex.shoppingguide.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.torrodex.shoppingguide.GuideApplication;
import com.torrodex.shoppingguide.db.dao.AppConfigDao;
import com.torrodex.shoppingguide.model.db.App_Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用本地配置存在本地 SQLite 库里：每个 key 一行。
 */
public class AppConfigDaoImpl implements AppConfigDao {

    private static final String TABLE = "app_config";

    /**
     * The helper is built when the DAO is constructed, so the application context must already
     * exist. The database file itself opens on the first query.
     */
    private final DbHelper helper = new DbHelper(GuideApplication.getAppContext());

    @Override
    public List<App_Config> query(String key, String value) {
        List<App_Config> list = new ArrayList<>();
        // A null or empty value drops the value condition. For example, query(k, null) uses
        // "config_key = ?" with args [k].
        String selection = TextUtils.isEmpty(value) ? "config_key = ?" : "config_key = ? AND config_value = ?";
        String[] args = TextUtils.isEmpty(value) ? new String[]{key} : new String[]{key, value};
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"config_key", "config_value"},
                selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(new App_Config(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, "app_config.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // config_key is UNIQUE, so a key has at most one row, and a key-only query returns
            // zero or one entry.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " config_key TEXT NOT NULL UNIQUE, config_value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
