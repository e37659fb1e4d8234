package com.dravinex.xrck.config;

/**
 * 购物中心/商店 商品
 *
 */
public class ShopItem {

	/** 物品id */
	public int itemId;
	/** 物品分类 */
	public int category;
	/** 商品名称 */
	public String name;
	/** 商品单价 */
	public int price;
	/** 商品图标 */
	public String icon;
	/** x坐标偏移 */
	public float offsetX;
	/** y坐标偏移 */
	public float offsetY;
	/**缩放*/
	public float scale;
	/** 透明度 */
	public float alpha;
}
