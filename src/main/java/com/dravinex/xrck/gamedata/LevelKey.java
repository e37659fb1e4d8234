/*
 * Pairs a level number with a branch number for LevelData's queries and its star preference key.
 */
package com.dravinex.xrck.gamedata;

class LevelKey {
	int branch;
	int level;

	public LevelKey(int level, int branch) {
		this.level = level;
		this.branch = branch;
	}
}
