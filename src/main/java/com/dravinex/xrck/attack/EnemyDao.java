/*
 * Reads enemy rows for one level and branch from the local SQLite database and turns each row into
 * a BaseStats object. findEnemies opens the database through DatabaseHelper and queries the enemy
 * table, passing both values as bound parameters. It copies every listed column into a new
 * BaseStats for each row and logs a summary line per row. It then closes the cursor and the
 * database before returning the list, so each call opens and closes its own handle.
 */
package com.dravinex.xrck.attack;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dravinex.xrck.database.BaseStats;
import com.dravinex.xrck.database.DatabaseHelper;

import java.util.ArrayList;

public class EnemyDao {
    private DatabaseHelper database;

    public EnemyDao(Context context) {
        database = new DatabaseHelper(context);
    }
    
    /**
     * Returns a raw ArrayList whose elements are BaseStats. The list is created before the loop,
     * so it comes back empty, not null, when no row matches.
     */
    public ArrayList findEnemies(int level, int branch) {
    	ArrayList<BaseStats> enemies = null;
    	// These names must match the enemy table's columns, because the loop looks up each index
    	// by the same string; a name that is absent gives getColumnIndex -1.
    	String[] columns = {
    			"_id",
    			"kind",
    			"level",
    			"branch",
    			"def",
    			"exp",
    			"damage",
    			"hp",
    			"coin_rate",
    			"coin_num",
    			"coin_value",
    			"coin_extra_rate",
    			"coin_extra_num",
    			"coin_extra_value",
    			"gem_rate",
    			"gem_num",
    			"gem_value",
    			"gem_extra_rate",
    			"gem_extra_num",
    			"gem_extra_value",
    			"yuanbao_rate",
    			"yuanbao_num",
    			"yuanbao_value",
    			"miss_rate",
    			"miss_id"
    	};
    	// The order follows the two ? placeholders: level first, then branch. For level 3 and
    	// branch 1 the query selects rows with level=3 AND branch=1.
    	String[] param = {String.valueOf(level), String.valueOf(branch)};
        // This handle is opened on every call and closed at the end of this method.
        SQLiteDatabase db = database.getWritableDatabase();
        // The query passes no grouping, having or ordering, so rows arrive in whatever order
        // SQLite yields.
        Cursor cursor = db.query("enemy", columns, "level=? AND branch=?", param, null, null, null);
        enemies = new ArrayList<BaseStats>();
        // The cursor starts before the first row, so the loop visits each row once and adds
        // nothing for an empty result.
        while(cursor.moveToNext()){
        	BaseStats enemyModel = new BaseStats();
        	// Each setter is named after the column it takes.
        	enemyModel.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        	enemyModel.setKind(cursor.getInt(cursor.getColumnIndex("kind")));
        	enemyModel.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
        	enemyModel.setBranch(cursor.getInt(cursor.getColumnIndex("branch")));
        	enemyModel.setDefense(cursor.getInt(cursor.getColumnIndex("def")));
        	enemyModel.setExp(cursor.getInt(cursor.getColumnIndex("exp")));
        	// damage and the seven rate columns are read as floats, and every other column is read
        	// as an int.
        	enemyModel.setDamage(cursor.getFloat(cursor.getColumnIndex("damage")));
        	enemyModel.setHp(cursor.getInt(cursor.getColumnIndex("hp")));
        	enemyModel.setCoinRate(cursor.getFloat(cursor.getColumnIndex("coin_rate")));
        	enemyModel.setCoinNum(cursor.getInt(cursor.getColumnIndex("coin_num")));
        	enemyModel.setCoinValue(cursor.getInt(cursor.getColumnIndex("coin_value")));
        	enemyModel.setCoinExtraRate(cursor.getFloat(cursor.getColumnIndex("coin_extra_rate")));
        	enemyModel.setCoinExtraNum(cursor.getInt(cursor.getColumnIndex("coin_extra_num")));
        	enemyModel.setCoinExtraValue(cursor.getInt(cursor.getColumnIndex("coin_extra_value")));
        	enemyModel.setGemRate(cursor.getFloat(cursor.getColumnIndex("gem_rate")));
        	enemyModel.setGemNum(cursor.getInt(cursor.getColumnIndex("gem_num")));
        	enemyModel.setGemValue(cursor.getInt(cursor.getColumnIndex("gem_value")));
        	enemyModel.setGemExtraRate(cursor.getFloat(cursor.getColumnIndex("gem_extra_rate")));
        	enemyModel.setGemExtraNum(cursor.getInt(cursor.getColumnIndex("gem_extra_num")));
        	enemyModel.setGemExtraValue(cursor.getInt(cursor.getColumnIndex("gem_extra_value")));
        	enemyModel.setYuanbaoRate(cursor.getFloat(cursor.getColumnIndex("yuanbao_rate")));
        	enemyModel.setYuanbaoNum(cursor.getInt(cursor.getColumnIndex("yuanbao_num")));
        	enemyModel.setYuanbaoValue(cursor.getInt(cursor.getColumnIndex("yuanbao_value")));
        	enemyModel.setMissRate(cursor.getFloat(cursor.getColumnIndex("miss_rate")));
        	enemyModel.setMissId(cursor.getInt(cursor.getColumnIndex("miss_id")));
        	enemies.add(enemyModel);
        	// One log line per row, with its kind, exp, hp and damage.
        	Log.i("EnemyModel", "kind:" + enemyModel.getKind() + " exp:" + enemyModel.getExp() + " hp:" + enemyModel.getHp() + " damage:" + enemyModel.getDamage());
        }
        // The BaseStats objects hold primitive copies of the row values, so they stay usable after
        // the cursor and database are closed.
        cursor.close();
        db.close();
        return enemies;
    }
}
