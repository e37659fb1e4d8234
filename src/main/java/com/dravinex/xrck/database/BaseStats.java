package com.dravinex.xrck.database;

/**
 * Plain value holder. Several setters write fields whose names differ from the setter, and only
 * fields with a getter can be read back from outside.
 */
public class BaseStats {
	private int cur_level;
	
	private int tier;//现阶数
	private int max_tier;//最大阶数
	
	private int max_level;//最大等级
	
	private int rank;//品阶 
	private int star;//星级
	
	private float rate;
	private float power;// 战斗力
	private float weight;// 重量
	private int coin;

	private int slot_count;// int 型槽的数量
	private int slot_index;//int 型槽的位置
	private int bonus;//加成值
	private int extraBonus;//额外加成值
	private int fusionCount;//融合次数
	private float scaleX;
	private float scaleY;
	private float scaleZ;
	private int baseAttack;
	private int levelValue;
	private int branchValue;
	private int baseHealth;
	private int baseDefense;
	private int baseSpeed;
	private float ratio;

	public int getBaseDefense() {
		return baseDefense;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setBaseAttack(int baseAttack) {
		this.baseAttack = baseAttack;
	}

	/**
	 * Returns max_level, written by setMaxLevel.
	 */
	public int getMaxLevel() {
		return max_level;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setBaseDefense(int baseDefense) {
		this.baseDefense = baseDefense;
	}

	public int getCurLevel() {
		return cur_level;
	}

	public void setScaleZ(float scaleZ) {
		this.scaleZ = scaleZ;
	}

	public void setBaseSpeed(int baseSpeed) {
		this.baseSpeed = baseSpeed;
	}

	public int getBranchValue() {
		return branchValue;
	}

	public void setPower(float power) {
		this.power = power;
	}

	public void setBaseHealth(int baseHealth) {
		this.baseHealth = baseHealth;
	}

	public float getScaleX() {
		return scaleX;
	}
	
	public void setRate(float rate) {
		this.rate = rate;
	}

	public void setMaxLevel(int maxLevel) {
		this.max_level = maxLevel;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}


	public void setCurLevel(int curLevel) {
		this.cur_level = curLevel;
	}

	public int getLevelValue() {
		return levelValue;
	}

	public void setBranchValue(int branchValue) {
		this.branchValue = branchValue;
	}

	/**
	 * Returns fusionCount; there is no field named for upgrades, so this and setUpgradeCount share
	 * fusionCount.
	 */
	public int getUpgradeCount() {
		return fusionCount;
	}

	public void setLevelValue(int levelValue) {
		this.levelValue = levelValue;
	}

	public float getRatio() {
		return ratio;
	}

	/**
	 * Writes fusionCount, the same field getUpgradeCount reads.
	 */
	public void setUpgradeCount(int upgradeCount) {
		this.fusionCount = upgradeCount;
	}

	public int getStars() {
		return star;
	}

	public void setStars(int star) {
		this.star = star;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
	
	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}

	public void setSlotIndex(int slotIndex) {
		this.slot_index = slotIndex;
	}

	public void setSlotCount(int slotCount) {
		this.slot_count = slotCount;
	}
	
	public void setTier(int tier) {
		this.tier = tier;
	}
	
	public void setMaxTier(int maxTier) {
		this.max_tier = maxTier;
	}
	
	public void setBonus(int bonus) {
		this.bonus = bonus;
	}
	public void setExtraBonus(int extraBonus) {
		this.extraBonus = extraBonus;
	}
	
	/**
	 * Stores into coin; there is no field named cost.
	 */
	public void setCost(int cost) {
		this.coin = cost;
	}
}
