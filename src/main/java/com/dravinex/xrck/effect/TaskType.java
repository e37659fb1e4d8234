package com.dravinex.xrck.effect;

/**
 * Kinds of task; TaskFlotage's start and isFinished treat TASK_FLOTAGE differently.
 */
public enum TaskType {
	TASK_BG_CHANGE,
	TASK_VELOCITY_CHANGE,
	TASK_FLOTAGE,
	TASK_SOUND_EFFECT
}
