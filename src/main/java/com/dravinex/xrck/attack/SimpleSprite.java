package com.dravinex.xrck.attack;

import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.texture.Texture;
import com.dravinex.xrck.enemy.EnemyUserData;

/**
 * SpriteBase built only from a position and a texture. An enemy bound to
 * it is updated with it.
 */
public class SimpleSprite extends SpriteBase {

	private EnemyUserData enemy;

	public SimpleSprite(float x, float y, Texture texture) {
		super(x, y, texture);
	}

	public void bindEnemy(EnemyUserData enemy) {
		this.enemy = enemy;
	}

	@Override
	protected void update(float dt) {
		super.update(dt);
		enemy.update(dt);
	}

}
