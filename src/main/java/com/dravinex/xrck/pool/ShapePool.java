/*
 * Keeps one shared pool of DefenseArea shapes, built once with size 10 and growth 10. obtain takes
 * a shape from the pool and sets its left, top, right and bottom edges. recycle hands the shape
 * back for reuse.
 */
package com.dravinex.xrck.pool;

import com.dravinex.game.sprite.body.DefenseArea;
import com.dravinex.game.util.pool.ObjectPool;

public class ShapePool extends ObjectPool {

	private static ShapePool pool;

	private ShapePool(int initialSize, int growth) {
		super(initialSize, growth);
	}

	static {
		pool = new ShapePool(10, 10);
	}

	public static DefenseArea obtain(float left, float top, float right, float bottom) {
		DefenseArea shape = (DefenseArea) pool.acquire();
		// All four edges are overwritten by this one call on each obtain.
		shape.set(left, top, right, bottom);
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
