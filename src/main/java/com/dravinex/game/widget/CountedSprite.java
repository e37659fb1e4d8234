package com.dravinex.game.widget;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.texture.FrameTexture;

/**
 * A sprite which uses a given {@link FrameTexture} to switch graphics after a
 * given number of provided update frames.<br/>
 * <br/>
 * To indicate that this sprite has finished running a
 * {@link FrameAnimationListener} might be attached to it, with a call to
 * {@link #start(int, boolean, FrameAnimationListener)}.
 * 
 * @see {@link SpriteSequence}, {@link SpriteBase}, {@link SheetSprite}
 * 
 * 
 */
public class CountedSprite extends SheetSprite {

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ VARIABLES
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	private boolean running;

	private boolean looping;

	private int duration;

	private FrameAnimationListener listener;

	/**
	 * Starts at 1, so each frame lasts 'duration' updates. With duration = 3 the third update
	 * advances. A value of 1 or less advances on every update.
	 */
	private int counter = 1;

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ INSTANCE
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public CountedSprite(float px, float py, float width, float height,
			FrameTexture sheet) {
		super(px, py, width, height, sheet);
	}

	public CountedSprite(float x, float y, FrameTexture sheet) {
		this(x, y, sheet.getFrameWidth(), sheet.getFrameHeight(), sheet);
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ METHODS
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public void start(int duration, boolean loop,
			FrameAnimationListener listener) {
		// The current index and counter are kept, so a sprite that finished a non-looping run
		// stays at index -1 until setIndex(0) is called.
		running = true;
		this.duration = duration;
		looping = loop;
		this.listener = listener;
	}

	public void playAnimation(int duration, boolean loop,
			FrameAnimationListener listener) {
		start(duration, loop, listener);
	}

	public void animate(int duration, boolean loop,
			FrameAnimationListener listener) {
		start(duration, loop, listener);
	}

	@Override
	public void reset() {
		super.reset();

		running = false;
		looping = false;
		duration = 1;
		counter = 1;
		// Unlike TimedSprite, reset also drops the listener, so the next start() has to pass one
		// again.
		listener = null;
	}

	@Override
	protected void onDraw(Canvas c, Camera camera) {
		// Nothing is visible before start() or after a non-looping run finishes.
		if (running) {
			super.onDraw(c, camera);
		}
	}

	@Override
	protected void update(float delta) {
		super.update(delta);

		if (running) {
			if (counter < duration) {
				counter++;
			} else {
				counter = 1;
				advance();
				// advance() gives -1 past the last frame. Looping wraps to 0. Otherwise the sprite
				// stops and the listener is notified once.
				if (getIndex() == -1) {
					if (looping) {
						setIndex(0);
					} else {
						stop();
						if (listener != null) {
							listener.onFinished(this);
						}
					}
				}
			}
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void stop() {
		running = false;
	}

}
