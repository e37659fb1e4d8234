package com.dravinex.game.widget;

/**
 * A button listener to be used with a {@link Button} object.
 * 
 * @see Button
 * 
 */
public interface ButtonListener {

	/**
	 * Notifies a button click for the given button.
	 * 
	 * @param button The button originating this event.
	 * @param px The x position of the touch event.
	 * @param py The y position of the touch event.
	 */
	public void onClick(Button button, float px, float py);
}
