package com.dravinex.xrck.config;

import java.util.ArrayList;

/**
 * 组合单元
 *
 */
public class EntityGroup {

	/** 包含敌机 */
	public ArrayList enemies = new ArrayList();
	/** 包含炮塔 */
	public ArrayList towers = new ArrayList();
	/** 包含弹幕 */
	public ArrayList bullets = new ArrayList();
	/** 包含物品，道具 */
	public ArrayList items = new ArrayList();

	/** 组合单元人数 */
	public int count;

}
