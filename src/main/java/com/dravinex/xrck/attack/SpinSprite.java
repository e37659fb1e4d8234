/*
 * A sprite that turns itself by a fixed amount on every update, as the spinning icons in
 * InsuranceButton do.
 */
package com.dravinex.xrck.attack;

import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.texture.Texture;

/**
 * Package-private, so only code in this package can create it.
 */
class SpinSprite extends SpriteBase {
    public SpinSprite(float x, float y, Texture texture) {
        super(x, y, texture);
    }
    
    @Override
	protected void update(float dt) {
	    super.update(dt);
	    // Adds 7.2 per update regardless of dt, so spin speed follows the frame rate.
	    setRotation(getRotation() + 0.12f * 60f);
    }
}
