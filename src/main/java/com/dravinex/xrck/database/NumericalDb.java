/*
 * Reads values from tables through a DatabaseHelper and installs numerical.db from a raw resource.
 * Each query method opens a database, reads with a cursor and closes both before returning, so no
 * connection is held between calls. copyNumericalDb keeps a version number in shared preferences.
 * When the stored number differs from 2, the existing file is deleted, and a missing file is then
 * filled by streaming the resource into it.
 */
package com.dravinex.xrck.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dravinex.xrck.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NumericalDb {
	
	/**
	 * 根据选择条件查询某一列的最大值
	 * @param context
	 * @param table 表
	 * @param column 列名
	 * @param selection 选择条件
	 * @param selectionArgs 选择条件的参数
	 * @return 最大数值
	 */
	public static int queryMax(Context context, String table, String column, String selection, String[] selectionArgs){
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		
		Cursor cursor = db.query(table, new String[]{column}, selection, selectionArgs, null, null, null);
		// Every matching row is scanned in Java, starting from 0, so values 3, 7, 5 give 7, while
		// no rows or only negative values give 0.
		int max = 0;
		while(cursor.moveToNext()) {
			int data = cursor.getInt(cursor.getColumnIndex(column));
			if(data > max) {
				max = data;
			}
		}
		cursor.close();
		db.close();
		return max;
	}

	/**
	 * 查询多列的数值
	 * @param context
	 * @param table 表
	 * @param columns 列名
	 * @param selection 选择条件
	 * @param selectionArgs 选择条件的参数
	 * @param values 返回的数值
	 */
	public static void queryColumns(Context context, String table, String[] columns, String selection, String[] selectionArgs, String[] values) {
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		Cursor cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
		// Only the first matching row is read, and values[i] gets columns[i]. When nothing
		// matches, values keeps whatever the caller put in it.
		if(cursor.moveToNext()){
			int index = 0;
			for(String col : columns){
				values[index] = cursor.getString(cursor.getColumnIndex(col));
				index++;
			}
		}
		cursor.close();
		db.close();
	}
	
	/**
	 * 从资源中拷贝数值数据库
	 * @param context
	 * @return 是否成功
	 */
	public static boolean copyNumericalDb(Context context){
		boolean result = true;
		File dbFile = context.getDatabasePath("numerical.db");
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_WORLD_READABLE);
		// A missing key reads as 0, which also counts as a different version.
		if(prefs.getInt("festivalDbVersion", 0) != 2){
			//如果版本不同则重拷贝
            if(dbFile.exists()){
            	dbFile.delete();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("festivalDbVersion", 2);
            editor.commit();
        }
		if(!dbFile.exists()){
			File dbDir = dbFile.getParentFile();
			// The result of mkdirs is not used; checking existence instead also passes when the
			// directory was already there.
			dbDir.mkdirs();
			if(!dbDir.exists()){
				Log.e("DFNumericalDB", "Can not make db directory.");
				return false;
			}
			BufferedOutputStream bos = null;
    		InputStream is = null;
    		try {
    			bos = new BufferedOutputStream(new FileOutputStream(dbFile));
    			is = context.getResources().openRawResource(R.raw.numbericdb);
    			byte[] buf = new byte[8192];
    			int offset = 0;
    			// read returns how many bytes it filled, up to 8192, or -1 at the end, so only the
    			// filled part of buf is written.
    			while (-1 != (offset = is.read(buf))) {
    				bos.write(buf, 0, offset);
    			}
    			bos.close();
    			is.close();
    		} catch (FileNotFoundException e) {
    			result = false;
    		} catch (IOException e) {
    			result = false;
    			// A part-way copy is removed, so the next call copies again.
    			dbFile.delete();
    		}
		}
		return result;
	}

}
