/*
 * Holds level-wide limits read from the numeric database. init replaces the constructor defaults
 * with the highest beauty id, the highest level among guns with attack_kind 1, and the highest
 * level number. It then gives each level one branch.
 */
package com.dravinex.xrck.gamedata;

import android.content.Context;
import android.util.Log;

import com.dravinex.xrck.database.NumericalDb;

public class LevelState {
	public int levelCount;
	/**
	 * attack_kind为1的枪械的最高等级
	 */
	public int maxLevel;

	//所有美女数量
	public int beautyCount;
	public int[] branches;
	
	
	
	
	public LevelState(GameManager gameManager){
		this.owner = gameManager;
		// Defaults used until init replaces them with the database maxima.
		this.maxLevel = 30;
		this.beautyCount = 10;
	}
	final GameManager owner;
	public void init(Context context){
		
		String[] params={String.valueOf(1)};
		beautyCount = NumericalDb.queryMax(context, "all_beauty", "_id", null, null);
		maxLevel = NumericalDb.queryMax(context, "all_guns", "level", 
				"attack_kind=?", params);
		
		levelCount = 	NumericalDb.queryMax(context, "level", "level", null, null);
		
		
		// One slot per level: index i is level i+1, as the log lines show.
		branches = new int[levelCount];
		for(int i=0;i<levelCount;i++){
			branches[i] = 1;//默认都有1个分支
		}
		for(int i=0;i<branches.length;i++) {
			Log.i("Level init", "level : "+(i+1)+" branch: "+branches[i]);
		}
		
		
	}
	
}
