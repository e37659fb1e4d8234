/*
 * Gives SQLite access to the numerical database. The constructor copies the bundled file before
 * any connection exists, because SQLiteOpenHelper opens the database lazily, on the first
 * getReadableDatabase or getWritableDatabase call.
 */
package com.dravinex.xrck.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens numerical.db, the bundled static tables that NumericalDb.copyNumericalDb copies out of
 * the raw resources. Its version equals the bundled file's user_version, so neither onCreate nor
 * onUpgrade touches the copied tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "numerical.db", null, 1);
		NumericalDb.copyNumericalDb(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v("DFNumericalDB", "DatabaseHelper onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs, so raising the version number changes nothing in the copied tables.
		Log.v("DFNumericalDB", "DatabaseHelper onUpgrade");
	}
}
