/*
 * Pool of ShotSprite objects, created blank with zero position and size and no texture, whose
 * reset hook calls the sprite's own reset.
 */
package com.dravinex.xrck.attack;

import com.dravinex.game.util.pool.ObjectPool;

class ShotPool extends ObjectPool<ShotSprite> {
	ShotPool(int initialSize, int growthSize) {
		super(initialSize, growthSize);
	}

	@Override
	protected ShotSprite create() {
		return new ShotSprite(0f, 0f, 0f, 0f, null);
	}
	
	@Override
	protected void reset(ShotSprite obj) {
		obj.reset();
	}
}
