package com.dravinex.game.widget;

import android.graphics.Matrix;
import android.graphics.RectF;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.texture.FrameTexture;

/**
 * A drawable texture selection of a given {@link FrameTexture}. Has a limited
 * amount of target rendering bounds, of which one may be selected by index.
 * Calling methods to select a region (that is corresponding to a {@link RectF})
 * on the given {@link FrameTexture} by a given index.
 * 
 * @see {@link SpriteSequence}, {@link SpriteBase}, {@link TimedSprite},
 *      {@link CountedSprite}
 * 
 * 
 */
public class SheetSprite extends SpriteBase {

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ VARIABLES
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	private FrameTexture sheet;

	/**
	 * Separate from SpriteSequence's index. It is -1 once advance() passes the last frame.
	 */
	private int index = 0;

	private RectF bounds;

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ INSTANCE
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public SheetSprite(float px, float py, float width, float height,
			FrameTexture sheet) {
		super(px, py, width, height, sheet);

		this.sheet = sheet;
		bounds = new RectF();
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ METHODS
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public void advance() {
		if (sheet.hasNextFrame(index)) {
			index++;
		} else {
			index = -1;
		}
	}

	public FrameTexture getSheet() {
		return this.sheet;
	}

	public void setSheet(FrameTexture sheet) {
		// As in the constructor, the sheet is also the texture that SpriteBase sizes and flips by.
		this.sheet = sheet;
		setTexture(sheet);
	}

	@Override
	protected void onDraw(Canvas c, Camera camera) {
		// One scaled frame centered on (x, y). A 32x32 frame at scale 2 placed at (100, 100) gives
		// (68, 68) to (132, 132).
		bounds.set(x - (sheet.getFrameWidth() * scaleX) / 2f,
				y - (sheet.getFrameHeight() * scaleY) / 2f, x
						+ (sheet.getFrameWidth() * scaleX) / 2f, y
						+ (sheet.getFrameHeight() * scaleY) / 2f);

		// This draw applies flip, scale and translation, but no rotation.
		Matrix m = getMatrix();
		m.reset();

		// As in SpriteBase#onDraw
		if (flipVertical && flipHorizontal) {
			// Flip horizontally and vertically
			m.postScale(1, -1);
			m.postScale(-1, 1);
			// Flips use the whole texture's size, so the entire sheet is mirrored.
			m.postTranslate(texture.getWidth(), texture.getHeight());
		} else {
			if (flipVertical) {
				// Flip vertically
				m.postScale(1, -1);
				m.postTranslate(0f, texture.getHeight());
			}
			if (flipHorizontal) {
				// Flip horizontally
				m.postScale(-1, 1);
				m.postTranslate(texture.getWidth(), 0f);
			}
		}

		// Frames are numbered row by row. With 4 columns, index 6 is column 2, row 1.
		int column = index % sheet.getColumns();
		int row = index / sheet.getColumns();
		// A flip mirrors the whole sheet, so the chosen frame now sits in the mirrored column or
		// row.
		if (flipHorizontal) {
			column = sheet.getColumns() - 1 - column;
		}
		if (flipVertical) {
			row = sheet.getFrameCount() / sheet.getColumns() - 1 - row;
		}

		m.postScale(getScaleX(), getScaleY());
		// Shifts the whole sheet so the chosen frame lands on the bounds. For column 2 with
		// 32-pixel frames at scale 2, the sheet moves 128 left of bounds.left.
		m.postTranslate(bounds.left - column * sheet.getFrameWidth() * scaleX,
				bounds.top - row * sheet.getFrameHeight() * scaleY);

		// The clip shows only the chosen frame. Save and restore keep the clip from affecting
		// later draws.
		c.save();
		c.clipRect(bounds);
		c.drawBitmap(sheet.getBitmap(), m, paint);
		c.restore();
	}

	/**
	 * Sets the current index of this sequence to the given index. Call
	 * {@link #advance()} instead to move conditionally forward, to avoid index
	 * to be specified outside of current sheets size.
	 * 
	 * @param index
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void reset() {
		super.reset();

		// After reset, a sheet has to be set again before onDraw or advance is called.
		sheet = null;
		bounds.set(0f, 0f, 0f, 0f);
		index = 0;
	}

	public int getIndex() {
		return index;
	}
}
