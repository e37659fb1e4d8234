/*
 * Holds the placement, timing and spread settings shared by bullet and laser emitters.
 * copyBaseFrom copies all eight by value, and each subclass's copyFrom calls it first.
 */
package com.dravinex.xrck.config;

/**
 * 弹幕（发射器配置）：道具与技能共有的部分，由 XmlLoader 按 XML 属性名填写
 */
public abstract class Barrage {
	/** 相对机体的 x、y 偏移 */
	public float posX;
	public float posY;
	/** 开始帧、结束帧 */
	public int startFrame;
	public int liveFrame;
	/** 每次发射的子弹数 */
	public int bunch;
	/** 发射周期（帧） */
	public int fireCycle;
	/** 发射角度、扇形张角 */
	public float angle;
	public float rangle;

	public void copyBaseFrom(Barrage source) {
		posX = source.posX;
		posY = source.posY;
		startFrame = source.startFrame;
		liveFrame = source.liveFrame;
		bunch = source.bunch;
		fireCycle = source.fireCycle;
		angle = source.angle;
		rangle = source.rangle;
	}
}
