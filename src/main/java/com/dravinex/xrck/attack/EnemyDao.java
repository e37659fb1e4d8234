package com.dravinex.xrck.attack;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dravinex.xrck.database.BaseStats;
import com.dravinex.xrck.database.DatabaseHelper;

import java.util.ArrayList;

/**
 * Reads the enemy rows for one level and branch into BaseStats objects.
 */
public class EnemyDao {
    private DatabaseHelper database;

    public EnemyDao(Context context) {
        database = new DatabaseHelper(context);
    }
    
    /**
     * Returns an empty list when no row matches; each row yields one BaseStats.
     */
    public ArrayList findEnemies(int level, int branch) {
    	ArrayList<BaseStats> enemies = null;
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
    	String[] param = {String.valueOf(level), String.valueOf(branch)};
        // The database is opened on each call and closed before returning.
        SQLiteDatabase db = database.getWritableDatabase();
        // Level and branch are bound as parameters, and a row must match both.
        Cursor cursor = db.query("enemy", columns, "level=? AND branch=?", param, null, null, null);
        enemies = new ArrayList<BaseStats>();
        while(cursor.moveToNext()){
        	BaseStats enemyModel = new BaseStats();
        	// The setter names do not follow the column names. Readers must use this mapping: kind
        	// is read back by getBaseDefense, exp by getBranchValue, hp by getCurLevel and damage
        	// by getScaleX.
        	enemyModel.setBaseAttack(cursor.getInt(cursor.getColumnIndex("_id")));
        	enemyModel.setBaseDefense(cursor.getInt(cursor.getColumnIndex("kind")));
        	enemyModel.setBaseSpeed(cursor.getInt(cursor.getColumnIndex("level")));
        	enemyModel.setBaseHealth(cursor.getInt(cursor.getColumnIndex("branch")));
        	enemyModel.setMaxLevel(cursor.getInt(cursor.getColumnIndex("def")));
        	enemyModel.setBranchValue(cursor.getInt(cursor.getColumnIndex("exp")));
        	enemyModel.setScaleX(cursor.getFloat(cursor.getColumnIndex("damage")));
        	enemyModel.setCurLevel(cursor.getInt(cursor.getColumnIndex("hp")));
        	enemyModel.setScaleY(cursor.getFloat(cursor.getColumnIndex("coin_rate")));
        	enemyModel.setLevelValue(cursor.getInt(cursor.getColumnIndex("coin_num")));
        	enemyModel.setUpgradeCount(cursor.getInt(cursor.getColumnIndex("coin_value")));
        	enemyModel.setRatio(cursor.getFloat(cursor.getColumnIndex("coin_extra_rate")));
        	enemyModel.setStars(cursor.getInt(cursor.getColumnIndex("coin_extra_num")));
        	enemyModel.setRank(cursor.getInt(cursor.getColumnIndex("coin_extra_value")));
        	enemyModel.setScaleZ(cursor.getFloat(cursor.getColumnIndex("gem_rate")));
        	enemyModel.setSlotIndex(cursor.getInt(cursor.getColumnIndex("gem_num")));
        	enemyModel.setSlotCount(cursor.getInt(cursor.getColumnIndex("gem_value")));
        	enemyModel.setPower(cursor.getFloat(cursor.getColumnIndex("gem_extra_rate")));
        	enemyModel.setTier(cursor.getInt(cursor.getColumnIndex("gem_extra_num")));
        	enemyModel.setMaxTier(cursor.getInt(cursor.getColumnIndex("gem_extra_value")));
        	enemyModel.setRate(cursor.getFloat(cursor.getColumnIndex("yuanbao_rate")));
        	enemyModel.setBonus(cursor.getInt(cursor.getColumnIndex("yuanbao_num")));
        	enemyModel.setExtraBonus(cursor.getInt(cursor.getColumnIndex("yuanbao_value")));
        	enemyModel.setWeight(cursor.getFloat(cursor.getColumnIndex("miss_rate")));
        	enemyModel.setCost(cursor.getInt(cursor.getColumnIndex("miss_id")));
        	enemies.add(enemyModel);
        	// One log line per row, using the same mapping for kind, exp, hp and damage.
        	Log.i("EnemyModel", "kind:" + enemyModel.getBaseDefense() + " exp:" + enemyModel.getBranchValue() + " hp:" + enemyModel.getCurLevel() + " damage:" + enemyModel.getScaleX());
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();
        return enemies;
    }
}
