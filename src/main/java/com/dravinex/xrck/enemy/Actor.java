package com.dravinex.xrck.enemy;

public class Actor {

	/**
	 * BulletUserData.aimAtEnemy stops aiming at a dead enemy; BulletUserData.reset clears this
	 * flag.
	 */
	public boolean dead = false;
}
