/*
 * Pool of BulletSprite objects: create builds a blank sprite with zero position and size and no
 * texture, and the reset hook calls the sprite's own reset.
 */
package com.dravinex.xrck.attack;

import com.dravinex.game.util.pool.ObjectPool;

class BulletPool extends ObjectPool<BulletSprite> {
	public BulletPool(int initialSize, int growthSize) {
		super(initialSize, growthSize);
	}

	@Override
	protected BulletSprite create() {
		return new BulletSprite(0f, 0f, 0f, 0f, null);
	}
	
	@Override
	protected void reset(BulletSprite obj) {
		obj.reset();
	}
}
