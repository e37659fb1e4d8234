package com.dravinex.xrck.enemy;

import com.dravinex.game.util.pool.ObjectPool;

/**
 * Backs ChaserUserData.obtain; its reset hook calls ChaserUserData.reset.
 */
class EnemyPool extends ObjectPool {

	EnemyPool(int recycleSize, int maxCacheSize) {
		super(recycleSize, maxCacheSize);
	}

	protected ChaserUserData create() {
		return new ChaserUserData();
	}

	protected void reset(ChaserUserData obj) {
		obj.reset();
	}

	@Override
	protected void resetObject(Object obj) {
		reset((ChaserUserData) obj);
	}

	@Override
	protected Object createObject() {
		return create();
	}
}
