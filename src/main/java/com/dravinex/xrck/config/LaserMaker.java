/*
 * Configures a laser emitter: the shared Barrage fields plus picture, fireFrame, laserWidth and
 * makerEvents. copyFrom fills the base fields through copyBaseFrom, and PlaneShape.copyFrom uses
 * it to duplicate lasers.
 */
package com.dravinex.xrck.config;

import java.util.ArrayList;

/**
 * 角色技能
 * 
 */
public class LaserMaker extends Barrage {
	/** 技能名称 */
	public String picture;
	/** 技能等级 */
	public int fireFrame;
	/** 冷却时间 */
	public float laserWidth;
	/** 技能效果 */
	public ArrayList makerEvents = new ArrayList();

	/**
	 * makerEvents ends up shared with source; the other fields are copied by value.
	 */
	public void copyFrom(LaserMaker source) {
		super.copyBaseFrom(source);
		this.picture = source.picture;
		this.fireFrame = source.fireFrame;
		this.laserWidth = source.laserWidth;
		this.makerEvents = source.makerEvents;
	}
}
