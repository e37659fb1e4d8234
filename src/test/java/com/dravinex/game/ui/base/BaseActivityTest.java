/*
 * Drives a BaseActivity subclass through its lifecycle. Setup loads resources and then the input
 * scene, which becomes the engine's scene. After the surface is created and sized, the update loop
 * runs and a touch reaches the sprite in its local coordinates. A manual draw paints the
 * background and the sprite. Destroying the activity empties the texture manager.
 */
package com.dravinex.game.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dravinex.game.Textures;
import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.engine.setup.EngineOptions;
import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.input.InputScene;
import com.dravinex.game.graphics.render.scene.SolidBackground;
import com.dravinex.game.input.pool.TouchPoint;
import com.dravinex.game.texture.BaseTexture;
import com.dravinex.game.ui.GameSurfaceView;
import com.dravinex.game.widget.SpriteBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseActivityTest {

	/**
	 * Activity under test. It logs each hook it reaches so the test can check their order.
	 */
	public static class GameActivity extends BaseActivity {
		final List<String> log = new CopyOnWriteArrayList<String>();
		BaseTexture texture;

		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			setContentView(new GameSurfaceView(this));
			// The surface view is set as content before initEngine, and the test later reaches it
			// through renderView.
			initEngine();
		}

		@Override
		public EngineOptions onLoadEngine() {
			EngineOptions options = new EngineOptions(new Camera(0f, 0f, 480f, 800f));
			// Touches are queued and handled on the update thread, which is why the test waits for
			// "hit".
			options.getTouchOptions().setRunOnUpdateThread(true);
			return options;
		}

		@Override
		public void onLoadResources() {
			log.add("resources");
			// Made here because onLoadInputScene runs after this hook and builds the sprite from
			// this texture.
			texture = Textures.solid(40, 40, Color.BLUE);
			getTextureManager().put("blue", texture);
			getEngine().registerUpdateHandler(new Updatable() {
				@Override
				public void update(float dt) {
					if (!log.contains("update")) {
						log.add("update");
					}
				}
			});
		}

		@Override
		public InputScene onLoadInputScene() {
			log.add("scene");
			InputScene scene = new InputScene();
			scene.setBackground(new SolidBackground(Color.RED));
			// Overrides hit to log the local point it receives and to accept every touch.
			SpriteBase sprite = new SpriteBase(100f, 100f, texture) {
				@Override
				public boolean hit(TouchPoint touch, float px, float py) {
					log.add("hit " + px + "," + py);
					return true;
				}
			};
			sprite.setWidth(40f);
			sprite.setHeight(40f);
			scene.attachChild(sprite);
			// The sprite is attached for drawing and added as a target for touches. Each is needed
			// for its own half of the test.
			scene.addTarget(sprite);
			return scene;
		}
	}

	/**
	 * Polls the joined log for up to about two seconds, then returns either way.
	 */
	private static void waitFor(List<String> log, String entry) throws InterruptedException {
		for (int i = 0; i < 200 && !log.toString().contains(entry); i++) {
			Thread.sleep(10);
		}
	}

	@Test
	public void aStartedGameActivityRunsTheLoopTakesTouchesAndDrawsItsScene() throws Exception {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = controller.get();
		assertEquals("[resources, scene]", activity.log.toString());
		assertSame(activity.getInputScene(), activity.getEngine().getScene());

		// The host's part: the surface is created and sized at half the camera size.
		GameSurfaceView view = activity.renderView;
		try {
			view.surfaceCreated(view.getHolder());
			// The surface is 240x400, so the touch at 55,45 becomes 110,90 in the camera. That
			// lies inside the 40x40 sprite drawn around 100,100, and hit receives it relative to
			// the sprite position as 10,-10.
			view.surfaceChanged(view.getHolder(), PixelFormat.RGB_565, 240, 400);
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 55f, 45f, 0));
			waitFor(activity.log, "hit");
		} finally {
			// The engine is stopped in finally, so its thread ends even when the wait fails, and
			// the manual draw below does not race the loop.
			activity.getEngine().stop();
		}
		assertTrue(activity.log.contains("update"));
		assertTrue(activity.log.contains("hit 10.0,-10.0"));

		// The bitmap is camera-sized. Pixel 10,10 shows the red background, and 100,100 shows the
		// blue sprite.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		activity.getEngine().draw(new Canvas(bitmap));
		assertEquals(Color.RED, bitmap.getPixel(10, 10));
		assertEquals(Color.BLUE, bitmap.getPixel(100, 100));

		controller.pause().destroy();
		// After destroy, the "blue" texture is no longer held.
		assertFalse(activity.getTextureManager().contains("blue"));
	}
}
