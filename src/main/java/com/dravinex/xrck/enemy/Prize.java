/*
 * Spawns coin pickups and steers them toward the player plane. spawn loads the texture and builds
 * a pooled sprite and a physics body with a box shape the size of the texture. It links both back
 * to the Prize, attaches the sprite to the scene and registers a sprite–body binding with the
 * world. Each update, the prize checks its distance to the plane until it comes within range. From
 * then on it sets its rotation and heading toward the plane at speed 2 on every update.
 */
package com.dravinex.xrck.enemy;

import android.content.Context;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.input.InputScene;
import com.dravinex.game.shape.ShapeTarget;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.sprite.BodyBinding;
import com.dravinex.game.sprite.SpriteManager;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.texture.Texture;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;
import com.dravinex.game.util.math.AngleUtils;
import com.dravinex.xrck.pool.EffectPool;
import com.dravinex.xrck.pool.ShapePool;

import java.io.IOException;

/**
 * Pickup that moves with its physics body. Once the plane comes within 250 units while alive,
 * it steers toward the plane.
 */
public class Prize extends Actor implements Updatable {

	public Body body;
	public ShapeTarget sprite;

	public PrizeType prizeType;
	public int value;

	/**
	 * Stored as given; the body shape is sized from the texture, not from these.
	 */
	public float hitWidth;
	public float hitHeight;

	public PlaneController plane;

	/**
	 * Never reset, so homing continues even if the plane later moves beyond 250.
	 */
	private boolean attracted = false;

	public static Prize spawn(Context context, TextureCache textureCache, SpriteManager world, InputScene scene, float x, float y, float hitWidth, float hitHeight, int value, PlaneController plane) throws IOException {

		// Always creates COIN from "prize_coin.png".
		return create(context, textureCache, world, scene, x, y, hitWidth, hitHeight, value, plane, "prize_coin.png", PrizeType.COIN);
	}

	private static Prize create(Context context, TextureCache textureCache, SpriteManager world, InputScene scene, float x, float y, float hitWidth, float hitHeight, int value, PlaneController plane, String file, PrizeType prizeType) throws IOException {

		Texture texture = TextureLoader.loadTexture(textureCache, context, file);

		SpriteBase sprite = EffectPool.obtain(x, y, texture);
		sprite.setLayer(6);

		Body body = world.createBody();

		body.setPosition(x, y);
		body.setVelocity(3.5f, 90f);

		body.setCategory(8);

		// A box centred on the body origin; a 32 × 32 texture gives (-16, -16) to (16, 16).
		body.setShape(ShapePool.obtain(-texture.getWidth() / 2, -texture.getHeight() / 2, texture.getWidth() / 2, texture.getHeight() / 2));

		Prize prize = new Prize();
		prize.sprite = sprite;

		prize.body = body;
		prize.prizeType = prizeType;

		prize.value = value;

		prize.hitWidth = hitWidth;
		prize.hitHeight = hitHeight;

		prize.plane = plane;

		// Both links point back to the Prize, so code holding only the sprite or the body can
		// reach it.
		sprite.setOwner(prize);
		body.setUserData(prize);

		scene.attachChild(sprite);

		scene.setRenderBackground(false);

		BodyBinding binding = new BodyBinding(sprite, body);

		world.addBinding(binding);

		return prize;
	}

	@Override
	public void update(float elapsedTime) {

		// plane must be non-null. Nothing happens unless it is alive.
		if (plane.alive) {

			Body target = plane.body;

			float dX = target.getX() - body.getX();
			float dY = target.getY() - body.getY();

			if (!attracted) {

				// Example: dX 150, dY 200 gives 250, which is within the inclusive limit and
				// attracts.
				float distance = (float) Math.sqrt(Math.pow(dX, 2) + Math.pow(dY, 2));

				if (distance <= 250) {

					attracted = true;
				}
			}

			if (attracted) {

				// atan2 gives the direction to the plane in radians, for example π/2 for dX 0, dY
				// 100. That value is converted and used for both rotation and heading.
				float heading = (float) Math.atan2(dY, dX);

				float angle = AngleUtils.toDegrees(heading);

				body.setRotation(angle);

				body.setHeading(angle);

				body.setSpeed(2.0f);
			}
		}
	}
}
