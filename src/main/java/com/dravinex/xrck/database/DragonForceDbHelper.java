/*
 * Opens dragonforcedb.db at schema version 1 and builds its player, player_gun and player_beauty
 * tables through each DAO's static createTable. When the version changes, all three tables are
 * dropped and rebuilt, so any stored rows are discarded.
 */
package com.dravinex.xrck.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DragonForceDbHelper extends SQLiteOpenHelper {

	public DragonForceDbHelper(Context context) {
		super(context, "dragonforcedb.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v("DragonForceDB", "DatabaseHelper onCreate");
		PlayerDao.createTable(db);
		PlayerGunDao.createTable(db);
		PlayerBeautyDao.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("DragonForceDB", "DatabaseHelper onUpgrade");
		PlayerDao.dropTable(db, oldVersion, newVersion);
		PlayerGunDao.dropTable(db, oldVersion, newVersion);
		PlayerBeautyDao.dropTable(db, oldVersion, newVersion);
		// Rebuilding is needed because the drops above leave the database with no tables.
		onCreate(db);
	}
}
