/*
 * Pool of FlameSprite objects created blank, with zero size and no frame sheet; its reset hook
 * calls the sprite's own reset, which clears tick.
 */
package com.dravinex.xrck.attack;

import com.dravinex.game.util.pool.ObjectPool;

public class FlamePool extends ObjectPool<FlameSprite>{

	FlamePool(int initialSize, int growthSize) {
		super(initialSize, growthSize);
	}

	@Override
	protected FlameSprite create() {
		return new FlameSprite(0f, 0f, 0f, 0f, null);
	}
	
	@Override
	protected void reset(FlameSprite obj) {
		obj.reset();
	}

}
