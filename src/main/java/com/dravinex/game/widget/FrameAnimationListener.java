package com.dravinex.game.widget;

/**
 * Interface to be used to receive events on a {@link CountedSprite} being
 * finished animating.
 * 
 * @see {@link CountedSprite}
 * 
 */
public interface FrameAnimationListener {

	/**
	 * Is called on a {@link CountedSprite} being finished animating.
	 */
	public void onFinished(CountedSprite sprite);
}
