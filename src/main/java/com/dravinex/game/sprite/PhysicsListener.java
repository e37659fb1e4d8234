package com.dravinex.game.sprite;

import com.dravinex.game.sprite.body.Body;

public interface PhysicsListener {
	
	public void onBodyLeftWorld(Body b);

	/**
	 * 
	 * @param x Collision point +x
	 * @param y Collision point +y
	 * @return True to stop collision detection, reverse results otherwise. 
	 */
	public boolean onCollision(Body b1, Body b2, float x, float y);

}
