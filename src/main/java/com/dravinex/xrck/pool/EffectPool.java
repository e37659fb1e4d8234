/*
 * Keeps one shared pool of effect sprites, built once with size 10 and growth 5. obtain takes a
 * sprite from the pool and sets its position, texture, width and height from the texture, and
 * rotation 270. recycle hands the sprite back for reuse.
 */
package com.dravinex.xrck.pool;

import com.dravinex.game.util.pool.ObjectPool;
import com.dravinex.game.texture.Texture;
import com.dravinex.game.widget.SpriteBase;

public class EffectPool extends ObjectPool {

	private static EffectPool pool;

	private EffectPool(int initialSize, int growth) {
		super(initialSize, growth);
	}

	static {
		pool = new EffectPool(10, 5);
	}

	public static SpriteBase obtain(float x, float y, Texture tex) {
		SpriteBase effect = (SpriteBase) pool.acquire();
		effect.setPosition(x, y);
		effect.setTexture(tex);
		effect.setWidth(tex.getWidth());
		effect.setHeight(tex.getHeight());
		effect.setRotation(270.0f);
		return effect;
	}

	public static void recycle(SpriteBase effect) {
		pool.release(effect);
	}

	protected SpriteBase create() {
		// New sprites start with zero size and no texture until obtain fills them in.
		return new SpriteBase(0, 0, 0, 0, null);
	}

	protected void reset(SpriteBase effect) {
		effect.reset();
	}

	@Override
	protected void resetObject(Object obj) {
		reset((SpriteBase) obj);
	}

	@Override
	protected Object createObject() {
		return create();
	}
}
