/*
 * Holds one level branch's rewards, star thresholds and recommended stats, read from the level
 * table when constructed, plus the player's earned star count kept in shared preferences. The
 * preference key is built from the level and branch, and saveStars writes under the same key, so
 * the stored count survives restarts. Columns that come back null or empty stay 0.
 */
package com.dravinex.xrck.gamedata;

import android.content.Context;
import android.content.SharedPreferences;
import com.dravinex.xrck.database.NumericalDb;

public class LevelData {
	private LevelKey levelKey;

	private int recordId;
	private String xmlName;
	private int oneStar, twoStar, threeStar, fourStar, fiveStar;
	private int coin, gem, exp, yuanbao;
	private int recommendAtk, recommendHp, recommendWpAtk;
	private int stars;
	private String prefKey;

	public LevelData(Context context, int level, int branch) {
		levelKey = new LevelKey(level, branch);
		loadFromDatabase(context);
	}

	/**
	 * Values arrive in the order of columns, which is not the table order: _id sits at index 5,
	 * between four_star and five_star.
	 */
	private void loadFromDatabase(Context context) {
		String[] columns = new String[] { "xml", "one_star", "two_star",
				"three_star", "four_star", "_id", "five_star", "coin", "gem",
				"exp", "yuanbao", "recommend_atk", "recommend_hp",
				"recommend_wp_atk" };
		String[] whereArgs = new String[] { String.valueOf(levelKey.level),
				String.valueOf(levelKey.branch) };
		String[] values = new String[columns.length];
		NumericalDb.queryColumns(context, "level", columns,
				"level=? AND branch=?", whereArgs, values);
		xmlName = values[0];
		if (values[1] != null && !values[1].equals(""))
			oneStar = Integer.valueOf(values[1]).intValue();
		if (values[2] != null && !values[2].equals(""))
			twoStar = Integer.valueOf(values[2]).intValue();
		if (values[3] != null && !values[3].equals(""))
			threeStar = Integer.valueOf(values[3]).intValue();
		if (values[4] != null && !values[4].equals(""))
			fourStar = Integer.valueOf(values[4]).intValue();
		if (values[5] != null && !values[5].equals(""))
			recordId = Integer.valueOf(values[5]).intValue();
		if (values[6] != null && !values[6].equals(""))
			fiveStar = Integer.valueOf(values[6]).intValue();
		if (values[7] != null && !values[7].equals(""))
			coin = Integer.valueOf(values[7]).intValue();
		if (values[8] != null && !values[8].equals(""))
			gem = Integer.valueOf(values[8]).intValue();
		if (values[9] != null && !values[9].equals(""))
			exp = Integer.valueOf(values[9]).intValue();
		if (values[10] != null && !values[10].equals(""))
			yuanbao = Integer.valueOf(values[10]).intValue();
		if (values[11] != null && !values[11].equals(""))
			recommendAtk = Integer.valueOf(values[11]).intValue();
		if (values[12] != null && !values[12].equals(""))
			recommendHp = Integer.valueOf(values[12]).intValue();
		if (values[13] != null && !values[13].equals(""))
			recommendWpAtk = Integer.valueOf(values[13]).intValue();

		// This is the same preferences file that PrefsStore uses, named after the package.
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		// Level 3, branch 2 gives the key 3-2.
		prefKey = new StringBuilder(String.valueOf(levelKey.level)).append("-")
				.append(levelKey.branch).toString();
		// A branch that was never saved reads as 0 stars.
		this.stars = prefs.getInt(prefKey, 0);
	}

	/**
	 * Returns the coin reward column.
	 */
	public int getBonus() {
		return coin;
	}

	public int getStars() {
		return this.stars;
	}

	public void saveStars(Context context, int stars) {
		this.stars = stars;

		SharedPreferences.Editor editor = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE).edit();
		editor.putInt(this.prefKey, stars);
		// commit writes synchronously before returning.
		editor.commit();
	}
}
