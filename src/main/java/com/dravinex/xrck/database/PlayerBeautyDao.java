/*
 * Reads and writes rows of the player_beauty table in dragonforcedb.db, keyed by the all_beauty_id
 * column rather than by _id. Each access method opens its own DragonForceDbHelper connection and
 * closes it before returning. createTable and dropTable run on the database the helper passes
 * during onCreate and onUpgrade.
 */
package com.dravinex.xrck.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PlayerBeautyDao {

	/**
	 * column is used as given for the column name. Every row whose all_beauty_id equals beautyId
	 * is changed, and when none match the table is left as it was.
	 */
	public static void updateBeautyField(Context context, String beautyId,
			String column, String value) {
		SQLiteDatabase db = new DragonForceDbHelper(context)
				.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(column, value);
		db.update("player_beauty", cv, "all_beauty_id=?",
				new String[] { beautyId });
		db.close();
	}

	/**
	 * insert player beauty value to db
	 * 
	 * @param beautyInfo 0: beauty_id 1: recruit 2: cur_level 3: times
	 */
	public static void insertBeauty(Context context, String[] beautyInfo) {

		SQLiteDatabase db = new DragonForceDbHelper(context)
				.getWritableDatabase();

		// A null array still opens and closes the database but inserts nothing; a non-null one
		// needs at least four entries.
		if (beautyInfo != null) {
			ContentValues values = new ContentValues();
			values.put("all_beauty_id", beautyInfo[0]);
			values.put("recruit", beautyInfo[1]);
			values.put("cur_level", beautyInfo[2]);
			values.put("times", beautyInfo[3]);
			db.insert("player_beauty", null, values);
		}
		db.close();
	}

	public static void queryBeauty(Context context, String[] columns,
			String key, String[] value) {
		SQLiteDatabase db = new DragonForceDbHelper(context)
				.getWritableDatabase();
		Cursor cursor = db.query("player_beauty", columns, " all_beauty_id =?",
				new String[] { key }, null, null, null);
		// Only the first row found is copied, with value[i] receiving columns[i]. When nothing
		// matches, value keeps its earlier contents.
		if (cursor.moveToNext()) {
			for (int index = 0; index < columns.length; index++) {
				value[index] = cursor.getString(cursor
						.getColumnIndex(columns[index]));
			}
		}
		cursor.close();
		db.close();
	}

	/**
	 * create table
	 * 
	 * @param db
	 */
	public static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS player_beauty(_id INTEGER PRIMARY KEY,"
				+ "all_beauty_id LONG,"
				+ "recruit LONG,"
				+ "cur_level LONG,"
				+ "times LONG)");
	}

	/**
	 * drop table
	 * 
	 * @param db
	 */
	public static void dropTable(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS player_beauty");
	}
}
