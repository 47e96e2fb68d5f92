/*
 * Opens the SQLite file xg.db at schema version 1 and, only when the file is first created, makes
 * table messagetoshow with an autoincrement id and a text message column.
 */
package com.lanbero.gamesdk.common.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: table messagetoshow holds push messages waiting to be shown.
 */
public class XGHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "xg.db";

    public XGHelper(Context context) {
        // A null cursor factory makes queries use the default cursor.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS messagetoshow (_id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
