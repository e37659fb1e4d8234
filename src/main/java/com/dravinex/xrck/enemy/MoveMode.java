package com.dravinex.xrck.enemy;

/**
 * 〈移动方式〉
 * 
 */
public enum MoveMode {

	/** 沿速度方向转 */
	MOVE_WITH_VELOCITY,
	/** 沿自身某一角度方向转 */
	MOVE_WITH_SELF,
	/** 跟踪某物体转向 */
	MOVE_FOLLOW_OTHERS;
}
