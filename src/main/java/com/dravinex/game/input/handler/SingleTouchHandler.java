/*
 * Posts each MotionEvent as one touch with pointer id 0, using the event's unmasked action as the
 * touch type.
 */
package com.dravinex.game.input.handler;

import android.view.MotionEvent;

/**
 * 单触模式处理
 */
public class SingleTouchHandler extends TouchHandler {

	/* (non-Javadoc)
	 * @see com.dravinex.game.input.handler.TouchHandler#handleEvent(android.view.MotionEvent)
	 */
	  @Override
	  public void handleEvent(MotionEvent event) {
	    this.postTouch(event.getX(), event.getY(), event.getAction(), 0,event);
	  }
}
