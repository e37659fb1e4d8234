package com.dravinex.xrck.config;

/**
 * 飞机出场事件（地图的 PlaneEvent）
 *
 */
public class PlaneEvent {

	/** 出场时间（毫秒） */
	public int time;
	/** 层次 */
	public int layer;
	/** 飞机 XML 文件 */
	public String planeName;
	/** 飞机数量 */
	public int planeNum;
	/** 横向起点："0" 左边，"1" 中间，"2" 右边 */
	public String startType;
	/** 相对起点的 x 偏移 */
	public float offsetX;
	/** 相对起点的 y 偏移 */
	public float offsetY;
	/** 每架飞机的 x 间隔 */
	public float stepX;
	/** 每架飞机的 y 间隔 */
	public float stepY;
}
