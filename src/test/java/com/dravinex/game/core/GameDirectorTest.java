/*
 * Checks GameDirector's threading on its update thread. The first test shows that a touch sent
 * before start is only queued, and is later delivered on that thread before the handler's logged
 * update, with surface coordinates scaled to the camera. The second shows that a director paused
 * before start runs no updates until it is unpaused.
 */
package com.dravinex.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.engine.setup.EngineOptions;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.input.InputScene;
import com.dravinex.game.input.SceneHandler;
import com.dravinex.game.input.pool.TouchPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameDirectorTest {
	/**
	 * Copy-on-write because the update thread appends while the test thread reads.
	 */
	private final List<String> log = new CopyOnWriteArrayList<String>();
	private GameDirector director;

	@After
	public void tearDown() {
		// Stops the update thread so it does not outlive the test.
		director.stop();
	}

	/**
	 * Polls up to 200 times at 10 ms, about two seconds. On timeout it returns quietly and leaves
	 * the failure to the assertion.
	 */
	private static void waitFor(List<String> log, int size) throws InterruptedException {
		for (int i = 0; i < 200 && log.size() < size; i++) {
			Thread.sleep(10);
		}
	}

	@Test
	public void theUpdateThreadRunsHandlersAndDeliversQueuedTouchesInCameraCoordinates() throws Exception {
		EngineOptions options = new EngineOptions(new Camera(0f, 0f, 480f, 800f));
		// Makes onTouch queue touches for the update thread instead of handling them at once.
		options.getTouchOptions().setRunOnUpdateThread(true);
		director = new GameDirector(RuntimeEnvironment.getApplication(), options);
		// Half the camera size, so surface points double. The touch at 50,100 arrives as 100,200.
		director.setSurfaceSize(240, 400);
		InputScene scene = new InputScene();
		scene.setFallbackHandler(new SceneHandler() {
			@Override
			public boolean handle(InputScene s, TouchPoint touch) {
				log.add("touch " + touch.getX() + "," + touch.getY() + " on "
						+ Thread.currentThread().getName());
				return true;
			}
		});
		director.setScene(scene);
		director.registerUpdateHandler(new Updatable() {
			@Override
			public void update(float dt) {
				// Logging only when the list holds exactly one entry records a single update, and
				// only after the touch has been delivered.
				if (log.size() == 1) {
					log.add("update on " + Thread.currentThread().getName());
				}
			}
		});

		long now = SystemClock.uptimeMillis();
		director.onTouch(null, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50f, 100f, 0));
		// Nothing is logged before start, so the touch is still waiting in the queue.
		assertTrue(log.isEmpty());
		director.start();
		waitFor(log, 2);

		// Both entries name the thread "update", which shows the touch and the update run on the
		// same thread.
		assertEquals("[touch 100.0,200.0 on update, update on update]", log.toString());
	}

	@Test
	public void pausingStopsUpdates() throws Exception {
		director = new GameDirector(RuntimeEnvironment.getApplication(),
				new EngineOptions(new Camera(0f, 0f, 480f, 800f)));
		director.registerUpdateHandler(new Updatable() {
			@Override
			public void update(float dt) {
				log.add("update");
			}
		});
		// Paused before start, and the 200 ms sleep that follows must log nothing.
		director.setPaused(true);
		director.start();
		Thread.sleep(200);
		assertTrue(log.isEmpty());
		director.setPaused(false);
		waitFor(log, 1);
		assertTrue(log.size() > 0);
	}
}
