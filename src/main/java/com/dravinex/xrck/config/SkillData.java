package com.dravinex.xrck.config;

import java.util.ArrayList;

/**
 * 角色技能
 * 
 */
public class SkillData extends Barrage {
	/** 技能名称 */
	public String skillName;
	/** 技能等级 */
	public int skillLevel;
	/** 冷却时间 */
	public float cooldown;
	/** 技能效果 */
	public ArrayList effects = new ArrayList();

	/**
	 * effects ends up shared with source; the other fields are copied by value.
	 */
	public void copyFrom(SkillData source) {
		super.copyBaseFrom(source);
		this.skillName = source.skillName;
		this.skillLevel = source.skillLevel;
		this.cooldown = source.cooldown;
		this.effects = source.effects;
	}
}
