package com.dravinex.xrck.config;

/**
 * 速度事件（地图的 SpeedEvent）
 * 
 */
public class SpeedEvent {
	/** 时间（毫秒） */
	public int time;
	/** 速度 */
	public float velocity;
}
