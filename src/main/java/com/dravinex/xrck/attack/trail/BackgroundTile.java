/*
 * Fields for one tile, set by ScrollingBackground and read when it draws.
 */
package com.dravinex.xrck.attack.trail;

import com.dravinex.game.texture.Texture;

/** One tile of a {@link BackgroundStrip}: its {@link Texture}, offset and
 * whether it is drawn flipped. */
public class BackgroundTile {
	Texture region;
	float offsetX;
	/**
	 * Added to the strip's distance when drawn.
	 */
	float offsetY;
	/**
	 * Draw mirrors the tile vertically and shifts it down by baseY.
	 */
	boolean flipped;
}
