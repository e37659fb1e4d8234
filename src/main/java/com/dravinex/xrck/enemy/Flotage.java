/*
 * Moves a floating sprite down or up the screen each update and takes it out of the scene once it
 * leaves the visible area plus a margin. The sprite, scene, width and height must all be set
 * before the first update, and x, y and speed give its path.
 */
package com.dravinex.xrck.enemy;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.util.collision.Collision;
import com.dravinex.game.input.InputScene;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.xrck.attack.trail.ScrollingBackground;
import com.dravinex.xrck.pool.EffectPool;

public class Flotage extends Actor implements Updatable {
	
	public SpriteBase sprite;
	public ScrollingBackground background;
    
    public float x;
    public float y;
    
    public float speed;
    
    /**
     * Together with width, sets the far edges of the keep area; the near edges sit fixed at -100.
     */
    public float height;
    public float width;
    
    public InputScene scene;

	@Override
	public void update(float deltaTime) {
        // Moves along y only, by speed per update regardless of deltaTime.
        y = y + speed;
        sprite.setPosition(x, y);
        
        // Once the sprite's box is fully outside the area from -100 to max+100, it is returned to
        // EffectPool, but only if scene still held it, so it is never released twice.
        if (!Collision.intersects(x - sprite.getScaledWidth() / 2,
                y - sprite.getScaledHeight() / 2,
                x + sprite.getScaledWidth() / 2,
                y + sprite.getScaledHeight() / 2, 
                -100, -100, width + 100, height + 100)) {
            if (scene.remove(sprite)) {
                EffectPool.recycle(sprite);
            }
        }
	}
}
