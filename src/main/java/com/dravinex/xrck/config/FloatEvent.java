/*
 * Describes a floating decoration on a map: texture, mirroring, scale, offset from a horizontal
 * start, speed, time window, repeat count, interval and z-order. It holds data only, in public
 * fields set directly.
 */
package com.dravinex.xrck.config;

/**
 * 漂浮物事件（地图的 FloatEvent）
 */
public class FloatEvent {
	/** 横向起点："0" 左边，"1" 中间，"2" 右边 */
	public String align;
	/** 贴图文件 */
	public String textureFile;
	public boolean mirrorVertical;
	public boolean mirrorHorizontal;
	/** 缩放 */
	public float scaleX;
	public float scaleY;
	/** 相对起点的位置 */
	public float offsetX;
	public float offsetY;
	/** 漂浮速度 */
	public float speed;
	public boolean sameAsBgSpeed;
	/** 开始、结束时间（毫秒） */
	public int startTime;
	public int endTime;
	/** 出现次数，0 为不限 */
	public int count;
	/** 间隔 */
	public int interval;
	/** 层次 */
	public int zIndex;
}
