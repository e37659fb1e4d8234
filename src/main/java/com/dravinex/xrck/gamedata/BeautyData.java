/*
 * Loads one companion's data from the game databases while it is constructed. The constructor sets
 * defaults and then calls loadRecruit, which reads the player's saved recruited flag, current
 * level and times. It then runs loadBeauty for fixed attributes, loadBeautyLevel for hp, armour
 * and gun list at the current level (which also resolves the gun XML name), and loadTeach for the
 * row that matches times. Level and times must be read before the two lookups keyed by them, and a
 * column that comes back null or empty leaves the default in place.
 */
package com.dravinex.xrck.gamedata;

import android.content.Context;
import android.util.Log;
import com.dravinex.xrck.database.NumericalDb;
import com.dravinex.xrck.database.PlayerBeautyDao;

public class BeautyData {
	public int maxValue = 30;
	/**
	 * Selects the beauty_teach row through its level column, separately from curLevel, which
	 * selects the beauty_level row.
	 */
	public int times;
	public int quality;
	public int armour;
	public int hp;
	/**
	 * One-based: the constructor stores index + 1, and every table lookup uses this value as its
	 * key.
	 */
	public int beautyId;
	public String name;
	public String character;
	public String info;
	public String fusionInfo;
	public int attackKind;
	public int curLevel;
	private final static int[] thresholds = { 10, 20, 40, 70, 150, 200 };
	public String skilled;
	private String maturity;
	private int baseCap = 20;
	private int intimacy;
	private String gunXmlName;
	private int atk; // teach
	private int emitterAtk;
	private int icon;
	private int gunListId;
	private float winRate;
	private float declineRate;
	private int gift;
	private boolean equipped;
	private boolean recruited;
	private int price;// teach
	private BeautyRef ref;

	/**
	 * Takes a zero-based index. For index 3 the stored beautyId is 4, while setGift uses the raw
	 * index and sets gift to 30 until loadBeauty replaces it with a non-empty gift column.
	 */
	public BeautyData(Context context, int beautyId) {
		this.beautyId = beautyId + 1;
		this.icon = 0;
		this.gunListId = 1;
		this.curLevel = 1;

		this.skilled = "擀面杖";
		setEquipped(false);
		this.winRate = 0.4F;
		this.declineRate = 0.02F;
		this.recruited = false;
		setGift(beautyId * 10);
		this.times = 1;
		this.ref = new BeautyRef(this);

		// Runs last so that database values overwrite the defaults set above.
		loadRecruit(context);
	}

	private void setGift(int gift) {
		this.gift = gift;
	}

	private void setEmitterAtk(int emitterAtk) {
		this.emitterAtk = emitterAtk;
	}

	private void loadRecruit(Context context) {
		String beautyIdStr = String.valueOf(beautyId);
		String[] columns = { "recruit", "cur_level", "times" };

		String[] values = new String[columns.length];
		PlayerBeautyDao.queryBeauty(context, columns, beautyIdStr, values);

		// Values come back in the order of columns, and a null entry keeps the default.
		// Boolean.valueOf gives true only for the text true in any case, which is the form
		// saveRecruited writes.
		if (values[0] != null) {
			recruited = Boolean.valueOf(values[0]).booleanValue();
		}
		if (values[1] != null) {
			curLevel = Integer.valueOf(values[1]).intValue();
		}
		if (values[2] != null) {
			times = Integer.valueOf(values[2]).intValue();
		}
		// loadBeautyLevel and loadTeach read curLevel and times, so they must follow the
		// assignments above.
		loadBeauty(context);
		loadBeautyLevel(context);
		loadTeach(context);

	}

	private void loadBeautyLevel(Context context) {
		String[] columns = { "hp", "armour", "gun_list_id" };
		// Both keys are needed: for beautyId 4 at curLevel 2 the row is all_beauty_id=4 AND
		// level=2.
		String[] keys = { String.valueOf(beautyId), String.valueOf(curLevel) };
		String location = "all_beauty_id=? AND level=?";
		String[] values = new String[columns.length];
		NumericalDb.queryColumns(context, "beauty_level", columns, location,
				keys, values);

		if (values[0] != null && !values[0].equals("")) {
			hp = Integer.valueOf(values[0]).intValue();
		}
		if (values[1] != null && !values[1].equals("")) {
			armour = Integer.valueOf(values[1]).intValue();
		}
		if (values[2] != null && !values[2].equals("")) {
			gunListId = Integer.valueOf(values[2]).intValue();
		}
		// Runs after gunListId is set, so the XML lookup uses this level's gun list, or the
		// default 1 when the column is empty.
		loadGunXml(context);
	}

