package com.dravinex.game.input;

import com.dravinex.game.input.pool.TouchPoint;

/**
 * The touchable target. Anything -like buttons- which is able to interact with
 * a user implements this interface.
 * 
 * 
 */
public interface TouchTarget {

	/**
	 * Translates a touch event to the coordinates relative to this node.
	 * @param px The touch event x position.
	 * @param py The touch event y position.
	 * @return {px,py} array with the translated coordinates.
	 */
	public float[] toLocal(float px, float py);

	/**
	 * Is called on touch dispatching, when the touch event lies inside this
	 * target (see {@link #contains(float, float)}). Implement this method to
	 * handle the event for this target.
	 * @param touch The touch event to examine and perform.
	 * @param px The translated x position of the touch event.
	 * @param py The translated y position of the touch event.
	 * @return true if the event was handled, false if not.
	 */
	public boolean hit(TouchPoint touch, float px, float py);

	/**
	 * Whether a touch event is inside a touchable region (commonly implemented
	 * as some bounds) or not. This method is called on dispatching a touch
	 * event to verify if an event needs to be considered or not. E.g. a circle
	 * contains and returns true if the surface (on the circle edges too) hit by
	 * a touch event.
	 * @param px The x position of the touch event.
	 * @param py The y position of the touch event.
	 * @return Whether the touch event occurred in a defined region.
	 */
	public boolean contains(float px, float py);
}
