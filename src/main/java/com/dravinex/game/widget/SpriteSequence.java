package com.dravinex.game.widget;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.texture.FrameTexture;
import com.dravinex.game.texture.Texture;

import java.util.ArrayList;

/**
 * A slow animation, based on a list of bitmaps to switch at a time. Expects the
 * user to call any animation step, showing the next animation image.
 * 
 * @see {@link SpriteBase}, {@link SheetSprite}, {@link TimedSprite},
 *      {@link CountedSprite}
 *
 */
public class SpriteSequence extends SpriteBase {

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ VARIABLES
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	protected ArrayList frames;

	/**
	 * Set to -1 by advance() once the sheet has no next frame.
	 */
	protected int index = 0;

	protected FrameTexture sheet;

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ INSTANCE
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public SpriteSequence(float px, float py, float width, float height,
			FrameTexture sheet) {
		super(px, py, width, height, sheet);
		// The same sheet is also handed to SpriteBase as its texture.
		this.sheet = sheet;
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ METHODS
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public void addFrame(Texture frame) {
		if (frames == null) {
			frames = new ArrayList();
		}

		// The list is created lazily, so onDraw needs at least one frame added first.
		frames.add(frame);
	}

	public void setSheet(FrameTexture sheet) {
		this.sheet = sheet;
	}

	/**
	 * Referencing the sprite and calling draw delegation to overridden
	 * {@link SpriteBase#onDraw(Canvas, Camera)}.
	 */
	@Override
	protected void onDraw(Canvas c, Camera camera) {
		// The frame is taken from the added list, while advance() consults the sheet. The list
		// needs an entry for every index the sheet reaches, and -1 must not be drawn.
		texture = (Texture) frames.get(index);
		super.onDraw(c, camera);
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

		// After reset, a sheet has to be set again before advance() is called.
		sheet = null;
		if (frames != null) {
			frames.clear();
		}
		index = 0;
	}

	public int getIndex() {
		return index;
	}

	public void advance() {
		// The end of the sequence is decided by the sheet, not by the size of the frames list.
		if (sheet.hasNextFrame(index)) {
			index++;
		} else {
			index = -1;
		}
	}

}
