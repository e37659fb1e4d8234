/*
 * Keeps payment records that could not be sent in a local SQLite table named sotable, one row per
 * record, with text columns named like the keys of the record maps. Each static method opens its
 * own PayDatabaseHelper, does one insert, delete or full-table query, and closes the database, so
 * no connection is shared between calls. createTable and upgradeTable run only from the helper's
 * create and upgrade callbacks.
 */
package com.dravinex.xrck.pay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class PayDatabase {
	/**
	 * Column order matters to queryRecords: the entry at index 0 is read as an integer id, and
	 * every other entry is read as text.
	 */
	public static final String[] columns = { "_id", "userIMEI", "userIMSI",
			"billing", "payTime", "orderNo", "price", "result", "cid", "mid",
			"projname", "addinfo"};

	/**
	 * Copies the eleven known keys from the record map into one new row, leaving _id for SQLite to
	 * assign; a key missing from the map is stored as NULL. A null map inserts nothing but still
	 * opens and closes the database.
	 */
	public static void insertRecord(Context context, HashMap deviceInfo) {
		PayDatabaseHelper soDatabaseHelper = new PayDatabaseHelper(context);
		SQLiteDatabase soDatabase = soDatabaseHelper.getWritableDatabase();         

		if (deviceInfo != null) {
			ContentValues contentValues = new ContentValues();

			contentValues
					.put("userIMEI", (String) deviceInfo.get("userIMEI"));
			contentValues
					.put("userIMSI", (String) deviceInfo.get("userIMSI"));
			contentValues
					.put("billing", (String) deviceInfo.get("billing"));
			contentValues
					.put("payTime", (String) deviceInfo.get("payTime"));
			contentValues
					.put("orderNo", (String) deviceInfo.get("orderNo"));
			contentValues
					.put("price", (String) deviceInfo.get("price"));
			contentValues
					.put("result", (String) deviceInfo.get("result"));
			contentValues
					.put("cid", (String) deviceInfo.get("cid"));
			contentValues
					.put("mid", (String) deviceInfo.get("mid"));
			contentValues
					.put("projname", (String) deviceInfo.get("projname"));
			contentValues
					.put("addinfo", (String) deviceInfo.get("addinfo"));
			
			soDatabase.insert("sotable", null, contentValues);
		}
		soDatabase.close();         
	}

	public static void deleteRecord(Context context, int id) {
		PayDatabaseHelper soDatabaseHelper = new PayDatabaseHelper(context);
		SQLiteDatabase soDatabase = soDatabaseHelper.getWritableDatabase();         

		if (soDatabase != null) {
			// Removes the single row whose _id was read back by queryRecords; an id with no row
			// deletes nothing.
			soDatabase.delete("sotable", "_id=?",
				new String[] { String.valueOf(id) });
			soDatabase.close();
		}
	}

	/**
	 * Appends one map per row to records, keyed by the requested column names, with every value
	 * held as a String, so a row with _id 7 yields a map whose "_id" is "7".
	 */
	public static void queryRecords(Context context, String[] columns,
			ArrayList records) {
		PayDatabaseHelper soDatabaseHelper = new PayDatabaseHelper(context);
		SQLiteDatabase soDatabase = soDatabaseHelper.getReadableDatabase();         
		Cursor cursor = soDatabase.query("sotable", columns, null, null, null,
				null, null);

		while (cursor.moveToNext()) {
			HashMap soInfo = new HashMap();
			
			for (int i = 0; i < columns.length; ++i) {
				String value;
				if (i == 0) {
					value = String.valueOf(cursor.getInt(cursor
							.getColumnIndex(columns[i])));
				} else {
					value = cursor.getString(cursor.getColumnIndex(columns[i]));
				}
				soInfo.put(columns[i], value);
			}
			records.add(soInfo);
		}
		cursor.close();
		soDatabase.close();         
	}

	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "sotable" + "("
				+ "_id" + " INTEGER PRIMARY KEY," 
				+ "userIMEI" + " TEXT,"
				+ "userIMSI" + " TEXT,"
				+ "billing" + " TEXT,"
				+ "payTime" + " TEXT,"
				+ "orderNo" + " TEXT,"
				+ "price" + " TEXT,"
				+ "result" + " TEXT,"
				+ "cid" + " TEXT,"
				+ "mid" + " TEXT,"
				+ "projname" + " TEXT,"
				+ "addinfo" + " TEXT)");
	}
	
	public static void upgradeTable(SQLiteDatabase db, int oldv, int newv) {
		// Runs the same ALTER for any pair of versions, adding the addinfo column.
		db.execSQL(" ALTER TABLE " + "sotable" + " ADD " + "addinfo" + " TEXT  NULL ");
	}
}
