package com.dravinex.xrck.enemy;

public class Actor {

	/**
	 * ChaserUserData.aimAtEnemy stops aiming at a dead enemy; ChaserUserData.reset clears this
	 * flag.
	 */
	public boolean dead = false;
}
