package com.dravinex.xrck.pool;

import com.dravinex.game.sprite.body.DefenseArea;
import com.dravinex.game.util.pool.ObjectPool;

public class ShapePool extends ObjectPool {

	private static ShapePool pool;

	private ShapePool(int recycleSize, int maxCacheSize) {
		super(recycleSize, maxCacheSize);
	}

	static {
		// One shared pool built when the class loads; callers use obtain and recycle only.
		pool = new ShapePool(10, 10);
	}

	public static DefenseArea obtain(float depth, float scale, float length, float width) {
		DefenseArea shape = (DefenseArea) pool.acquire();
		// Depth, scale, length and width are all overwritten by this one call on each obtain.
		shape.set(depth, scale, length, width);
		return shape;
	}

	public static void recycle(DefenseArea shape) {
		pool.release(shape);
	}

	protected DefenseArea create() {
		return new DefenseArea();
	}

	protected void reset(DefenseArea shape) {
		shape.reset();
	}

	@Override
	protected void resetObject(Object obj) {
		reset((DefenseArea) obj);
	}

	@Override
	protected Object createObject() {
		return create();
	}
}
