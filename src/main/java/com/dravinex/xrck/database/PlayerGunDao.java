/*
 * Keeps gun levels in the player_gun table, where _id is a gun id supplied by the caller and
 * cur_level is its level. Single-field reads and writes each open and close their own
 * DragonForceDbHelper connection, and insertGun adds a row from a two-entry array.
 */
package com.dravinex.xrck.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PlayerGunDao {

    public static String queryGunField(Context context, String column, String id){
        // Stays null when no row has this id, so callers get null rather than an empty string.
        String columnValue = null;
        SQLiteDatabase db = new DragonForceDbHelper(context).getReadableDatabase();
        if(db != null){
            Cursor cursor = db.query("player_gun", new String[]{column}, "_id=?", new String[]{id}, null, null, null);
            if(cursor.moveToNext()){
                columnValue = cursor.getString(cursor.getColumnIndex(column));
            }
            cursor.close();
        }
        db.close();
        return columnValue;
    }
	
	public static void updateGunField(Context context, String id, String column, String value) {
		SQLiteDatabase db = new DragonForceDbHelper(context).getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(column, value);
		db.update("player_gun", cv, "_id=?", new String[]{id});
		db.close();
	}
	
	public static void insertGun(Context context, String[] gunInfo) {
		if(gunInfo != null) {
			SQLiteDatabase db = new DragonForceDbHelper(context).getWritableDatabase();
			ContentValues values = new ContentValues();
			// The caller supplies _id, so reusing an existing id breaks the primary key.
			// SQLiteDatabase.insert then logs the error and returns -1 instead of throwing.
			values.put("_id", gunInfo[0]);
			values.put("cur_level", gunInfo[1]);
			db.insert("player_gun", null, values);
			db.close();
		}
	}

	/**
	 * create table
	 * @param db
	 */
	public static void createTable(SQLiteDatabase db) {
		// cur_level is declared LONG, giving it numeric affinity, so the level strings written by
		// insertGun and updateGunField are stored as numbers.
		db.execSQL("CREATE TABLE IF NOT EXISTS player_gun(_id INTEGER PRIMARY KEY," +
				"cur_level LONG)");
	}

	/**
	 * drop table
	 * @param db
	 */
	public static void dropTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS player_gun");
	}
}
