package com.dravinex.xrck.attack.pattern;

import com.dravinex.game.util.pool.ObjectPool;

class SpawnRulePool extends ObjectPool {
	SpawnRulePool(int init, int growBy) {
		super(init, growBy);
	}
	
	protected SpawnRule newRule() {
		return new SpawnRule();
	}
	
    protected void resetRule(SpawnRule r) {
    	r.reset();
    }

	/**
	 * Resets each rule as it is freed, so acquired rules start from defaults.
	 */
	@Override
	protected void resetItem(Object resource) {
		resetRule((SpawnRule) resource);
	}

	@Override
	protected Object create() {
		return newRule();
	}
}
