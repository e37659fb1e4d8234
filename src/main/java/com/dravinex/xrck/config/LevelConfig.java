package com.dravinex.xrck.config;

import com.dravinex.xrck.entity.Background;
import com.dravinex.xrck.enemy.MoveMode;
import com.dravinex.xrck.data.Snapshot;
import com.dravinex.xrck.attack.pattern.BloodShape;
import com.dravinex.xrck.attack.pattern.SpawnRule;

import java.util.ArrayList;

/**
 * 关卡（游戏总数据）
 *
 */
public class LevelConfig {

	public int level;
	public int stage;
	public float speed;
	public int limit;

	/** 关卡类型 */
	public int type;
	
	/** 运动模式 */
	public MoveMode model;
	
	/** 关卡背景 */
	public Background background;

	/** 横向边界 */
	public float x;
	/** 纵向边界 */
	public float y;
	/** 宽度 */
	public float width;
	/** 高度 */
	public float height;
	/** 缩放比例 */
	public float scale;
	/** 波次规则 */
	public ArrayList waves = new ArrayList();
	/** 物品生成规则 */
	public ArrayList spawns = new ArrayList();
	/** 奖励 */
	public ArrayList rewards = new ArrayList();	
	public LevelConfig(){
		
	}
	/**
	 * level, stage, speed, limit, background and the rewards' owner fields are not copied; they
	 * keep their defaults.
	 */
	public LevelConfig(LevelConfig otherLevel){//copy 只会copy原型
		this();
		type = otherLevel.type;
		// The same MoveMode object is shared with the source.
		model = otherLevel.model;
		x = otherLevel.x;
		y = otherLevel.y;
		width = otherLevel.width;
		height = otherLevel.height;
		scale = otherLevel.scale;
		
		int size;
		size = otherLevel.waves.size();
		// Each wave, spawn and reward gets a new object, so adding or removing rules here leaves
		// the source's lists untouched.
		for(int i=0;i<size;i++){
			SpawnRule rule = new SpawnRule();
			rule.copyFrom((SpawnRule)otherLevel.waves.get(i));
			waves.add(rule);
		}
		
		size = otherLevel.spawns.size();
		for(int i=0;i<size;i++){
			BloodShape rule = new BloodShape((BloodShape)otherLevel.spawns.get(i));
			spawns.add(rule);
		}
		
		size = otherLevel.rewards.size();
		for(int i=0;i<size;i++){
			Snapshot rule = new Snapshot();
			rule.copyFrom((Snapshot)otherLevel.rewards.get(i));
			rewards.add(rule);
		}
		
		
		
		
		
		
	}
}
