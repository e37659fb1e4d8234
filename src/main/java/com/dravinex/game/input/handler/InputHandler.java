/*
 * Contract for turning Android MotionEvents into touch callbacks delivered to a listener, plus the
 * per-frame update it inherits from Updatable.
 */
package com.dravinex.game.input.handler;

import android.view.MotionEvent;

import com.dravinex.game.engine.core.Updatable;

/**
 * @see SingleTouchHandler
 * @see MultiTouchHandler
 */
public interface InputHandler extends Updatable {
	
	public void handleEvent(MotionEvent event);
	
	public void setListener(TouchListener listener);
}
