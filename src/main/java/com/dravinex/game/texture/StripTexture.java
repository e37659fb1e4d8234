/*
 * Treats the image as one row of frames. The frame count is the column count, and frame width and
 * height return the whole bitmap size. With 6 columns, hasNextFrame is true for indices 0 through
 * 4.
 */
package com.dravinex.game.texture;

import android.content.Context;

import java.io.IOException;

public class StripTexture extends BaseTexture implements FrameTexture {
	protected int columns;
	protected int rows;
	
	@Override
	public int getFrameWidth() {
		return this.bitmap.getWidth();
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
		return currentTile < columns - 1;
	}

	@Override
	public int getFrameHeight() {
		return this.bitmap.getHeight();
	}

	@Override
	public int getColumns() {
		return columns;
	}

	@Override
	public int getFrameCount() {
		return columns;
	}
}
