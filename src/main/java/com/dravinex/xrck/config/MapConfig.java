package com.dravinex.xrck.config;

import java.util.ArrayList;

/**
 * 地图（地图 XML 的 LdMap 元素）
 *
 */
public class MapConfig {

	/** 背景图 */
	public ArrayList bgPictures = new ArrayList();
	/** 速度事件 */
	public ArrayList speedEvents = new ArrayList();
	/** 飞机出场事件 */
	public ArrayList planeEvents = new ArrayList();
	/** 漂浮物事件 */
	public ArrayList floatEvents = new ArrayList();

	/** 总时长（毫秒） */
	public int totalTime;

}
