/*
 * Fallback touch handler for the scene that forwards touches to the lead plane. Along with the
 * touch, it passes the activity's scroll offsets and layout size.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.game.input.InputScene;
import com.dravinex.game.input.SceneHandler;
import com.dravinex.game.input.pool.TouchPoint;

class PlaneTouchHandler implements SceneHandler {

    final PVEActivity activity;

    PlaneTouchHandler(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handle(InputScene source, TouchPoint touchPoint) {
    	// Touches reach the lead plane only while its touch is enabled. Otherwise this returns
    	// true without passing the touch on.
    	if (activity.leadPlane.touchEnabled) {
	    	// The plane's handleTouch result becomes this handler's answer to the scene.
	    	return activity.leadPlane.handleTouch(touchPoint, touchPoint.getX(), touchPoint.getY(), activity.scrollX, activity.scrollY, activity.layoutWidth, activity.layoutHeight);
    	}
    	else {
    		return true;
    	}
    }
}
