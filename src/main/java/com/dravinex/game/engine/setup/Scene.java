package com.dravinex.game.engine.setup;

import com.dravinex.game.graphics.draw.Paint2;

/**
 * The engine options a game activity returns from onLoadEngine: the camera,
 * full screen, sound and touch handling.
 */
public class Scene {
	private final Paint2 camera;
	private final TouchOptions touchOptions = new TouchOptions();
	private boolean fullscreen;
	private boolean needsSound;

	public Scene(Paint2 camera) {
		this.camera = camera;
	}

	public Paint2 getCamera() {
		return camera;
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	public boolean isFullscreen() {
		return fullscreen;
	}

	/**
	 * Whether the activity gets sound and music managers.
	 */
	public void setNeedsSound(boolean needsSound) {
		this.needsSound = needsSound;
	}

	public boolean needsSound() {
		return needsSound;
	}

	public TouchOptions getTouchOptions() {
		return touchOptions;
	}
}
