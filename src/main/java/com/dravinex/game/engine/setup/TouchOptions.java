/*
 * Holds one flag that GameDirector reads on every frame and every touch, so a change takes effect
 * at once. By default touches are delivered on the input thread.
 */
package com.dravinex.game.engine.setup;

/**
 * Where touches are delivered to the scene.
 */
public class TouchOptions {
	private boolean runOnUpdateThread;

	/**
	 * @param run true to deliver touches on the update thread at the start of
	 *            the next frame, false to deliver them on the input thread at
	 *            once.
	 */
	public void setRunOnUpdateThread(boolean run) {
		this.runOnUpdateThread = run;
	}

	public boolean isRunOnUpdateThread() {
		return runOnUpdateThread;
	}
}
