/*
 * Suits an InputScene to HUD use by turning off its background. registerTouchArea and
 * getTransformMatrix are aliases for addTarget and the inherited shared matrix.
 */
package com.dravinex.game.graphics.render.scene;

import android.graphics.Matrix;

import com.dravinex.game.input.InputScene;
import com.dravinex.game.input.TouchTarget;

/**
 * The HUD root: a scene without background that the camera updates, draws and
 * offers touches to before the game scene.
 * 
 * @see com.dravinex.game.graphics.draw.Camera#setHud(SceneNode)
 */
public class SceneNode extends InputScene {

	public SceneNode() {
		setRenderBackground(false);
	}

	/**
	 * Makes the target receive the touches that reach the HUD.
	 */
	public void registerTouchArea(TouchTarget target) {
		addTarget(target);
	}

	public Matrix getTransformMatrix() {
		return getMatrix();
	}
}
