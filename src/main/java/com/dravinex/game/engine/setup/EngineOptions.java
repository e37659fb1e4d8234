/*
 * Carries the settings chosen before the engine starts. The camera is fixed at construction and
 * both flags start false. The single TouchOptions instance is returned to be changed in place, and
 * GameDirector reads it on every frame and every touch.
 */
package com.dravinex.game.engine.setup;

import com.dravinex.game.graphics.draw.Camera;

/**
 * The engine options a game activity returns from onLoadEngine: the camera,
 * full screen, sound and touch handling.
 */
public class EngineOptions {
	private final Camera camera;
	private final TouchOptions touchOptions = new TouchOptions();
	private boolean fullscreen;
	private boolean needsSound;

	public EngineOptions(Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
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