	private void loadBeauty(Context context) {
		String[] columns = { "name", "icon", "character", "info", "skilled",
				"maturity", "attack_kind", "quality", "fusion_info",
				"intimacy_full", "win_rate", "decline_rate", "gift" };

		String keywords = String.valueOf(beautyId);
		String condition = "_id=?";
		String[] values = new String[columns.length];
		NumericalDb.queryColumns(context, "all_beauty", columns, condition,
				new String[] { keywords }, values);

		// name, character, info, maturity and fusionInfo are taken as returned and may be null;
		// skilled keeps its constructor default when empty.
		name = values[0];
		if (values[1] != null && !values[1].equals("")) {
			icon = Integer.valueOf(values[1]).intValue();
		}
		character = values[2];
		info = values[3];
		if (values[4] != null && !values[4].equals("")) {
			skilled = values[4];
		}
		maturity = values[5];

		if (values[6] != null && !values[6].equals("")) {
			attackKind = Integer.valueOf(values[6]).intValue();
		}
		if (values[7] != null && !values[7].equals("")) {
			quality = Integer.valueOf(values[7]).intValue();
		}

		fusionInfo = values[8];

		if (values[9] != null && !values[9].equals(""))
			intimacy = Integer.valueOf(values[9]).intValue();
		if (values[10] != null && !values[10].equals(""))
			winRate = Float.valueOf(values[10]).floatValue();
		if (values[11] != null && !values[11].equals(""))
			declineRate = Float.valueOf(values[11]).floatValue();
		if (values[12] != null && !values[12].equals(""))
			gift = Integer.valueOf(values[12]).intValue();
	}

	private void loadTeach(Context context) {
		String[] columns = new String[] { "emitter_atk", "price", "atk" };

		// Keyed by times rather than by curLevel.
		String[] keywords = new String[] { String.valueOf(beautyId),
				String.valueOf(times) };
		String location = "all_beauty_id=? AND level=?";
		String[] values = new String[columns.length];

		NumericalDb.queryColumns(context, "beauty_teach", columns, location,
				keywords, values);

		Log.i("level : getFromLearnLevel", new StringBuilder(
				String.valueOf(times)).append(":").append(values[0])
				.toString());

		if (values[0] != null && !values[0].equals(""))
			setEmitterAtk(Integer.valueOf(values[0]).intValue());
		if (values[1] != null && !values[1].equals(""))
			price = Integer.valueOf(values[1]).intValue();
		if (values[2] != null && !values[2].equals(""))
			atk = Integer.valueOf(values[2]).intValue();
	}

	public int getQuality() {
		return this.quality;
	}

	public void loadGunXml(Context context) {
		int gunListId = getGunListId();

		String[] columns = { "xml_name" };
		String[] condition = new String[] { String.valueOf(gunListId) };
		String[] value = new String[columns.length];
		NumericalDb.queryColumns(context, "gun_list", columns, "_id=?",
				condition, value);
		// Reads only xml_name from gun_list for the current gunListId.
		this.gunXmlName = value[0];
	}

	public void saveRecruited(Context context, boolean recruited,
			GameManager gameManager) {
		this.recruited = recruited;
		String beautyIdStr = String.valueOf(beautyId);
		// Stores the flag as the text true or false, which loadRecruit reads back with
		// Boolean.valueOf.
		PlayerBeautyDao.updateBeautyField(context, beautyIdStr, "recruit",
				String.valueOf(this.recruited));
	}

	public void setEquipped(boolean equipped) {
		this.equipped = equipped;
	}

	public int getGunListId() {
		return this.gunListId;
	}

	public String getGunXmlName() {
		return this.gunXmlName;
	}

	public int getEmitterAtk() {
		return this.emitterAtk;
	}

	public int getIcon() {
		return this.icon;
	}
}
