/*
 * Copies level and player state from a GameManager into public flat fields so they can travel
 * between Android components in a Parcel. The GameManager constructor fills the fields once.
 * writeToParcel writes them, and the package-private Parcel constructor, reached through CREATOR
 * and PVEParcelableCreator, reads them back in the same order and with the same types.
 */
package com.dravinex.xrck.ui.parcelable;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.dravinex.xrck.gamedata.BeautyData;
import com.dravinex.xrck.gamedata.GameManager;

public class PVEParcelable implements Parcelable {
	public int level;
	public int branch;
	public int coins;
	public String name = "";
	public int bonus;

	// player info
	public String xmlName = "";
	public int hp;
	public int armour;
	public int attack;
	public float emitterAttack;
	public float strengthEmitterAttack;
	public int absorb;
	/**
	 * These fields keep their "" and 0 defaults when the matching girl in the game state is null.
	 */
	public String leftGirlXml = "";
	public float leftGirlEmitterAttack;
	public String rightGirlXml = "";
	public float rightGirlEmitterAttack;

	// flag: has bonus?
	public int hasBonus;
	
	// skill
	public int skillType = 0;
	public float ratio;
	/**
	 * The GameManager constructor never sets reserve, so it stays 0 there, but it is still written
	 * and read to keep the parcel layout aligned.
	 */
	public int reserve = 0;
    
	/**
	 * The GameManager constructor always sets these to 4000 and 1000; only a parcel can carry
	 * other values.
	 */
	public int maxValue;
	public int minValue;
	
	public int musicSwitch = 1;
	public int soundSwitch = 1;

	/**
	 * get info from the game manager
	 */
	public PVEParcelable(Context context, GameManager gm) {
		int level = gm.getLevel();
		int branch = gm.getBranch();
		Log.d("PVEParcelable", "cur level:" + level + " branch:" + branch);
		this.level = level;
		this.branch = branch;
		this.coins = gm.getCoin();
		this.name = gm.getLevelXml(context);

		// bonus falls back to 0 when the level map, its level entry or its branch entry is
		// missing.
		if (gm.getLevelMap() == null
				|| gm.getLevelMap().get(level) == null
				|| gm.getLevelMap().get(level).get(branch) == null) {
			this.bonus = 0;
		} else {
			// Looks up the level entry first, then the branch entry inside it, and takes that
			// entry's bonus.
			this.bonus = gm.getLevelMap().get(level).get(branch).getBonus();
		}

		// info about player
		xmlName = gm.getState().getPlane().getXmlName();
		hp = gm.getState().getHp();
		armour = gm.getState().getArmour();
		this.attack = gm.getState().getPlane().getAtk();
		emitterAttack = gm.getState().getPlane().getEmitterAtk();

		// Fixed at 100 whatever the game state, unlike the other attack values.
		strengthEmitterAttack = 100.0f;

		// print player information
		Log.i("PVEParcelable", "Player info:");
		Log.i("PVEParcelable", "xml:" + xmlName + " hp:" + hp + " armour:"
				+ armour + " atk:" + this.attack + " emitterAtk:"
				+ emitterAttack + " strengthEmitterAtk:"
				+ strengthEmitterAttack);

		this.absorb = gm.getState().getAbsorb();
		Log.i("PVEParcelable", "absorb:" + absorb);

		BeautyData leftGirl = gm.getState().getLeftGirl();
		BeautyData rightGirl = gm.getState().getRightGirl();
		if (leftGirl != null) {
			this.leftGirlXml = leftGirl.getGunXmlName();
			this.leftGirlEmitterAttack = leftGirl.getEmitterAtk();
			Log.i("PVEParcelable", "leftGirl: xml(" + leftGirlXml
					+ ") emitterAtk(" + leftGirlEmitterAttack + ")");
		}
		if (rightGirl != null) {
			this.rightGirlXml = rightGirl.getGunXmlName();
			this.rightGirlEmitterAttack = rightGirl.getEmitterAtk();
			Log.i("PVEParcelable", "rightGirl: xml(" + rightGirlXml
					+ ") emitterAtk(" + rightGirlEmitterAttack + ")");
		}

		// hasBonus is an int flag: 1 when the game manager reports isLoaded, and 0 otherwise.
		if(gm.isLoaded()){
			this.hasBonus = 1;
		}else{
			this.hasBonus = 0;
		}
		
		//skill info
		int skill = gm.getState().getPlane().getSkill();
		// Copies the plane's skill only for values 1 through 9. Any other value, for example 12,
		// leaves skillType at its default of 0.
		if (skill == 1) {
			skillType = 1;
		} else if (skill == 2) {
			skillType = 2;
		} else if (skill == 3) {
			skillType = 3;
		} else if (skill == 4) {
			skillType = 4;
		} else if (skill == 5) {
			skillType = 5;
		} else if (skill == 6) {
			skillType = 6;
		} else if (skill == 7) {
            skillType = 7;
        } else if (skill == 8) {
            skillType = 8;
        } else if (skill == 9) {
            skillType = 9;
        }
		ratio = gm.getState().getPlane().getRatio();

		maxValue = 4000;
		minValue = 1000;
		musicSwitch = 1;
		soundSwitch = 1;
	}

	/**
	 * reads the fields back from a parcel
	 */
	PVEParcelable(final Parcel target) {
		// Reads must follow writeToParcel exactly, field for field and type for type. Adding,
		// removing or reordering a field in one method but not the other shifts every later read.
		level = target.readInt();
		branch = target.readInt();
		coins = target.readInt();
		name = target.readString();
		bonus = target.readInt();

		xmlName = target.readString();
		hp = target.readInt();
		armour = target.readInt();
		attack = target.readInt();
		emitterAttack = target.readFloat();
		strengthEmitterAttack = target.readFloat();
		absorb = target.readInt();
		leftGirlXml = target.readString();
		leftGirlEmitterAttack = target.readFloat();
		rightGirlXml = target.readString();
		rightGirlEmitterAttack = target.readFloat();
		hasBonus = target.readInt();
		skillType = target.readInt();
		ratio = target.readFloat();
		reserve = target.readInt();
        
		maxValue = target.readInt();
		minValue = target.readInt();
		musicSwitch = target.readInt();
		soundSwitch = target.readInt();
	}

	@Override
	public int describeContents() {
		// A return of 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel target, final int flg) {
		target.writeInt(level);
		target.writeInt(branch);
		target.writeInt(coins);
		target.writeString(name);
		target.writeInt(bonus);
		target.writeString(xmlName);
		target.writeInt(hp);
		target.writeInt(armour);
		target.writeInt(attack);
		target.writeFloat(emitterAttack);
		target.writeFloat(strengthEmitterAttack);
		target.writeInt(absorb);
		target.writeString(leftGirlXml);
		target.writeFloat(leftGirlEmitterAttack);
		target.writeString(rightGirlXml);
		target.writeFloat(rightGirlEmitterAttack);
		target.writeInt(hasBonus);
		target.writeInt(skillType);
		target.writeFloat(ratio);
		target.writeInt(reserve);
        
		target.writeInt(maxValue);
		target.writeInt(minValue);
		target.writeInt(musicSwitch);
		target.writeInt(soundSwitch);
	}

	/**
	 * Android looks up this public static field by name to rebuild the object. It is raw-typed, so
	 * callers get an Object back and must cast it.
	 */
	public static final Parcelable.Creator CREATOR = new PVEParcelableCreator();
}
