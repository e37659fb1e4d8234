/*
 * Holds one player's state: level, chosen gun, experience needed, hp, shield and two equipped wing
 * items. Changing the gun or a wing updates the field and also saves the choice. The gun is
 * written through PlayerDao under recordId, and the wings go through GameManager.
 */
package com.dravinex.xrck.gamedata;

import android.content.Context;

import com.dravinex.xrck.database.PlayerDao;

public class PlayerProfile {
	//共享属性
	/**
	 * 第几关
	 */
	int level;
	
	int playGunId;
	int icon;
	int needExp;
	int absorb;

	int hp;
	int shield;//护盾
	BeautyData leftWing;
	BeautyData rightWing;
	MainGun mainGun;
	private int recordId;
	
	String profileName;
	/**
	 * recordId picks which stored player row selectGun writes to.
	 */
	public PlayerProfile(int recordId){
		// A new profile starts at level 1 with gun 1 and 200 exp needed; the other ints start at 0
		// and both wings are empty.
		this.recordId = recordId;
		this.level = 1;
		this.playGunId = 1;
		this.needExp = 200;
	}
	
	final void reset(){}

	public int getAbsorb(){
		return absorb;
	}
	
	public void selectGun(Context context, int gunId){
		this.playGunId =gunId;
		// The id is written as text into the play_gun_id column of row recordId.
		PlayerDao.updatePlayerField(context, recordId, "play_gun_id", String.valueOf(gunId));
	}
	
	public void equipRightWing(Context context,BeautyData data,GameManager game){
		rightWing = data;
		if(null!=data){
			game.setWingRightId(context, data.beautyId);
			data.setEquipped(true);
		}else{
			game.setWingRightId(context, -1);
		}
		
	}

	public MainGun getPlane() {
		return mainGun;
	}
	/**
	 * Same pattern as equipRightWing: null stores -1, otherwise the item is marked equipped.
	 */
	public void equipLeftWing(Context context,BeautyData data,GameManager game){
		leftWing = data;
		if(null!=data){
			game.setWingLeftId(context, data.beautyId);
			data.setEquipped(true);
		}else{
			game.setWingLeftId(context, -1);
		}
	}

	public BeautyData getRightGirl() {
		return rightWing;
	}

	public BeautyData getLeftGirl() {
		return leftWing;
	}
	
	public int getPlayGunId(){
		return playGunId;
	}
	public int getAmmo() {
		return hp;
	}
	public int getShield() {
		return shield;
	}

	/**
	 * hp and armour read the same fields as ammo and shield.
	 */
	public int getHp(){
		return getAmmo();
	}
	public int getArmour(){
		return getShield();
	}
	
}
