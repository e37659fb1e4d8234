package com.dravinex.xrck.config;

import com.dravinex.xrck.attack.SimpleSprite;
import com.dravinex.xrck.enemy.MoveMode;
import com.dravinex.xrck.data.Snapshot;
import com.dravinex.xrck.attack.pattern.BloodShape;
import com.dravinex.xrck.attack.pattern.FrameEvent;

import java.util.ArrayList;

/**
 * 关卡（游戏总数据）
 *
 */
public class LevelConfig {

	public int waveParam;
	public int hp;
	public float attack;
	public int armour;

	/** 关卡类型 */
	public int kind;
	
	/** 运动模式 */
	public MoveMode pathType;
	
	/** 关卡背景 */
	public SimpleSprite background;

	/** 横向边界 */
	public float pathParam;
	/** 纵向边界 */
	public float velocityX;
	/** 宽度 */
	public float velocityY;
	/** 高度 */
	public float accelerationX;
	/** 缩放比例 */
	public float accelerationY;
	/** 波次规则 */
	public ArrayList pathPoints = new ArrayList();
	/** 物品生成规则 */
	public ArrayList delay = new ArrayList();
	/** 奖励 */
	public ArrayList rewards = new ArrayList();	
	public LevelConfig(){
		
	}
	/**
	 * waveParam, hp, attack, armour, background and the rewards' owner fields are not copied; they
	 * keep their defaults.
	 */
	public LevelConfig(LevelConfig otherLevel){//copy 只会copy原型
		this();
		kind = otherLevel.kind;
		// The same MoveMode object is shared with the source.
		pathType = otherLevel.pathType;
		pathParam = otherLevel.pathParam;
		velocityX = otherLevel.velocityX;
		velocityY = otherLevel.velocityY;
		accelerationX = otherLevel.accelerationX;
		accelerationY = otherLevel.accelerationY;
		
		int size;
		size = otherLevel.pathPoints.size();
		// Each wave, spawn and reward gets a new object, so adding or removing rules here leaves
		// the source's lists untouched.
		for(int i=0;i<size;i++){
			FrameEvent rule = new FrameEvent();
			rule.copyFrom((FrameEvent)otherLevel.pathPoints.get(i));
			pathPoints.add(rule);
		}
		
		size = otherLevel.delay.size();
		for(int i=0;i<size;i++){
			BloodShape rule = new BloodShape((BloodShape)otherLevel.delay.get(i));
			delay.add(rule);
		}
		
		size = otherLevel.rewards.size();
		for(int i=0;i<size;i++){
			Snapshot rule = new Snapshot();
			rule.copyFrom((Snapshot)otherLevel.rewards.get(i));
			rewards.add(rule);
		}
		
		
		
		
		
		
	}
}
