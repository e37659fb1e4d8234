/*
 * ObjectPool subclass whose create hook builds BulletEmitter instances and whose reset hook calls
 * reset() on them. The hook casts, so the pool may hold only BulletEmitter objects.
 */
package com.dravinex.xrck.effect;

import com.dravinex.game.util.pool.ObjectPool;

class EmitterPool extends ObjectPool {

	public EmitterPool(int initialSize, int growth) {
		super(initialSize, growth);
	}

	protected BulletEmitter createEmitter() {
		return new BulletEmitter();
	}
	
	protected void resetEmitter(BulletEmitter emitter) {
		emitter.reset();
	}

	@Override
	protected void reset(Object object) {
		resetEmitter((BulletEmitter)object);
	}

	@Override
	protected Object create() {
		return createEmitter();
	}

}
