/*
 * Hands out pooled bullet sprites placed a short way behind a base point, then shrinks and fades
 * each one over eight updates. obtain takes a sprite from the shared static pool and sets its
 * texture, position, half scale and rotation. update drives the animation from tick, and reset
 * puts tick back to zero so a reused sprite restarts its animation.
 */
package com.dravinex.xrck.attack;

import android.content.Context;
import android.util.FloatMath;

import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.texture.Texture;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;
import com.dravinex.game.util.math.AngleUtils;
import com.dravinex.xrck.config.XmlLoader;

import java.io.IOException;

public final class BulletSprite extends SpriteBase {
	private static BulletPool pool = new BulletPool(20, 5);
	private int tick = 0;
	
	public static BulletSprite obtain(TextureCache cache, Context context,
			float baseX, float baseY, float rotation) {
		Texture texture = null;
		try {
			texture = TextureLoader.loadTexture(cache, context, "f_f_blt.png");
		} catch (IOException e) {
			// If loading throws, the trace is printed and texture stays null, and that null is
			// still set on the sprite below.
			e.printStackTrace();
		}

		BulletSprite bs = pool.obtain();
		
		// Moves the spawn point 10 units opposite the rotation direction; at rotation 0 the sprite
		// lands at (baseX - 10, baseY).
		float bx = baseX - 10f * FloatMath.cos(AngleUtils.toRadians(rotation));
		float by = baseY - 10f * FloatMath.sin(AngleUtils.toRadians(rotation));
		
		bs.setTexture(texture);
		bs.setPosition(bx, by);
		bs.setScale(0.5f, 0.5f);
		bs.setRotation(rotation);
		return bs;
	}
	
	public static void recycle(BulletSprite bulletSprite){
		pool.recycle(bulletSprite);
	}
	
	BulletSprite(float x, float y, float width, float height, Texture texture) {
		super(x, y, width, height, texture);
	}

	@Override
	protected void update(float interval) {
		super.update(interval);

		// lerp is given tick over 0..8, with scale running from 0.5 to 0.15 and alpha from 1 to 0;
		// at tick 0 paint alpha is 255.
		float scale = XmlLoader.lerp(tick, 0, 8, 0.5f, 0.15f);
		setScale(scale, scale);
		
		float alpha = XmlLoader.lerp(tick, 0, 8, 1.0f, 0f);
		paint.setAlpha( (int) (255 * alpha) );
		tick ++ ;
	}

	@Override
	public void reset() {
		super.reset();
		tick = 0;
	}
	
	/**
	 * Removal hands the sprite back to the shared pool, so a reference kept after removal may be
	 * given out again by the next obtain.
	 */
	@Override
	public void onRemove() {
		//auto recycle.
		BulletSprite.recycle(this);
	}
	
	public void release(){
		pool.recycle(this);
	}
	
	/**
	 * True while tick is 0 through 7, which covers the first eight updates after a reset.
	 */
	public boolean isAnimating(){
		return tick < 8;
	}
}
