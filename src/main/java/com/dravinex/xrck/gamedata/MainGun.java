/*
 * Describes the player's main gun for one attack kind. The constructor sets defaults and calls
 * loadLevel, which reads the saved grade from PlayerGunDao. loadGun then picks the all_guns row
 * that matches the attack kind and that grade, and loadGunXml turns its gun_list_id into an XML
 * name. upgrade raises the grade, stores it, and reruns loadGun so that every stat and the
 * unlocked flag match the new row. Columns that come back null or empty keep their previous
 * values.
 */
package com.dravinex.xrck.gamedata;

import android.content.Context;
import com.dravinex.xrck.database.NumericalDb;
import com.dravinex.xrck.database.PlayerGunDao;

public class MainGun {
	private String xmlName;
	public final String idKey;
	public final String nameKey;
	public final String insuranceKey;
	private int gunListId;
	private float emitterAtk;
	private int gunType;
	private int initialType;
	private boolean unlocked;
	private String info;
	private String name;
	private int recordId;
	private int price;
	private int atk;
	/**
	 * Stored as cur_level, and 0 until a saved value is found.
	 */
	private int grade;
	private int insuranceId;
	private int insuranceNum; // insurance_num
	private int shootSpeed;
	private int insuranceHurt;
	private int pvpGunListId;
	private int stage;
	private final int baseCount;
	private int step;
	/**
	 * The attack kind, used as the key in both PlayerGunDao and all_guns.
	 */
	private int gunTypeValue;

	public MainGun(Context context, int gunTypeValue) {
		insuranceKey = "insurance";
		idKey = "_id";
		nameKey = "name";
		baseCount = 1;

		this.gunTypeValue = gunTypeValue;
		this.setInfo("强大的攻击力");
		this.stage = 2;
		this.step = 1;
		loadLevel(context);
	}

	/**
	 * Reads only xml_name from gun_list for the current gunListId.
	 */
	private void loadGunXml(Context context) {
		int gunListId = getGunListId();

		String[] columns = { "xml_name" };
		String[] condition = new String[] { String.valueOf(gunListId) };
		String[] value = new String[columns.length];

		NumericalDb.queryColumns(context, "gun_list", columns, "_id=?",
				condition, value);
		xmlName = value[0];

	}

	private void loadLevel(Context context) {
		gunType = gunTypeValue;
		initialType = this.gunTypeValue;
		String keywords = String.valueOf(this.gunTypeValue);
		String level = PlayerGunDao.queryGunField(context, "cur_level",
				keywords);
		System.out.println("TYPE=" + this.gunTypeValue + " zhupaoGrade= "
				+ this.grade);

		// Without a saved level the grade stays 0, so loadGun queries the level 0 row and marks
		// the gun locked.
		if (level != null && !level.equals("")) {
			grade = Integer.valueOf(level).intValue();
			System.out.println("TYPE=" + this.gunTypeValue + " zhupaoGrade= "
					+ this.grade);
		}
		loadGun(context);
	}

	private void loadGun(Context context) {
		// grade 0 means the gun is still locked
		if (grade == 0) {
			unlocked = false;
		} else {
			unlocked = true;
		}

		String[] columns = { "icon", "name", "gun_list_id", "insurance_num",
				"emitter_atk", "price", "_id", "atk", "info", "shoot_speed",
				"pvp_gun_list_id", "insurance_id", "insurance_hurt" };
		// For attack kind 2 at grade 10, the row is attack_kind=2 AND level=10.
		String[] condition = new String[] { String.valueOf(gunTypeValue),
				String.valueOf(grade) };
		String selection = "attack_kind=? AND level=?";
		String[] value = new String[columns.length];
		NumericalDb.queryColumns(context, "all_guns", columns, selection,
				condition, value);

		if (value[0] != null)
			value[0].equals("");

		if (value[1] != null && !value[1].equals(""))
			name = value[1];

		if (value[2] != null && !value[2].equals(""))
			gunListId = Integer.valueOf(value[2]).intValue();

		if (value[3] != null && !value[3].equals(""))
			insuranceNum = Integer.valueOf(value[3]).intValue();

		if (value[4] != null && !value[4].equals(""))
			setEmitterAtk(Float.valueOf(value[4]).floatValue());

		if (value[5] != null && !value[5].equals(""))
			price = Integer.valueOf(value[5]).intValue();

		if (value[6] != null && !value[6].equals(""))
			recordId = Integer.valueOf(value[6]).intValue();

		if (value[7] != null && !value[7].equals(""))
			atk = Integer.valueOf(value[7]).intValue();
		// info is overwritten even when null, replacing the text set in the constructor.
		info = value[8];

		if (value[9] != null && !value[9].equals(""))
			shootSpeed = Integer.valueOf(value[9]).intValue();

		if (value[10] != null && !value[10].equals(""))
			pvpGunListId = Integer.valueOf(value[10]).intValue();

		if (value[11] != null && !value[11].equals(""))
			insuranceId = Integer.valueOf(value[11]).intValue();

		if (value[12] != null && !value[12].equals(""))
			insuranceHurt = Integer.valueOf(value[12]).intValue();

		// Runs last because it reads the gunListId just loaded.
		loadGunXml(context);
	}

	public int getGunListId() {
		return this.gunListId;
	}

	public void setEmitterAtk(float emitterAtk) {
		this.emitterAtk = emitterAtk;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public String getXmlName() {
		return xmlName;
	}

	public int getSkill() {
		return insuranceId;
	}

	public int getRatio() {
		return insuranceHurt;
	}

	public int getAtk() {
		return atk;
	}

	public int getLevel() {
		return grade;
	}

	/**
	 * Boxes the float value into a Float.
	 */
	public Float getEmitterAtk() {
		return emitterAtk;
	}

	public boolean upgrade(Context context, GameManager gameManager) {
		boolean upgraded = false;
		// Grades rise in steps of 5 and stop below the cap. With maxLevel 30, grade 24 becomes
		// 29, but grade 25 returns false.
		if (this.grade < gameManager.getLevelConfig().maxLevel - 5) {
			this.grade = (5 + this.grade);
			PlayerGunDao.updateGunField(context, String.valueOf(gunTypeValue),
					"cur_level", String.valueOf(grade));
			// Reloads the stats for the new grade; since the grade is now above 0, the gun becomes
			// unlocked.
			loadGun(context);
			System.out.println("type=" + this.gunTypeValue + " zhupaoGrade="
					+ this.grade);
			upgraded = true;
		} else {
			upgraded = false;
		}
		return upgraded;
	}
}
