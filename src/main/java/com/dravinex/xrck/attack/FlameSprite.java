/*
 * Pooled flame sprites, each started with a sheet and listener, played through five textures and
 * shrunk and faded over ten updates. obtain takes a sprite from the static pool and sets its
 * position, sheet, speed and a fixed rotation of 270. It starts the timed animation, then adds
 * five frames in an order picked by the static frameIndex and advances that index. Successive
 * obtain calls therefore get frame orders shifted by one, wrapping after five. update scales and
 * fades by tick, and removal returns the sprite to the pool.
 */
package com.dravinex.xrck.attack;

import android.content.Context;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.widget.SpriteAnimationListener;
import com.dravinex.game.widget.TimedSprite;
import com.dravinex.game.texture.FrameTexture;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;
import com.dravinex.xrck.config.XmlLoader;

import java.io.IOException;

public class FlameSprite extends TimedSprite {
	/**
	 * The pool is static, so every flame sprite in the process shares it.
	 */
	private static final FlamePool pool = new FlamePool(10, 1);
	
	private int tick = 0;
	
	/**
	 * Shared by all instances and changed only in obtain; because the increment is followed by
	 * modulo 5, it holds 0..4 after each call.
	 */
	private static int frameIndex = 0;
	
	public static FlameSprite obtain(TextureCache cache, Context context, float baseX, float baseY, FrameTexture sheet, SpriteAnimationListener saListener) {
		FlameSprite fs = pool.obtain();
		
		fs.setPosition(baseX, baseY);
		fs.setSheet(sheet);
		fs.setSpeed(1.0f);
		fs.setRotation(270);
		fs.start(2, false, saListener);
		// Frames are added after start. If a texture load throws, the trace is printed and the
		// remaining frames of that call are skipped.
		try {
			fs.loadFrames(cache, context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The index is advanced after loadFrames, so the first obtain uses order 0 (01 to 05), the
		// second order 1 (02 through to 01), and the sixth wraps back to order 0.
		frameIndex ++;
		
		frameIndex %= 5;
		return fs;
	}
	
	// Each instance starts the five-frame cycle at a different frame.
	private void loadFrames(TextureCache cache, Context context) throws IOException{
		// Each branch adds the same five textures, rotated left by frameIndex; for example,
		// frameIndex 2 gives 03, 04, 05, 01, 02.
		if(frameIndex == 0){
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_01.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_02.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_03.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_04.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_05.png"));
		}else if(frameIndex == 1){
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_02.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_03.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_04.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_05.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_01.png"));
		}else if(frameIndex == 2){
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_03.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_04.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_05.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_01.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_02.png"));
		}else if(frameIndex == 3){
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_04.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_05.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_01.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_02.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_03.png"));
		}else if(frameIndex == 4){
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_05.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_01.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_02.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_03.png"));
			addFrame(TextureLoader.loadTexture(cache, context, "f_f_04.png"));
		}
	}

	public FlameSprite(float x, float y, float width, float height,
			FrameTexture sheet) {
		super(x, y, width, height, sheet);
	}
	
	public void release(){
		pool.recycle(this);
	}

	@Override
	protected void update(float interval) {
		super.update(interval);
		// Scale and alpha both follow lerp over ticks 0..9, from 1 to 0. At tick 0 the sprite is
		// full size with paint alpha 255, and at tick 9 both scale and alpha are 0.
		float scale = XmlLoader.lerp(tick, 0, 9, 1f, 0f);
		setScale(scale, scale);
		paint.setAlpha( (int) (255 * scale) );
		tick++;
	}

	@Override
	protected void draw(Canvas canvas, Camera paint) {
		super.draw(canvas, paint);
	}

	@Override
	public void reset() {
		super.reset();
		// Clearing tick lets a reused sprite start its shrink from full size again.
		tick = 0;
	}

	@Override
	public void onRemove() {
		// Removal returns the sprite to the pool through release.
		release();
	}
}
