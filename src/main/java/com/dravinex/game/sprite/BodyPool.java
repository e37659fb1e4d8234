/*
 * Pool of Body objects for World. It builds a new Body when empty, and its reset hook passes each
 * item to Body.reset.
 */
package com.dravinex.game.sprite;

import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.util.pool.ObjectPool;

class BodyPool extends ObjectPool {

	BodyPool(int initialSize, int growth) {
		super(initialSize, growth);
	}
	
	protected Body createBody() {
		return new Body();
	}
	
	protected void resetBody(Body item) {
		item.reset();
	}
	
	@Override
	protected void resetItem(Object item) {
		resetBody((Body)item);
	}

	@Override
	protected Body newInstance() {
		return createBody();
	}

}
