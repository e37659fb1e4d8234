/*
 * Pool that makes a new, unfilled TouchPoint when it has none to hand out. TouchPoint.obtain fills
 * it.
 */
package com.dravinex.game.input.pool;

import com.dravinex.game.util.pool.ObjectPool;

final class TouchPointPool extends ObjectPool {
	public TouchPointPool(int initialSize, int growth) {
		super(initialSize, growth);
	}

	@Override
	protected TouchPoint newInstance() {
		return createTouchPoint();
	}
	
	protected TouchPoint createTouchPoint() {
		return new TouchPoint();
	}

}
