package com.dravinex.xrck.enemy;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.util.collision.Collision;
import com.dravinex.game.input.InputScene;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.xrck.attack.trail.TrailRenderer;
import com.dravinex.xrck.pool.EffectPool;

public class Projectile extends Actor implements Updatable {
	
	public SpriteBase sprite;
	public TrailRenderer path;
    
    public float posX;
    public float posY;
    
    public float velocityY;
    
    public float maxY;
    public float maxX;
    
    public InputScene bounds;

	@Override
	public void update(float deltaTime) {
        // Moves along y only, by velocityY per update regardless of deltaTime.
        posY = posY + velocityY;
        sprite.setPosition(posX, posY);
        
        // Once the sprite's box is fully outside the area from -100 to max+100, it is returned to
        // EffectPool, but only if bounds still held it, so it is never released twice.
        if (!Collision.intersects(posX - sprite.getScaledWidth() / 2,
                posY - sprite.getScaledHeight() / 2,
                posX + sprite.getScaledWidth() / 2,
                posY + sprite.getScaledHeight() / 2, 
                -100, -100, maxX + 100, maxY + 100)) {
            if (bounds.remove(sprite)) {
                EffectPool.recycle(sprite);
            }
        }
	}
}
