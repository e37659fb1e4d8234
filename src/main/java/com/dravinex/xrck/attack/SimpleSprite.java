package com.dravinex.xrck.attack;

import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.texture.Texture;

/**
 * SpriteBase with no added behaviour, built only from a position and a texture.
 */
public class SimpleSprite extends SpriteBase {

	public SimpleSprite(float x, float y, Texture texture) {
		super(x, y, texture);
	}

}
