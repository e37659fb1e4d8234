package com.dravinex.xrck.enemy;

import com.dravinex.game.sprite.body.Body;

public interface HitListener {

	/**
	 * LaserBeam calls this on every frame its beam reaches the target, passing emitter.attack as the
	 * second argument.
	 */
	public void onHit(Body target, float attack);
}
