package com.dravinex.game.graphics.draw;

import android.graphics.Bitmap;

/**
 * The engine canvas: an Android canvas on the 480x800 frame bitmap that the
 * director scales onto the surface.
 */
public class Canvas extends android.graphics.Canvas {

	public Canvas(Bitmap bitmap) {
		super(bitmap);
	}
}
