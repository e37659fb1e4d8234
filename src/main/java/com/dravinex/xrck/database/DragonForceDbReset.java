/*
 * Deletes the app's dragonforcedb.db file when it exists, so the next helper open rebuilds the
 * tables through onCreate.
 */
package com.dravinex.xrck.database;

import android.content.Context;

import java.io.File;

public class DragonForceDbReset {
	
	public static void deleteDb(Context context){
		final String DB_NAME = "dragonforcedb.db";
		File file = context.getDatabasePath(DB_NAME);
		if(file.exists()){
			file.delete();
		}
	}
}
