/*
 * Checks how InputScene dispatches a touch. Targets are tried in insertion order. A target is only
 * hit when it contains the point, and it gets the point in its local coordinates. Dispatch stops
 * at the first target that accepts. Unaccepted touches go to the fallback handler, or the result
 * is false when there is none.
 */
package com.dravinex.game.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dravinex.game.input.pool.TouchPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputSceneTest {
	private final List<String> calls = new ArrayList<String>();

	/**
	 * Local coordinates are the point minus 10,20. contains and hit are answered independently, so
	 * a target can be inside yet refuse.
	 */
	private TouchTarget target(final String name, final boolean inside, final boolean accept) {
		return new TouchTarget() {
			@Override
			public float[] toLocal(float px, float py) {
				return new float[] { px - 10f, py - 20f };
			}

			@Override
			public boolean hit(TouchPoint touch, float px, float py) {
				calls.add(name + " " + px + "," + py);
				return accept;
			}

			@Override
			public boolean contains(float px, float py) {
				return inside;
			}
		};
	}

	private static TouchPoint down(float x, float y) {
		return TouchPoint.obtain(x, y, MotionEvent.ACTION_DOWN, 0, null);
	}

	@Test
	public void targetsAreTriedInOrderUntilOneAcceptsWithLocalCoordinates() {
		InputScene scene = new InputScene();
		scene.addTarget(target("outside", false, true));
		scene.addTarget(target("refuses", true, false));
		scene.addTarget(target("accepts", true, true));
		scene.addTarget(target("late", true, true));

		// 50,60 becomes 40,40. "outside" is never hit because contains is false, and "late" is
		// never reached after "accepts".
		assertTrue(scene.onTouch(down(50f, 60f)));
		assertEquals("[refuses 40.0,40.0, accepts 40.0,40.0]", calls.toString());
	}

	@Test
	public void unacceptedTouchesGoToTheFallbackHandler() {
		InputScene scene = new InputScene();
		scene.addTarget(target("refuses", true, false));
		// With no fallback, a refused touch makes onTouch return false. 1,2 becomes -9,-18.
		assertFalse(scene.onTouch(down(1f, 2f)));

		scene.setFallbackHandler(new SceneHandler() {
			@Override
			public boolean handle(InputScene s, TouchPoint touch) {
				calls.add("fallback " + touch.getX());
				return true;
			}
		});
		assertTrue(scene.onTouch(down(1f, 2f)));
		// "refuses" is logged twice, once for each onTouch, before the fallback takes the second
		// touch.
		assertEquals("[refuses -9.0,-18.0, refuses -9.0,-18.0, fallback 1.0]", calls.toString());
	}
}
