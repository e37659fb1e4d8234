/*
 * Stores player records in the player table of dragonforcedb.db, keyed by the integer _id. Each
 * read and write opens a DragonForceDbHelper connection and closes it afterwards. Updates can
 * change one column, or several at once through paired name and value arrays. playerColumns lists
 * every column of the table apart from _id, in schema order.
 */
package com.dravinex.xrck.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PlayerDao {
	
	public static final String[] playerColumns = {"name", "icon", "coin", "level", "play_gun_id",
		"wing_left_id", "wing_right_id",
		"insurance_id", "level_value", "branch_value"};

	public static void updatePlayerField(Context context, int id, String column, String value){
		SQLiteDatabase db = new DragonForceDbHelper(context).getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(column, value);
		db.update("player", cv, "_id=?", new String[]{String.valueOf(id)});
		db.close();
	}
	
	public static void queryPlayer(Context context, int id, String[] columns, String[] value) {
		SQLiteDatabase db = new DragonForceDbHelper(context).getReadableDatabase();
		if(db != null){
			Cursor cursor = db.query("player", columns, " _id =?", new String[]{String.valueOf(id)}, null, null, null);
			// Only the first row is read. When no row has this id, value keeps its previous
			// contents.
			if(cursor.moveToNext()){
				for(int index = 0; index < columns.length; index++){
					value[index] = cursor.getString(cursor.getColumnIndex(columns[index]));
				}
			}
			cursor.close();
			db.close();
		}
	}

	public static void insertPlayer(Context context, String[] playerInfo) {
		SQLiteDatabase db = new DragonForceDbHelper(context).getWritableDatabase();
			if(playerInfo != null) {
				ContentValues values = new ContentValues();
				// playerInfo needs at least nine entries: indexes 7 and 8 fill level_value and
				// branch_value, and insurance_id is not set. _id is not supplied, so SQLite
				// assigns the next rowid.
				values.put("name", playerInfo[0]);
				values.put("icon", playerInfo[1]);
				values.put("coin", playerInfo[2]);
				values.put("level", playerInfo[3]);
				values.put("play_gun_id", playerInfo[4]);
				values.put("wing_left_id", playerInfo[5]);
				values.put("wing_right_id", playerInfo[6]);
				values.put("level_value", playerInfo[7]);
				values.put("branch_value", playerInfo[8]);
				db.insert("player", null, values);
			}
		db.close();
	}

	/**
	 * create table
	 * @param db
	 */
	public static void createTable(SQLiteDatabase db) {
		// Columns declared LONG get numeric affinity in SQLite, so numeric strings from the insert
		// and update methods are stored as numbers.
		db.execSQL("CREATE TABLE IF NOT EXISTS player(_id INTEGER PRIMARY KEY," +
				"name TEXT," +
				"icon LONG," +
				"coin LONG," +
				"level LONG," +
				"play_gun_id LONG," +
				"wing_left_id LONG," +
				"wing_right_id LONG," +
				"insurance_id LONG," +
				"level_value LONG," +//等级值 
				"branch_value LONG)");
	}

	/**
	 * drop table
	 * @param db
	 */
	public static void dropTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS player");
	}
	
	public static void updatePlayer(Context context, int id, String[] column, String[] values){
		SQLiteDatabase db = new DragonForceDbHelper(context).getWritableDatabase();
		ContentValues cv = new ContentValues();
		// The loop follows values, so column must be at least as long, and any extra names are
		// ignored; for example, column {"coin","level"} with values {"50"} changes only coin.
		for(int index = 0; index < values.length; index++){
			cv.put(column[index], values[index]);
		}
		db.update("player", cv, "_id=?", new String[]{String.valueOf(id)});
		db.close();
	}
}
