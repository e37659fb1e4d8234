/*
 * Fills the whole canvas with one fixed color on each draw, without using the camera; update does
 * nothing, and the color is black unless one is given to the constructor.
 */
package com.dravinex.game.graphics.render.scene;

import android.graphics.Color;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;

public class SolidBackground implements Background {

	private int color;

	public SolidBackground() {
		color = Color.BLACK;
	}

	public SolidBackground(int color) {
		this.color = color;
	}

	@Override
	public void update(float delta) {

	}

	@Override
	public void draw(Canvas canvas, Camera camera) {
		canvas.drawColor(color);
	}
}
