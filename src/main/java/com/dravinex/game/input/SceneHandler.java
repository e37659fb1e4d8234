package com.dravinex.game.input;

import com.dravinex.game.input.pool.TouchPoint;

/**
 * Interface supposed to handle a user interface scenario. To keep a better
 * overview of the used {@link TouchTarget}s in a UI context, {@link InputScene}
 * allows to bind an instance of this handler to it. This handler permits to
 * delegate touch events to the targets and handle them accordingly.<br/>
 * <br/>
 * To specify the fall-back handler see
 * {@link InputScene#setFallbackHandler(SceneHandler)}.
 * 
 * @see TouchTarget
 * @see InputScene
 * 
 */
public interface SceneHandler {

	/**
	 * Implement this method to handle the given {@link TouchPoint} for the
	 * given scene.
	 * 
	 * @param touch The touch event to examine and handle.
	 * @return true if the event was handled, false if not.
	 */
	public boolean handle(InputScene scene, TouchPoint touch);
}
