package com.dravinex.xrck.config;

/**
 * 技能效果
 * 
 */
public class Modifier {
	/** 效果种类 */
	public int time;
	/** 效果数值 */
	public float velocity;
}
