/*
 * Builds textures as anonymous subclasses whose instance initialisers fill the bitmap fields, so
 * each texture is complete once constructed.
 */
package com.dravinex.game;

import android.graphics.Bitmap;

import com.dravinex.game.texture.BaseTexture;
import com.dravinex.game.texture.GridTexture;

/**
 * Textures made in memory, in place of decoded assets.
 */
public class Textures {

	/**
	 * The result is an ARGB_8888 bitmap w by h with every pixel set to color.
	 */
	public static BaseTexture solid(final int w, final int h, final int color) {
		return new BaseTexture() {
			{
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(color);
			}
		};
	}

	/** A one-row sheet of frames 30 wide and 20 high. */
	public static GridTexture strip(final int frames) {
		// The frame width follows from the bitmap width divided by columns. For example, strip(3)
		// is a 90x20 bitmap with three 30x20 frames. The pixels are left as createBitmap made
		// them, which is transparent.
		return new GridTexture() {
			{
				bitmap = Bitmap.createBitmap(30 * frames, 20, Bitmap.Config.ARGB_8888);
				columns = frames;
				rows = 1;
			}
		};
	}
}
