/*
 * Acts as the EmitterListener that EmitterMonitor calls back. Each fire request on a ready
 * BulletEmitter fires into a SpriteManager world, aimed at the player body and typed with the
 * current tag. setUp puts a live player plane on a world body. Each test then adds one plane's
 * guns, runs frames with run(), and counts the world's bodies of its tag. Shots stay in the world,
 * so the counts build up over later calls.
 */
package com.dravinex.xrck.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dravinex.game.input.InputScene;
import com.dravinex.game.sprite.SpriteManager;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;
import com.dravinex.xrck.config.PlaneConfig;
import com.dravinex.xrck.config.XmlLoader;
import com.dravinex.xrck.data.PlaneShape;
import com.dravinex.xrck.enemy.BulletUserData;
import com.dravinex.xrck.enemy.PlaneController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The shipped guns fire through EmitterMonitor into the engine's world, the way the level screen
 * hands each fire call on: straight player shots, the boss's fan and the shot aimed at the player.
 */
@RunWith(RobolectricTestRunner.class)
public class EmitterTest implements EmitterListener {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SpriteManager world = new SpriteManager(-100f, -100f, 580f, 900f);
	private final InputScene scene = new InputScene();
	private final TextureCache cache = new TextureCache();
	private final EmitterMonitor monitor = new EmitterMonitor(this);
	private Body player;
	/**
	 * The body type each fired shot gets; run() counts bodies of this type.
	 */
	private int tag;

	@Before
	public void setUp() {
		TextureLoader.setAssetBasePath("gfx/");
		PlaneController plane = new PlaneController(null);
		plane.alive = true;
		player = world.createBody();
		player.setUserData(plane);
		plane.body = player;
	}

	@Override
	public void onBodyAdded(Emitter emitter) {
	}

	@Override
	public void onEmitFire(Emitter emitter) {
		BulletEmitter gun = (BulletEmitter) emitter;
		// Guns fire only when they report ready, with the player body passed in as the aim target.
		if (gun.isReady()) {
			gun.fire(context, world, scene, cache, player, tag);
		}
	}

	@Override
	public void onEmitEnd(Emitter emitter) {
	}

	/**
	 * The emitters of the named plane file's first shape, as XmlLoader filled them.
	 */
	private ArrayList guns(String plane) {
		PlaneConfig config = new PlaneConfig();
		XmlLoader.loadPlain(context, "data/plane/" + plane, config);
		return ((PlaneShape) config.shapes.get(0)).emitters;
	}

	/** Runs frames as the engine does: emitters, then physics; returns the shots of the tag. */
	private List<Body> run(int frames) {
		for (int i = 0; i < frames; i++) {
			// Emitters run before physics, so a shot fired in a frame also moves in that frame's
			// world update.
			monitor.update(0f);
			world.update(0f);
		}
		List<Body> shots = new ArrayList<Body>();
		for (int i = 0; i < world.getBodyCount(); i++) {
			if (world.getBody(i).getType() == tag) {
				shots.add(world.getBody(i));
			}
		}
		return shots;
	}

	@Test
	public void playerGunFiresOneStraightShotEverySixFrames() {
		player.setPosition(240f, 600f);
		tag = 3;
		// Attack 7 is given here and ends up in each shot's BulletUserData. A fire cycle of 6 over
		// 30 frames gives 5 shots. The first starts at the gun's -32 offset and moves 30 updates
		// at speed 15: 600 - 32 - 450 = 118.
		monitor.addEmitter(context, player, guns("player_01.xml"), 7f);

		List<Body> shots = run(30);
		assertEquals(5, shots.size());
		Body first = shots.get(0);
		assertEquals(240f, first.getX(), 0.01f);
		assertEquals(600f - 32f - 30 * 15f, first.getY(), 0.01f);
		assertEquals(7f, ((BulletUserData) first.getUserData()).attack, 0f);
		assertEquals(8f, first.getPart(0).bounds.width(), 0f);
	}

	@Test
	public void bossFanSpreadsFiveShotsBelowTheTurnedGun() {
		Body boss = world.createBody();
		boss.setPosition(240f, 100f);
		boss.setAngle(90f);
		tag = 7;
		monitor.addEnemyEmitter(context, boss, guns("boss_01.xml"));

		// The five shots sit 12 degrees apart around the boss's 90-degree heading, from 66 to 114.
		// Each has moved 4 along its direction from (240, 170), the gun's -70 offset turned by the
		// boss's angle.
		List<Body> shots = run(21);
		assertEquals(5, shots.size());
		float[] expected = { 66f, 78f, 90f, 102f, 114f };
		for (int i = 0; i < 5; i++) {
			assertEquals(expected[i], shots.get(i).getDirection(), 0.01f);
		}
		assertEquals(240f, shots.get(0).getX() - 4f * (float) Math.cos(Math.toRadians(66)), 0.01f);
		assertEquals(170f, shots.get(2).getY() - 4f, 0.01f);
		// The counts are cumulative: 70 frames give the fan's 5 shots plus one aimed shot, and one
		// more frame adds a second fan, for 11.
		assertEquals("the aimed gun at frame 30", 6, run(49).size());
		assertEquals("the fan again at frame 70", 11, run(1).size());
	}

	@Test
	public void enemyShotIsAimedAtThePlayer() {
		player.setPosition(340f, 200f);
		Body enemy = world.createBody();
		enemy.setPosition(240f, 100f);
		enemy.setAngle(90f);
		tag = 7;
		monitor.addEnemyEmitter(context, enemy, guns("enemy_01.xml"));

		// Nothing fires for 30 frames; frame 31 fires one shot from (240, 124) toward the player
		// at (340, 200), atan2(76, 100), about 37.2 degrees. The next shot comes 60 frames later.
		assertTrue(run(30).isEmpty());
		List<Body> shots = run(1);
		assertEquals(1, shots.size());
		float toPlayer = (float) Math.toDegrees(Math.atan2(200f - 124f, 340f - 240f));
		assertEquals(toPlayer, shots.get(0).getDirection(), 0.01f);
		assertEquals(1, run(59).size());
		assertEquals(2, run(1).size());
	}
}
