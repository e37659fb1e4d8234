/*
 * Spawns a coin through Prize.spawn and drives its body with a world update and direct coin
 * updates, moving the plane body in and out of range.
 */
package com.dravinex.xrck.enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dravinex.game.input.InputScene;
import com.dravinex.game.sprite.SpriteManager;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A dropped coin falls as a prize body and, once the living plane comes within 250, keeps homing
 * on it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeTest {

	@Test
	public void coinFallsThenHomesOnThePlaneForGood() throws Exception {
		SpriteManager world = new SpriteManager(-100f, -100f, 580f, 900f);
		InputScene scene = new InputScene();
		PlaneController plane = new PlaneController(null);
		plane.body = world.createBody();
		plane.body.setPosition(240f, 700f);
		TextureLoader.setAssetBasePath("gfx/");

		Prize coin = Prize.spawn(RuntimeEnvironment.getApplication(), new TextureCache(), world, scene,
				240f, 300f, 480f, 800f, 5, plane);
		assertEquals(PrizeType.COIN, coin.prizeType);
		assertEquals(5, coin.value);
		assertEquals(8, coin.body.getType());
		assertSame(coin.sprite, scene.get(0));
		world.update(0f);
		// One world update moves the coin 3.5 down from 300, direction 90 being straight down.
		assertEquals(303.5f, coin.body.getY(), 0.01f);

		coin.update(0f);
		assertEquals("a dead plane draws nothing", 90f, coin.body.getDirection(), 0f);
		plane.alive = true;
		coin.update(0f);
		assertEquals("out of reach", 3.5f, coin.body.getSpeed(), 0f);

		// Here dx 150 and dy 200 give a distance of exactly 250, within reach. Speed drops to 2
		// and the heading is atan(200 / 150), 53.13 degrees.
		plane.body.setPosition(240f + 150f, 303.5f + 200f);
		coin.update(0f);
		assertEquals(2f, coin.body.getSpeed(), 0f);
		assertEquals(53.13f, coin.body.getDirection(), 0.01f);

		// Now 600 away, well past 250, the coin still turns to -90, straight up toward the plane.
		plane.body.setPosition(240f, 303.5f - 600f);
		coin.update(0f);
		assertEquals(-90f, coin.body.getDirection(), 0.01f);
	}
}
