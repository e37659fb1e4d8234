/*
 * Cuts the bitmap into a columns-by-rows grid. Frame size is the bitmap size divided by each
 * count, and the last index is columns*rows-1. A 256x128 bitmap with 4 columns and 2 rows gives
 * 64x64 frames, indexed 0 to 7. The size getters need a loaded bitmap and nonzero counts.
 */
package com.dravinex.game.texture;

import android.content.Context;

import java.io.IOException;

public class GridTexture extends BaseTexture implements FrameTexture {
	protected int columns;
	protected int rows;
	
	@Override
	public int getFrameWidth() {
		return this.bitmap.getWidth() / columns;
	}

	@Override
	public FrameTexture loadFrames(Context context, String path, String fileName,
			int columns, int rows) throws IOException {
		super.load(context, path, fileName);
		this.columns = columns;
		this.rows = rows;
		return this;
	}

	@Override
	public boolean hasNextFrame(int currentTile) {
		return currentTile < columns * rows - 1;
	}

	@Override
	public int getFrameHeight() {
		return this.bitmap.getHeight() / rows;
	}

	@Override
	public int getColumns() {
		return columns;
	}

	@Override
	public int getFrameCount() {
		return columns * rows;
	}

}
