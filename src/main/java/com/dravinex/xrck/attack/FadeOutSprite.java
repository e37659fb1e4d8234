/*
 * Sprite that fades from full to no alpha while its speed ramps up over ticks 0 to 48, then
 * removes itself.
 */
package com.dravinex.xrck.attack;

import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.texture.Texture;
import com.dravinex.xrck.config.XmlLoader;

public class FadeOutSprite extends SpriteBase{
	
	private int tick = 0;
	
	public FadeOutSprite(Texture texture) {
		super(0, 0, texture);
	}
	@Override
	protected void update(float interval) {
		super.update(interval);
		float alpha = XmlLoader.lerp(tick, 0, 48, 1.0f, 0f);
		paint.setAlpha( (int) (255f * alpha) );
		
		// Speed goes from 1 at tick 0 to 7 at tick 48. From tick 49 on, remove is called on every
		// update this sprite still receives.
		setSpeed(XmlLoader.lerp(tick, 0, 48, 1.0f, 7.0f));
		if(tick >= 49){
			remove();
		}
		tick++;
	}
}
