/*
 * Receives each queued TouchPoint. TouchTask ignores the boolean result.
 */
package com.dravinex.game.input.handler;

import com.dravinex.game.input.pool.TouchPoint;

/**
 * 触摸监听
 * 
 */
public interface TouchListener {
	
	public boolean onTouch(TouchPoint touchPoint);
}
