/*
 * Reads the shipped asset XML through XmlLoader and checks the parsed values. It covers every
 * plane under data/plane, the player plane's picture, hit area and gun, the boss's motion and
 * frame event, map_01's background and events, and missing files. plane() is the shared reader and
 * is package-visible, so other tests can use it. The boss test also checks that PlaneConfig's copy
 * constructor gives the copy its own frame events and emitters while keeping their values.
 */
package com.dravinex.xrck.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dravinex.game.sprite.body.DefenseArea;
import com.dravinex.xrck.attack.pattern.FrameEvent;
import com.dravinex.xrck.data.PlaneShape;
import com.dravinex.xrck.enemy.MoveMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shipped plane, barrage and map files through XmlLoader: every required attribute is there,
 * and each lands in the field its reader uses.
 */
@RunWith(RobolectricTestRunner.class)
public class XmlLoaderTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Fills a new PlaneConfig from data/plane/<name>; a missing file leaves its shapes empty, as
	 * the last test shows.
	 */
	static PlaneConfig plane(Context context, String name) {
		PlaneConfig plane = new PlaneConfig();
		XmlLoader.loadPlain(context, "data/plane/" + name, plane);
		return plane;
	}

	@Test
	public void everyShippedPlaneLoadsAShapeThatShowsHitsAndShoots() throws Exception {
		// The asset folder is listed, so every plane file present is checked, but only the first
		// shape of each is read.
		for (String name : context.getAssets().list("data/plane")) {
			// Each plane's first shape must carry exactly one sprite, and at least one hit shape
			// and one emitter.
			PlaneShape shape = (PlaneShape) plane(context, name).shapes.get(0);
			assertEquals(name, 1, shape.sprites.size());
			assertFalse(name, shape.shapes.isEmpty());
			assertFalse(name, shape.emitters.isEmpty());
		}
	}

	@Test
	public void playerPlaneGunAndPictureLandInTheirReadersFields() {
		PlaneShape shape = (PlaneShape) plane(context, "player_01.xml").shapes.get(0);
		com.dravinex.xrck.data.Picture picture = (com.dravinex.xrck.data.Picture) shape.sprites.get(0);
		assertEquals("player_01.png", picture.textureFile);
		assertEquals(1f, picture.scaleX, 0f);
		assertEquals("player_01.png", shape.shadow.textureFile);
		assertEquals(1, shape.anchors.size());

		DefenseArea area = (DefenseArea) shape.shapes.get(0);
		// Only the left and bottom of the hit bounds are checked: -12 and 16.
		assertEquals(-12f, area.bounds.left, 0f);
		assertEquals(16f, area.bounds.bottom, 0f);

		BulletMaker gun = (BulletMaker) shape.emitters.get(0);
		assertEquals("0", gun.bulletType);
		assertEquals(-32f, gun.posY, 0f);
		assertEquals(100000, gun.liveFrame);
		assertEquals(1, gun.bunch);
		assertEquals(6, gun.fireCycle);
		assertEquals(270f, gun.angle, 0f);
		assertEquals(15f, gun.bulletSpeed, 0f);
		assertEquals("blt_player.png", gun.picture);
	}

	@Test
	public void bossMotionRulesAreCopiedPerEnemy() {
		PlaneConfig boss = plane(context, "boss_01.xml");
		assertEquals(3, boss.kind);
		assertEquals(2f, boss.speed, 0f);
		assertEquals(90f, boss.speedAngle, 0f);
		assertEquals(MoveMode.MOVE_WITH_VELOCITY, boss.pathType);
		assertEquals(-1f, boss.maxRotationAngle, 0f);
		FrameEvent stop = (FrameEvent) boss.frameEvents.get(0);
		assertEquals(130, stop.rangeStart);
		assertEquals(0, stop.changeElement);

		// The copy must hold new FrameEvent and emitter objects, not shared ones, yet keep values
		// such as rangeStart 130 and the fan's 5 shots over rangle 60.
		PlaneConfig copy = new PlaneConfig(boss);
		assertNotSame(stop, copy.frameEvents.get(0));
		assertEquals(130, ((FrameEvent) copy.frameEvents.get(0)).rangeStart);
		PlaneShape shape = (PlaneShape) copy.shapes.get(0);
		assertNotSame(((PlaneShape) boss.shapes.get(0)).emitters.get(0), shape.emitters.get(0));
		BulletMaker fan = (BulletMaker) shape.emitters.get(0);
		assertEquals(5, fan.bunch);
		assertEquals(60f, fan.rangle, 0f);
		assertEquals(-70f, fan.posY, 0f);
	}

	@Test
	public void mapEventsKeepTheirTimesAndPlaces() {
		MapConfig map = new MapConfig();
		XmlLoader.loadMap(context, "data/map/map_01.xml", map);
		assertEquals(90000, map.totalTime);
		assertEquals("bg_01.png", ((BgPicture) map.bgPictures.get(0)).name);
		assertEquals(9, map.planeEvents.size());
		PlaneEvent wave = (PlaneEvent) map.planeEvents.get(0);
		assertEquals(4000, wave.time);
		assertEquals("enemy_01.xml", wave.planeName);
		assertEquals(3, wave.planeNum);
		assertEquals("1", wave.startType);
		assertEquals(-80f, wave.offsetX, 0f);
		assertEquals(80f, wave.stepX, 0f);

		FloatEvent cloud = (FloatEvent) map.floatEvents.get(0);
		assertEquals("1", cloud.align);
		assertEquals("cloud_01.png", cloud.textureFile);
		assertEquals(-80f, cloud.offsetY, 0f);
		assertEquals(3f, cloud.speed, 0f);
		assertEquals(90000, cloud.endTime);
		assertEquals(9, cloud.count);
		assertEquals(300, cloud.interval);
	}

	@Test
	public void missingFilesLeaveNothingLoaded() {
		// loadMaker returns null for a missing barrage file, while loadPlain leaves the config
		// empty instead of failing.
		assertNull(XmlLoader.loadMaker(context, "data/barrage/none.xml"));
		assertTrue(plane(context, "none.xml").shapes.isEmpty());
	}
}
