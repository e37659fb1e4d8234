/*
 * Supplies FrameEvent's pool: create builds new rules and resetItem clears freed ones.
 */
package com.dravinex.xrck.attack.pattern;

import com.dravinex.game.util.pool.ObjectPool;

class FrameEventPool extends ObjectPool {
	FrameEventPool(int init, int growBy) {
		super(init, growBy);
	}
	
	protected FrameEvent newRule() {
		return new FrameEvent();
	}
	
    protected void resetRule(FrameEvent r) {
    	r.reset();
    }

	/**
	 * Resets each rule as it is freed, so acquired rules start from defaults.
	 */
	@Override
	protected void resetItem(Object resource) {
		resetRule((FrameEvent) resource);
	}

	/**
	 * Overriding create bypasses createObject, so rules are built here.
	 */
	@Override
	protected Object create() {
		return newRule();
	}
}
