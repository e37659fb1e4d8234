/*
 * Stores one enemy's stats and drop settings as private fields written one at a time through
 * setters. There is no constructor logic, validation or derived value, so every field reads as
 * Java's zero until its setter is called.
 */
package com.dravinex.xrck.database;

/**
 * One row of the enemy table: an enemy kind's stats and drops in one level and branch. Only
 * fields with a getter can be read back from outside.
 */
public class BaseStats {
	/**
	 * hp, defense, damage and exp are combat values readable through getters; each getter returns
	 * exactly what the last setter stored.
	 */
	private int hp;
	
	private int gemExtraNum;
	private int gemExtraValue;
	
	private int defense;
	
	/**
	 * The coin drop is described by a base count, value and rate plus an extra count, value and
	 * rate, and all six can be read back through their getters.
	 */
	private int coinExtraValue;
	private int coinExtraNum;
	
	/**
	 * Rates are floats stored as given, with no check that they lie between 0 and 1, so a setter
	 * call with 1.5 keeps 1.5.
	 */
	private float yuanbaoRate;
	private float gemExtraRate;
	private float missRate;
	private int missId;

	private int gemValue;
	private int gemNum;
	private int yuanbaoNum;
	private int yuanbaoValue;
	private int coinValue;
	private float damage;
	private float coinRate;
	private float gemRate;
	private int id;
	private int coinNum;
	private int exp;
	/**
	 * branch, kind and level identify which row this is; only kind has a getter.
	 */
	private int branch;
	private int kind;
	private int level;
	private float coinExtraRate;

	public int getKind() {
		return kind;
	}

	public void setDamage(float damage) {
		this.damage = damage;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDefense() {
		return defense;
	}

	public void setCoinRate(float coinRate) {
		this.coinRate = coinRate;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getHp() {
		return hp;
	}

	public void setGemRate(float gemRate) {
		this.gemRate = gemRate;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getExp() {
		return exp;
	}

	public void setGemExtraRate(float gemExtraRate) {
		this.gemExtraRate = gemExtraRate;
	}

	public void setBranch(int branch) {
		this.branch = branch;
	}

	public float getDamage() {
		return damage;
	}
	
	public void setYuanbaoRate(float yuanbaoRate) {
		this.yuanbaoRate = yuanbaoRate;
	}

	public void setDefense(int defense) {
		this.defense = defense;
	}

	public float getCoinRate() {
		return coinRate;
	}

	public void setMissRate(float missRate) {
		this.missRate = missRate;
	}


	/**
	 * setHp, like every setter here, does no range check, so a negative or zero hp is kept as
	 * passed.
	 */
	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getCoinValue() {
		return coinValue;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public float getCoinExtraRate() {
		return coinExtraRate;
	}

	public void setCoinValue(int coinValue) {
		this.coinValue = coinValue;
	}

	public int getCoinExtraNum() {
		return coinExtraNum;
	}

	public void setCoinExtraNum(int coinExtraNum) {
		this.coinExtraNum = coinExtraNum;
	}

	public void setCoinExtraRate(float coinExtraRate) {
		this.coinExtraRate = coinExtraRate;
	}
	
	public void setCoinExtraValue(int coinExtraValue) {
		this.coinExtraValue = coinExtraValue;
	}

	public int getCoinExtraValue() {
		return coinExtraValue;
	}

	public void setGemNum(int gemNum) {
		this.gemNum = gemNum;
	}

	public void setGemValue(int gemValue) {
		this.gemValue = gemValue;
	}
	
	public void setGemExtraNum(int gemExtraNum) {
		this.gemExtraNum = gemExtraNum;
	}
	
	public void setGemExtraValue(int gemExtraValue) {
		this.gemExtraValue = gemExtraValue;
	}
	
	public void setYuanbaoNum(int yuanbaoNum) {
		this.yuanbaoNum = yuanbaoNum;
	}
	public void setYuanbaoValue(int yuanbaoValue) {
		this.yuanbaoValue = yuanbaoValue;
	}
	
	public void setMissId(int missId) {
		this.missId = missId;
	}
}
