/*
 * Pool of SparkSprite objects created blank; its reset hook runs ObjectPool's own reset first and
 * then the sprite's, which clears tick and spawnChild.
 */
package com.dravinex.xrck.attack;

import com.dravinex.game.util.pool.ObjectPool;

class SparkPool extends ObjectPool<SparkSprite>{

	public SparkPool(int initialSize, int growthSize) {
		super(initialSize, growthSize);
	}

	@Override
	protected SparkSprite create() {
		return new SparkSprite(0f, 0f, 0f, 0f, null);
	}

	@Override
	protected void reset(SparkSprite obj) {
		super.reset(obj);
		obj.reset();
	}
}
