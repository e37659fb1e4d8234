package com.dravinex.xrck.pool;

import com.dravinex.game.util.pool.ObjectPool;
import com.dravinex.game.texture.FrameTexture;
import com.dravinex.game.widget.CountedSprite;

public class ArrowPool extends ObjectPool {

	private static ArrowPool pool;
	
	private ArrowPool(int initialSize, int growth) {
		super(initialSize, growth);
	}

	static {
		// One shared pool built when the class loads; the constructor is private, so every caller
		// goes through obtain and recycle.
		pool = new ArrowPool(5, 5);
	}
	
	public static CountedSprite obtain(float x, float y, FrameTexture sheet) {
		CountedSprite arrow = (CountedSprite) pool.acquire();
		arrow.setPosition(x, y);
		arrow.setSheet(sheet);
		// Rotation is set to 270 on every obtain, so each arrow handed out starts with the same
		// facing.
		arrow.setRotation(270.0f);
		return arrow;
	}
	
	public static void recycle(CountedSprite arrow) {
		pool.release(arrow);
	}
	
	protected CountedSprite create() {
		return new CountedSprite(0, 0, 0, 0, null);
	}

	protected void reset(CountedSprite arrow) {
		arrow.reset();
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
