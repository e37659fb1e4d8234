/*
 * Pooled spark sprites that grow and fade over ten updates. A spark from obtain spawns one
 * smaller, non-spawning copy at its own position on its fifth update. The copy comes from the same
 * pool and is added to the same parent, and the parent's children are then re-sorted. At tick 10 a
 * spark removes itself and returns to the pool.
 */
package com.dravinex.xrck.attack;

import com.dravinex.game.node.Node;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.texture.Texture;
import com.dravinex.xrck.config.XmlLoader;
import com.dravinex.xrck.ui.activity.ScreenScaleActivity;

public class SparkSprite extends SpriteBase {
	private static SparkPool pool = new SparkPool(10, 5);
	
	private int tick = 0;
	
	private boolean spawnChild = false;
	
	public static SparkSprite obtain(float baseX, float baseY, Texture texture) {
		SparkSprite ss = pool.obtain();
		
		ss.setPosition(baseX, baseY);
		ss.setTexture(texture);
		ss.setWidth(texture.getWidth());
		ss.setHeight(texture.getHeight());
		ss.setAlpha(91);
		ss.setRotation(270);
		// Only sparks from obtain spawn a copy; pooled sprites otherwise come back with spawnChild
		// false after reset.
		ss.spawnChild = true;
		return ss;
	}

	public SparkSprite(float x, float y, float width, float height,
			Texture texture) {
		super(x, y, width, height, texture);
	}
	
	@Override
	protected void update(float delta) {
		super.update(delta);
		// At tick 4 the spark must have a parent, because getParent's result is used directly. The
		// copy gets priority 7 and spawnChild false, so it never spawns one in turn.
		if(spawnChild && tick == 4){
			SparkSprite ss = pool.obtain();
			ss.setPosition(getX(), getY());
			ss.setTexture(getTexture());
			ss.setWidth(getWidth());
			ss.setHeight(getHeight());
			ss.setRotation(270);
			ss.setScale(0.7f, 0.7f * ScreenScaleActivity.screenScale);
			ss.spawnChild = false;
			ss.setPriority(7);
			
			Node parent = this.getParent();
			parent.addChild(ss);
			parent.sortChildren(false);
		}
		// The rest of this update still runs after release; at tick 10 neither band below matches,
		// so alpha and scale are set to 0.
		if(tick >= 10){
			remove();
			release();
		}
		
		int alpha = 0;
		float scale = 0f;
		// Over ticks 0 to 2, alpha rises from 0.36 to 1 and scale from 0 to 0.4; tick 0 gives 91,
		// the same value obtain sets. Over ticks 3 to 7, alpha fades to 0 while scale grows from
		// 0.4 to 1.2. Ticks 8 and 9 get alpha 0 and scale 0.
		if(tick < 3){
			float r = XmlLoader.lerp(tick, 0, 2, 0.36f, 1.0f);
			alpha = (int)(255 * r);
			scale = XmlLoader.lerp(tick, 0, 2, 0f, 0.4f);
		}else if(tick < 8){
			float r = XmlLoader.lerp(tick, 3, 7, 1.0f, 0.0f);
			alpha = (int)(255 * r);
			scale = XmlLoader.lerp(tick, 3, 7, 0.4f, 1.2f);
		}
		
		setAlpha(alpha);
		// Spawned copies draw at 70% of the band's scale. The vertical scale is also multiplied by
		// screenScale, so a scale of 1.2 with a screenScale of 1.5 gives 1.2 by 1.8.
		if(!spawnChild){
			scale = scale * 0.7f;
		}
		setScale(scale, scale * ScreenScaleActivity.screenScale);
		
		tick ++;
	}

	@Override
	public void reset() {
		super.reset();
		tick = 0;
		spawnChild = false;
	}

	public void release(){
		pool.recycle(this);
	}
}
