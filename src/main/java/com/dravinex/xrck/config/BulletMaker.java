/*
 * Configures a bullet emitter: the shared Barrage fields plus bullet motion (speed, acceleration
 * and its angle, lifetime), picture, alwaysExist and two event lists. PlaneShape.copyFrom uses
 * copyFrom to duplicate it. The numeric, boolean and String fields are copied by value, so
 * changing one of them on the copy leaves the source as it was.
 */
package com.dravinex.xrck.config;

import java.util.ArrayList;

/**
 * 道具
 * 
 */
public class BulletMaker extends Barrage {
	public int runNumber;
	/** 稀有度 */
	public int runCycle;
	/** 物品名称 */
	public String bulletType;
	/** 标签 */
	public ArrayList makerEvents = new ArrayList();
	/** 描述 */
	public String picture;
	/** 价格 */
	public int bulletLiveFrame;
	/** 重量 */
	public float bulletSpeed;
	/** 伤害 */
	public float bulletAcceleration;
	/** 射程 */
	public float bulletAccelerationAngle;
	/** 是否解锁 */
	public boolean alwaysExist;
	/** 附着物 */
	public ArrayList bulletEvents = new ArrayList();

	/**
	 * makerEvents and bulletEvents end up shared with source, so editing either list changes both items.
	 * Base fields come from copyBaseFrom.
	 */
	public void copyFrom(BulletMaker source) {
		super.copyBaseFrom(source);
		this.runNumber = source.runNumber;
		this.runCycle = source.runCycle;
		this.bulletType = source.bulletType;
		this.makerEvents = source.makerEvents;
		this.picture = source.picture;
		this.bulletLiveFrame = source.bulletLiveFrame;
		this.bulletSpeed = source.bulletSpeed;
		this.bulletAcceleration = source.bulletAcceleration;
		this.bulletAccelerationAngle = source.bulletAccelerationAngle;
		this.alwaysExist = source.alwaysExist;
		this.bulletEvents = source.bulletEvents;
	}
}
