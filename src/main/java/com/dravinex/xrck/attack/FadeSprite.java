/*
 * Sprite whose alpha blinks in and out through fixed tick bands and then stays invisible; it never
 * removes itself.
 */
package com.dravinex.xrck.attack;

import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.texture.Texture;
import com.dravinex.xrck.config.XmlLoader;

public class FadeSprite extends SpriteBase{
	private int tick = 0;

	public FadeSprite(float x, float y, Texture texture) {
		super(x, y, texture);
	}
	@Override
	protected void update(float interval) {
		super.update(interval);
		
		// Bands of ten ticks alternate between rising from 0 to 0.8 and falling back. Ticks 40 to
		// 49 then rise to 1.0, and ticks 50 to 67 fall to 0. At tick 9 alpha is 0.8, which gives
		// 204. From tick 68 on, alpha stays 0.
		float alpha = 0f;
		if(tick < 10){
			alpha = XmlLoader.lerp(tick, 0, 9, 0f, 0.8f);
		}else if(tick < 20){
			alpha = XmlLoader.lerp(tick, 10, 19, 0.8f, 0f);
		}else if(tick < 30){
			alpha = XmlLoader.lerp(tick, 20, 29, 0f, 0.8f);
		}else if(tick < 40){
			alpha = XmlLoader.lerp(tick, 30, 39, 0.8f, 0f);
		}else if(tick < 50){
			alpha = XmlLoader.lerp(tick, 40, 49, 0f, 1.0f);
		}else if(tick < 68){
			alpha = XmlLoader.lerp(tick, 50, 67, 1.0f, 0f);
		}
		paint.setAlpha( (int)(255f * alpha) );
		
		tick ++ ;
	}
}
