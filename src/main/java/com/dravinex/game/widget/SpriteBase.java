package com.dravinex.game.widget;

import android.graphics.Matrix;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.input.pool.TouchPoint;
import com.dravinex.game.shape.SizedShape;
import com.dravinex.game.texture.Texture;

/**
 * A drawable texture bitmap, based on a {@link Texture}. The generic tool of
 * any kind of animations or static images.
 * 
 * @see {@link SpriteSequence}, {@link SheetSprite}, {@link TimedSprite},
 *      {@link CountedSprite}
 * 
 * 
 */
public class SpriteBase extends SizedShape {

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ VARIABLES
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	protected Texture texture;

	/**
	 * Flips are applied in texture space before any scale, rotation or translation.
	 */
	protected boolean flipVertical = false;

	protected boolean flipHorizontal = false;

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ INSTANCE
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public SpriteBase(float px, float py, Texture texture) {
		this(px, py, texture.getWidth(), texture.getHeight(), texture);
	}

	public SpriteBase(float px, float py, float width, float height,
			Texture texture) {
		super(px, py, width, height);
		// 270 degrees is the unrotated orientation, see onDraw
		rotation = 270f;

		this.texture = texture;
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ METHODS
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	/**
	 * Draws the sprite bitmap on the given {@link Canvas} with its
	 * {@link #paint}. The bitmap is flipped and scaled, rotated around its
	 * scaled center by {@link #rotation} minus 270 degrees, and drawn with
	 * the location offset of ({@link #x}-({@link #getScaledWidth()}/2) ,
	 * {@link #y}-({@link #getScaledHeight()}/ 2)) on the canvas.
	 */
	@Override
	protected void onDraw(Canvas c, Camera camera) {
		Matrix m = getMatrix();
		// The matrix belongs to the node and is reused, so it is cleared before this frame's
		// transform is built.
		m.reset();

		if (flipVertical && flipHorizontal) {
			// Flip horizontally and vertically
			m.postScale(1, -1);
			m.postScale(-1, 1);
			// Scaling by (-1, -1) moves the image to negative coordinates. Translating by the
			// texture size puts it back into [0, w] x [0, h].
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
				// Mirrors x back into the texture box. With w = 64, x = 10 maps to -10 and then to
				// 54.
				m.postTranslate(texture.getWidth(), 0f);
			}
		}

		// Scale
		m.postScale(getScaleX(), getScaleY());

		// Rotation
		m.postRotate(rotation - 270f, (texture.getWidth() * scaleX) / 2f,
				(texture.getHeight() * scaleY) / 2f);

		// Translation and centering
		m.postTranslate(x - (texture.getWidth() * scaleX) / 2f,
				y - (texture.getHeight() * scaleY) / 2f);

		c.drawBitmap(texture.getBitmap(), m, paint);
	}

	@Override
	public boolean hit(TouchPoint touch, float px, float py) {
		// Plain sprites never accept a touch, so InputScene moves on to later targets.
		return false;
	}

	@Override
	public void reset() {
		super.reset();

		texture = null;
		flipHorizontal = false;
		flipVertical = false;
	}

	/**
	 * Flips the displayed image of the sprite. It does not reset any other
	 * transformation.
	 * 
	 * @param flipHorizontally True to flip the image horizontally (left to
	 *            right), false to keep normal displayed.
	 * @param flipVertically True to flip the image vertically (bottom up), false
	 *            to keep normal displayed.
	 */
	public void setFlip(boolean flipHorizontally, boolean flipVertically) {
		this.flipHorizontal = flipHorizontally;
		this.flipVertical = flipVertically;
	}

	public void setFlipHorizontal(boolean flipHorizontally) {
		this.flipHorizontal = flipHorizontally;
	}

	/**
	 * 
	 * @return The referenced {@link Texture}.
	 */
	public Texture getTexture() {
		return texture;
	}

	/**
	 * Calculates the scaled height of the current sprite texture.<br/>
	 * <br/>
	 * The value may be not equal to {@link Texture#getHeight()} of the
	 * presented texture {@link #getTexture()} depending on previous scale
	 * factors.<br/>
	 * 
	 * @return The scaled height of the current sprite texture.
	 */
	public float getScaledHeight() {
		// Based on the texture size, not on the width and height fields.
		return texture.getHeight() * scaleY;
	}

	/**
	 * Calculates the scaled width of the current sprite texture.<br/>
	 * <br/>
	 * The value may be not equal to {@link Texture#getWidth()} of the presented
	 * texture {@link #getTexture()} depending on previous scale factors.<br/>
	 * 
	 * @return The scaled width of the current sprite texture.
	 */
	public float getScaledWidth() {
		return texture.getWidth() * scaleX;
	}

}
