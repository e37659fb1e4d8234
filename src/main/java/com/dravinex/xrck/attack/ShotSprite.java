/*
 * Pooled shot sprites sized to their texture and fixed at rotation 270; obtain configures one from
 * the static pool and recycle gives it back.
 */
package com.dravinex.xrck.attack;

import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.texture.Texture;

public final class ShotSprite extends SpriteBase {
	private static ShotPool pool = new ShotPool(20, 5);

	public static ShotSprite obtain(float baseX, float baseY, Texture texture) {
		ShotSprite ss = pool.obtain();
		ss.setPosition(baseX, baseY);
		ss.setTexture(texture);
		// texture must not be null, since its width and height become the sprite's size.
		ss.setWidth(texture.getWidth());
		ss.setHeight(texture.getHeight());
		ss.setRotation(270);
		return ss;
	}

	public static void recycle(ShotSprite shotSprite) {
		pool.recycle(shotSprite);
	}

	public ShotSprite(float x, float y, float width, float height,
			Texture texture) {
		super(x, y, width, height, texture);
	}

	@Override
	public void onRemove() {
		// Removal only detaches the sprite from its parent; it goes back to the pool only through
		// recycle.
		this.removeFromParent();
	}
}
