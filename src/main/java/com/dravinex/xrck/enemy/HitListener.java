package com.dravinex.xrck.enemy;

import com.dravinex.game.sprite.body.Body;

public interface HitListener {

	/**
	 * Tracker calls this on every frame its beam reaches the target, passing source.attack as the
	 * second argument.
	 */
	public void onHit(Body target, float attack);
}
