package com.dravinex.game.util.pool;

/**
 * A pooled piece of work, run once by a {@link TaskQueue} and then reset.
 */
public abstract class Task implements Runnable {

	/**
	 * Clears the task before it goes back to the pool.
	 */
	protected void reset() {
	}
}
