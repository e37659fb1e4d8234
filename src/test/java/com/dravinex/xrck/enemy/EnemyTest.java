/*
 * Loads a boss plane config and texture under Robolectric and wires an EnemyUserData to a body in
 * a SpriteManager world and to its sprite. It then steps the world and the sprite tree together to
 * check movement, the protection window, damage-driven shape switching and capped turning.
 * spawnBoss builds a fresh boss before each test, so changes to its part and blood-shape lists
 * stay within one test.
 */
package com.dravinex.xrck.enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravinex.game.sprite.SpriteManager;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;
import com.dravinex.xrck.attack.SimpleSprite;
import com.dravinex.xrck.attack.pattern.BloodShape;
import com.dravinex.xrck.attack.pattern.EffectKind;
import com.dravinex.xrck.config.PlaneConfig;
import com.dravinex.xrck.config.XmlLoader;
import com.dravinex.xrck.data.PlaneShape;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An enemy built from its plane file the way a map wave spawns it: it moves by its script, a boss
 * is shielded for its first 100 frames, and damage switches its shape and brings it down.
 */
@RunWith(RobolectricTestRunner.class)
public class EnemyTest {

	private final SpriteManager world = new SpriteManager(-100f, -100f, 580f, 900f);
	private SimpleSprite sprite;
	private final EnemyUserData boss = new EnemyUserData();

	@Before
	public void spawnBoss() throws Exception {
		TextureLoader.setAssetBasePath("gfx/");
		sprite = new SimpleSprite(0f, 0f, TextureLoader.loadTexture(new TextureCache(),
				RuntimeEnvironment.getApplication(), "boss_01.png"));
		PlaneConfig config = new PlaneConfig();
		XmlLoader.loadPlain(RuntimeEnvironment.getApplication(), "data/plane/boss_01.xml", config);
		config = new PlaneConfig(config);
		Body body = world.createBody();
		body.setPosition(240f, -80f);
		body.setVelocity(config.speed, config.speedAngle);
		body.setAcceleration(config.acceleration, config.accelerationAngle);
		body.setAngle(90f);

		// maxHp and hp start equal at 200, and the blood percent of a shape switch is measured
		// against that, as the damage test shows.
		boss.maxHp = boss.hp = 200;
		boss.kind = config.kind;
		boss.body = body;
		boss.sprite = sprite;
		boss.frameEvents = config.frameEvents;
		boss.parts = config.shapes;
		boss.bloodShapes = config.bloodShapes;
		boss.moveMode = config.pathType;
		boss.maxRotationAngle = config.maxRotationAngle;
		// After setStage(0) the current part is the first entry of parts, which the damage test
		// compares against.
		boss.setStage(0);
		boss.setProtected(true);
		body.setUserData(boss);
		sprite.bindEnemy(boss);
	}

	/**
	 * Each call passes zero elapsed time; the asserts show movement counted per frame, not per
	 * second.
	 */
	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			world.update(0f);
			sprite.updateTree(0f);
		}
	}

	@Test
	public void bossFliesDownThenStopsAtFrame130() {
		// 200 units in 100 frames is 2 per frame. The next 100 frames add only 60, so the descent
		// stops after frame 130 at y 180.
		frames(100);
		assertEquals(120f, boss.body.getY(), 0.01f);
		assertEquals(90f, boss.body.getRotation(), 0f);
		frames(100);
		assertEquals(-80f + 2 * 130, boss.body.getY(), 0.01f);
	}

	@Test
	public void bossIsProtectedForItsFirst100Frames() {
		// Protection holds through the 99th frame and is gone after the 100th.
		frames(99);
		assertTrue(boss.isProtected());
		frames(1);
		assertFalse(boss.isProtected());
	}

	@Test
	public void damageSwitchesTheShapeAtItsBloodPercentAndKills() {
		PlaneShape hurt = new PlaneShape();
		hurt.copyFrom((PlaneShape) boss.parts.get(0));
		boss.parts.add(hurt);
		BloodShape shape = new BloodShape(EffectKind.SHAPE);
		shape.bloodPercent = 50;
		shape.shapeIndex = 1;
		boss.bloodShapes.add(shape);

		// Taking 97.5 off 200 leaves the boss above half health, so the next frame keeps the first
		// part.
		boss.damage(97.5f);
		frames(1);
		assertSame(boss.parts.get(0), boss.getCurrentPart());
		// The zero hit changes nothing. The 2 more bring hp to exactly 100, which is 50 percent of
		// 200, and the switch to part 1 happens on the following frame. After that, the used blood
		// shape is gone from the list.
		boss.damage(0f);
		boss.damage(2f);
		assertEquals(100, boss.hp);
		frames(1);
		assertSame(hurt, boss.getCurrentPart());
		assertTrue(boss.bloodShapes.isEmpty());

		boss.damage(100f);
		assertTrue(boss.hp <= 0);
	}

	@Test
	public void aVelocityTurnIsCappedEitherWay() {
		// With a 10-degree cap, a turn from 90 toward direction 0 stops at 80, and a turn from 80
		// toward 180 stops back at 90.
		boss.moveMode = MoveMode.MOVE_WITH_VELOCITY;
		boss.maxRotationAngle = 10f;
		boss.body.setRotation(90f);
		boss.body.setDirection(0f);
		boss.rotate();
		assertEquals(80f, boss.body.getRotation(), 0.01f);
		boss.body.setDirection(180f);
		boss.rotate();
		assertEquals(90f, boss.body.getRotation(), 0.01f);
	}
}
