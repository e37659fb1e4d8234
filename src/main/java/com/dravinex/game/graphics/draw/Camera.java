/*
 * A fixed logical view whose position and size never change after construction. GameDirector sizes
 * its frame bitmap from them and maps touches through them. The HUD, which the director updates,
 * draws and touches after the scene, can be swapped at any time.
 */
package com.dravinex.game.graphics.draw;

import com.dravinex.game.graphics.render.scene.SceneNode;

/**
 * The camera: the logical screen rectangle every draw pass is given, and the
 * HUD drawn over the scene.
 */
public class Camera {
	private final float x;
	private final float y;
	private final float width;
	private final float height;
	private SceneNode hud;

	public Camera(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/**
	 * @param hud Updated, drawn and touched after the scene; null removes it.
	 */
	public void setHud(SceneNode hud) {
		this.hud = hud;
	}

	public SceneNode getHud() {
		return hud;
	}
}
