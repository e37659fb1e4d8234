/*
 * Adds drawing to each frame. GameDirector calls it after the scene and before the HUD, in
 * camera-shifted coordinates.
 */
package com.dravinex.game.engine.core;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;

/**
 * A draw handler: draws itself once per frame on the engine canvas.
 */
public interface DrawHandler {

	public void draw(Canvas canvas, Camera camera);
}
