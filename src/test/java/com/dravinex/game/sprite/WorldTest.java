/*
 * Checks SpriteManager and Body. Each update reports bodies outside the 100x100 world and
 * overlapping parts, moves bound sprites to their bodies, and stops the collision pass when the
 * listener returns true. Also checks that a body moves by speed along its direction, and that
 * acceleration bends its path.
 */
package com.dravinex.game.sprite;

import static org.junit.Assert.assertEquals;

import com.dravinex.game.Textures;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.sprite.body.DefenseArea;
import com.dravinex.game.widget.SpriteBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorldTest {
	private final List<String> events = new ArrayList<String>();
	/**
	 * Sets the listener's return value, and with it whether the collision pass ends after a
	 * report.
	 */
	private boolean stop;

	private SpriteManager world() {
		SpriteManager world = new SpriteManager(0f, 0f, 100f, 100f);
		world.setListener(new PhysicsListener() {
			@Override
			public void onBodyLeftWorld(Body b) {
				events.add("out " + b.getType());
			}

			@Override
			public boolean onCollision(Body b1, Body b2, float x, float y) {
				events.add("hit " + b1.getType() + b2.getType() + " at " + x + "," + y);
				return stop;
			}
		});
		return world;
	}

	/**
	 * Each body gets a 10x10 part centred on its position.
	 */
	private static Body body(SpriteManager world, int type, float x, float y) {
		Body body = world.createBody();
		body.setType(type);
		body.setPosition(x, y);
		DefenseArea part = new DefenseArea();
		part.set(-5f, -5f, 5f, 5f);
		body.addShape(part);
		return body;
	}

	@Test
	public void reportsBodiesOutOfBoundsAndOverlappingPartsThenMovesBoundSprites() {
		SpriteManager world = world();
		// The parts of a (5..15) and the type-2 body (9..19) overlap in x. The type-3 body at
		// 150,50 lies outside the world.
		Body a = body(world, 1, 10f, 10f);
		body(world, 2, 14f, 10f);
		body(world, 3, 150f, 50f);
		SpriteBase sprite = new SpriteBase(0f, 0f, Textures.solid(4, 4, 0));
		world.addBinding(new BodyBinding(sprite, a));
		a.setRotation(300f);

		world.update(1f);

		// The out report comes first, then one hit, with the later-made type-2 body passed first,
		// at 12,10.
		assertEquals("[out 3, hit 21 at 12.0,10.0]", events.toString());
		// The binding copies the body's x of 10 and its rotation of 300 to the sprite.
		assertEquals(10f, sprite.getX(), 0f);
		assertEquals(300f, sprite.getRotation(), 0f);
		// A newly created body starts at angle 270.
		assertEquals(270f, world.createBody().getAngle(), 0f);
	}

	@Test
	public void aListenerReturningTrueEndsTheCollisionPass() {
		SpriteManager world = world();
		body(world, 1, 10f, 10f);
		body(world, 2, 12f, 10f);
		body(world, 3, 14f, 10f);
		// Bodies at 10, 12 and 14 overlap in three pairs, but returning true ends the pass after
		// the first report.
		stop = true;

		world.update(1f);

		assertEquals(1, events.size());
	}

	@Test
	public void bodiesMoveBySpeedAlongDirectionAndAccelerationBendsIt() {
		Body body = world().createBody();
		body.setPosition(0f, 0f);
		// Speed 2 at 90 degrees moves the body +2 in y for each update with dt 1.
		body.setVelocity(2f, 90f);
		body.update(1f);
		assertEquals(0f, body.getX(), 1e-4f);
		assertEquals(2f, body.getY(), 1e-4f);

		// Velocity becomes (2,2) before the move, so the body goes from 0,2 to 2,4 and now heads
		// at 45 degrees. Lifetime counts the two updates.
		body.setAcceleration(2f, 0f);
		body.update(1f);
		assertEquals(2f, body.getX(), 1e-4f);
		assertEquals(4f, body.getY(), 1e-4f);
		assertEquals(45f, body.getDirection(), 1e-3f);
		assertEquals(2, body.getLifeTime());
	}
}
