/*
 * Opens sodb.db at schema version 3, creating sotable on first open and handing any version change
 * to PayDatabase.upgradeTable.
 */
package com.dravinex.xrck.pay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PayDatabaseHelper extends SQLiteOpenHelper {
    public PayDatabaseHelper(Context context) {
        // 创建数据库  
        super(context, "sodb.db", null, 3);
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
        Log.v("PayInfoDB", "DatabaseHelper onCreate");
        PayDatabase.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("PayInfoDB", "DatabaseHelper onUpgrade");
        // Both version numbers are passed on, but upgradeTable does not read them.
        PayDatabase.upgradeTable(db, oldVersion, newVersion);
	}
}
