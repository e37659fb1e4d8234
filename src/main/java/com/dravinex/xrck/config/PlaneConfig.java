/*
 * Describes a plane type: combat values, a kind, a shared MoveMode, motion values, and three lists
 * for frame events, blood-based shape changes and shapes. The copy constructor builds a per-use
 * instance whose lists hold fresh copies, made through FrameEvent.copyFrom, BloodShape's copy
 * constructor and PlaneShape.copyFrom.
 */
package com.dravinex.xrck.config;

import com.dravinex.xrck.attack.SimpleSprite;
import com.dravinex.xrck.enemy.MoveMode;
import com.dravinex.xrck.data.PlaneShape;
import com.dravinex.xrck.attack.pattern.BloodShape;
import com.dravinex.xrck.attack.pattern.FrameEvent;

import java.util.ArrayList;

/**
 * 飞机配置（飞机 XML 的 Plain 元素）
 *
 */
public class PlaneConfig {

	public int layer;
	public int hp;
	public float attack;
	public int armour;

	/** 飞机类型 */
	public int kind;
	
	/** 运动模式 */
	public MoveMode pathType;
	
	/** 飞机精灵 */
	public SimpleSprite sprite;

	/** 最大转角，缺省为 -1 */
	public float maxRotationAngle;
	/** 速度 */
	public float speed;
	/** 速度方向 */
	public float speedAngle;
	/** 加速度 */
	public float acceleration;
	/** 加速度方向 */
	public float accelerationAngle;
	/** 帧事件规则 */
	public ArrayList frameEvents = new ArrayList();
	/** 按血量换形规则 */
	public ArrayList bloodShapes = new ArrayList();
	/** 形态 */
	public ArrayList shapes = new ArrayList();	
	/**
	 * Leaves every field at Java's default; the three lists already exist from their initializers.
	 */
	public PlaneConfig(){
		
	}
	/**
	 * layer, hp, attack, armour, sprite and the shapes' owner fields are not copied; they
	 * keep their defaults.
	 */
	public PlaneConfig(PlaneConfig source){//copy 只会copy原型
		// this() runs before the copies, and the lists the loops fill come from the field
		// initializers, which run as part of it.
		this();
		kind = source.kind;
		// The same MoveMode object is shared with the source.
		pathType = source.pathType;
		maxRotationAngle = source.maxRotationAngle;
		speed = source.speed;
		speedAngle = source.speedAngle;
		acceleration = source.acceleration;
		accelerationAngle = source.accelerationAngle;
		
		int size;
		// Each entry is cast to the expected type, so an element of another type makes the copy
		// throw ClassCastException.
		size = source.frameEvents.size();
		// Each frame event, blood shape and shape gets a new object, so adding or removing rules here leaves
		// the source's lists untouched.
		for(int i=0;i<size;i++){
			FrameEvent rule = new FrameEvent();
			rule.copyFrom((FrameEvent)source.frameEvents.get(i));
			frameEvents.add(rule);
		}
		
		size = source.bloodShapes.size();
		for(int i=0;i<size;i++){
			BloodShape rule = new BloodShape((BloodShape)source.bloodShapes.get(i));
			bloodShapes.add(rule);
		}
		
		size = source.shapes.size();
		for(int i=0;i<size;i++){
			PlaneShape rule = new PlaneShape();
			rule.copyFrom((PlaneShape)source.shapes.get(i));
			shapes.add(rule);
		}
		
		
		
		
		
		
	}
}
