package com.dravinex.xrck.config;

import java.util.ArrayList;

/**
 * 道具
 * 
 */
public class ItemData extends Barrage {
	public int itemId;
	/** 稀有度 */
	public int rarity;
	/** 物品名称 */
	public String itemName;
	/** 标签 */
	public ArrayList tags = new ArrayList();
	/** 描述 */
	public String description;
	/** 价格 */
	public int price;
	/** 重量 */
	public float weight;
	/** 伤害 */
	public float damage;
	/** 射程 */
	public float range;
	/** 是否解锁 */
	public boolean unlocked;
	/** 附着物 */
	public ArrayList attachments = new ArrayList();

	/**
	 * tags and attachments end up shared with source, so editing either list changes both items.
	 * Base fields come from copyBaseFrom.
	 */
	public void copyFrom(ItemData source) {
		super.copyBaseFrom(source);
		this.itemId = source.itemId;
		this.rarity = source.rarity;
		this.itemName = source.itemName;
		this.tags = source.tags;
		this.description = source.description;
		this.price = source.price;
		this.weight = source.weight;
		this.damage = source.damage;
		this.range = source.range;
		this.unlocked = source.unlocked;
		this.attachments = source.attachments;
	}
}
