package com.dravinex.game.widget;

/**
 * Interface to be used to receive events on a {@link TimedSprite} being
 * finished animating.
 * 
 * @see {@link TimedSprite}
 * 
 */
public interface SpriteAnimationListener {

	/**
	 * Is called on a {@link TimedSprite} being finished animating.
	 */
	public void onFinished(TimedSprite sprite);
}
