/*
 * Builds the player's lead plane from player_01.xml by hand: shadow, flame frames, cover, and a
 * body carrying the config's first defense area. It runs the automatic fly-in on the real clock,
 * drags the plane by touch and waits for its gun to put a shot body into the world. The test is
 * the flight-end listener, which hands the plane's current emitters to an EmitterMonitor once the
 * fly-in ends. It is also the emitter listener, which fires each ready BulletEmitter into the
 * world and scene. frame() is the per-frame step shared by the fly-in and the firing phase.
 */
package com.dravinex.xrck.enemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.dravinex.game.input.InputScene;
import com.dravinex.game.input.pool.TouchPoint;
import com.dravinex.game.sprite.BodyBinding;
import com.dravinex.game.sprite.SpriteManager;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.sprite.body.DefenseArea;
import com.dravinex.game.texture.Texture;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.xrck.attack.CompositeSprite;
import com.dravinex.xrck.attack.DriftSprite;
import com.dravinex.xrck.attack.PlaneSprite;
import com.dravinex.xrck.config.PlaneConfig;
import com.dravinex.xrck.config.XmlLoader;
import com.dravinex.xrck.data.Anchor;
import com.dravinex.xrck.data.PlaneShape;
import com.dravinex.xrck.effect.BulletEmitter;
import com.dravinex.xrck.effect.Emitter;
import com.dravinex.xrck.effect.EmitterListener;
import com.dravinex.xrck.effect.EmitterMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lead plane built from player_01.xml as the level builds it: it flies in, takes the drag
 * once its flight ends, and its gun fires from where it is into the world.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaneControllerTest implements FlightEndListener, EmitterListener {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SpriteManager world = new SpriteManager(-100f, -100f, 580f, 900f);
	private final InputScene scene = new InputScene();
	private final TextureCache cache = new TextureCache();
	private final EmitterMonitor monitor = new EmitterMonitor(this);
	private PlaneController plane;

	/**
	 * Emitters join the monitor only here, so no shot can appear before the fly-in ends. plane is
	 * read from the field, so it must be set before the flight starts.
	 */
	public void onFlightEnd() {
		monitor.addEmitter(context, plane.body, plane.getCurrentPart().emitters, 5f);
	}

	public void onBodyAdded(Emitter emitter) {
	}

	public void onEmitFire(Emitter emitter) {
		// A fire signal from an emitter that is not ready is dropped.
		if (((BulletEmitter) emitter).isReady()) {
			((BulletEmitter) emitter).fire(context, world, scene, cache, null, 3);
		}
	}

	public void onEmitEnd(Emitter emitter) {
	}

	private void frame() {
		// The same order serves both phases, each call getting zero elapsed time; the world update
		// comes last, after the monitor has had its chance to fire.
		plane.update(0f);
		plane.spawnFlames(cache, context);
		monitor.update(0f);
		world.update(0f);
	}

	@Test
	public void planeFliesInThenDragsAndFires() throws Exception {
		TextureLoader.setAssetBasePath("gfx/");
		PlaneConfig dna = new PlaneConfig();
		XmlLoader.loadPlain(context, "data/plane/player_01.xml", dna);
		PlaneShape shape = (PlaneShape) dna.shapes.get(0);
		shape.shadow.sprite = new SpriteBase(0f, 0f,
				TextureLoader.loadTexture(cache, context, shape.shadow.textureFile));
		((Anchor) shape.anchors.get(0)).frames = TextureLoader.loadGrid(cache, context, "f_f_01.png", 5, 1);
		Texture cover = TextureLoader.loadTexture(cache, context, "protection_cover_01.png");
		PlaneSprite sprite = new PlaneSprite(240f, 800f,
				TextureLoader.loadTexture(cache, context, "player_01.png"));
		sprite.setCover(new CompositeSprite(cover, cover, cover));
		sprite.setCoverEffect(new DriftSprite(cover, cover, cover));
		Body body = world.createBody();
		body.setPosition(240f, 800f);
		// The shot search below picks bodies of type 3, so the plane's own type 1 body is never
		// mistaken for a shot.
		body.setType(1);
		body.addShape((DefenseArea) shape.shapes.get(0));

		plane = new PlaneController(this);
		plane.alive = true;
		plane.sprite = sprite;
		plane.body = body;
		plane.parts = dna.shapes;
		plane.setStage(0);
		body.setUserData(plane);
		// The binding keeps the sprite on the body, which the final sprite x assert checks.
		world.addBinding(new BodyBinding(sprite, body));

		plane.flightMode = FlightMode.FLIGHT_MODE_AUTO;
		// The loop is capped at 300 frames of about 33 ms each, roughly 10 seconds, so a fly-in
		// that never ends fails the assert instead of hanging.
		plane.startFlight(plane.createFlight(false, null));
		// The fly-in tweens run on the wall clock: 650 ms up, then 350 ms back down to y 650.
		for (int i = 0; i < 300 && plane.flightMode != FlightMode.FLIGHT_MODE_MANUAL; i++) {
			Thread.sleep(33);
			frame();
		}
		assertEquals(FlightMode.FLIGHT_MODE_MANUAL, plane.flightMode);
		assertEquals(650f, body.getY(), 0f);

		// A press at (240, 700) and a move to (300, 600) shift the plane by the same 60 right and
		// 100 up, from (240, 650) to (300, 550).
		plane.handleTouch(TouchPoint.obtain(240f, 700f, 0, 0, null), 240f, 700f, 0, 0, 480, 800);
		plane.handleTouch(TouchPoint.obtain(300f, 600f, 2, 0, null), 300f, 600f, 0, 0, 480, 800);
		assertEquals(300f, body.getX(), 0f);
		assertEquals(550f, body.getY(), 0f);
		assertFalse("a drag ends the flight in", plane.isShielded());

		// Seven frames give the emitter time to fire; the search afterwards keeps the last body of
		// type 3 it meets.
		for (int i = 0; i < 7; i++) {
			frame();
		}
		Body shot = null;
		for (int i = 0; i < world.getBodyCount(); i++) {
			if (world.getBody(i).getType() == 3) {
				shot = world.getBody(i);
			}
		}
		assertNotNull(shot);
		assertEquals(300f, shot.getX(), 0f);
		// The shot starts straight above the plane at the same x of 300 and 47 above its y of 550,
		// at 503.
		assertEquals(550f - 32f - 15f, shot.getY(), 0f);
		assertEquals(300f, sprite.getX(), 0f);
		assertEquals("the shown picture follows", 550f, shape.shadow.sprite.getY(), 0f);
	}
}
