/*
 * Fills the static pool behind BulletUserData. ObjectPool's Object-typed hooks forward to typed
 * helpers: createObject builds a fresh instance, and resetObject casts it back before calling
 * reset.
 */
package com.dravinex.xrck.enemy;

import com.dravinex.game.util.pool.ObjectPool;

/**
 * Backs BulletUserData.obtain; its reset hook calls BulletUserData.reset.
 */
class BulletUserDataPool extends ObjectPool {

	BulletUserDataPool(int initialSize, int growth) {
		super(initialSize, growth);
	}

	protected BulletUserData create() {
		return new BulletUserData();
	}

	protected void reset(BulletUserData obj) {
		obj.reset();
	}

	@Override
	protected void resetObject(Object obj) {
		reset((BulletUserData) obj);
	}

	@Override
	protected Object createObject() {
		return create();
	}
}
