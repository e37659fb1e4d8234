package com.dravinex.game.engine.core;

/**
 * Anything the engine advances once per frame. Game code counts calls, not time.
 */
public interface Updatable {

	/**
	 * @param dt Seconds of one frame (the engine runs 33 frames per second).
	 */
	public void update(float dt);
}
