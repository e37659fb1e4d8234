/*
 * Keeps one shared pool of explosion sprites. obtain takes a sprite from the pool, places it,
 * gives it a frame sheet and a fixed rotation, and recycle hands it back. The base pool builds new
 * sprites through createObject and clears returned ones through resetObject, and each of these
 * forwards to a typed helper. With the sizes 5 and 5, the first obtain fills five sprites, and a
 * sixth sprite held out at once makes the pool grow by five more.
 */
package com.dravinex.xrck.pool;

import com.dravinex.game.util.pool.ObjectPool;
import com.dravinex.game.texture.FrameTexture;
import com.dravinex.game.widget.CountedSprite;

public class ExplosionPool extends ObjectPool {

	private static ExplosionPool pool;
	
	private ExplosionPool(int initialSize, int growth) {
		super(initialSize, growth);
	}

	static {
		// One shared pool built when the class loads; the constructor is private, so every caller
		// goes through obtain and recycle.
		pool = new ExplosionPool(5, 5);
	}
	
	/**
	 * The sheet must be set here, because sprites built by create carry none and a recycled one
	 * has been reset.
	 */
	public static CountedSprite obtain(float x, float y, FrameTexture sheet) {
		CountedSprite explosion = (CountedSprite) pool.acquire();
		explosion.setPosition(x, y);
		explosion.setSheet(sheet);
		// Rotation is set to 270 on every obtain, so each explosion handed out starts with the same
		// facing.
		explosion.setRotation(270.0f);
		return explosion;
	}
	
	public static void recycle(CountedSprite explosion) {
		pool.release(explosion);
	}
	
	protected CountedSprite create() {
		// Built with zero size and a null sheet, so a sprite is only drawable after obtain has
		// given it a sheet.
		return new CountedSprite(0, 0, 0, 0, null);
	}

	protected void reset(CountedSprite explosion) {
		explosion.reset();
	}

	@Override
	protected void resetObject(Object obj) {
		reset((CountedSprite) obj);
	}

	@Override
	protected Object createObject() {
		return create();
	}
}
