package com.dravinex.game.widget;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.texture.FrameTexture;

/**
 * A sprite which uses a given {@link FrameTexture} to switch graphics upon a
 * given timing in provided update frame calls. The frame duration is specified
 * with {@link #start(int, boolean, SpriteAnimationListener)} on each start of
 * this sprite's animation.
 * 
 * @see {@link SpriteSequence}, {@link SpriteBase}, {@link SheetSprite}
 * 
 * 
 */
public class TimedSprite extends SpriteSequence {

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ VARIABLES
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	private boolean looping;

	private int duration;

	private boolean running;

	private SpriteAnimationListener listener;

	/**
	 * Starts at 1, so each frame lasts duration updates. With duration = 3 the counter goes 1, 2, 3
	 * and the third update advances. A value of 1 or less advances on every update.
	 */
	private int counter = 1;

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ INSTANCE
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public TimedSprite(float px, float py, float width, float height,
			FrameTexture sheet) {
		super(px, py, width, height, sheet);
	}

	public TimedSprite(float px, float py, FrameTexture sheet) {
		this(px, py, sheet.getFrameWidth(), sheet.getFrameHeight(), sheet);
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ METHODS
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public void start(int frames, boolean looping,
			SpriteAnimationListener listener) {
		// The current index and counter are kept. After a non-looping run has finished the index
		// is -1, so set it back with setIndex(0) before starting again.
		running = true;
		duration = frames;
		this.looping = looping;
		this.listener = listener;
	}

	@Override
	public void reset() {
		super.reset();

		running = false;
		looping = false;
		duration = 1;
		counter = 1;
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

	public void stop() {
		running = false;
	}
}
