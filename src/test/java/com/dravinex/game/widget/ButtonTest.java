/*
 * Checks Button through a SceneNode touch area. Down inside presses the button (frame 1), and up
 * inside clicks and restores frame 0. Cancel releases without a click. A disabled button shows
 * frame 2 and absorbs touches without clicking. Only the button's single frame area is touchable,
 * and a hidden button gets no touches.
 */
package com.dravinex.game.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dravinex.game.Textures;
import com.dravinex.game.graphics.render.scene.SceneNode;
import com.dravinex.game.input.pool.TouchPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonTest {
	private int clicks;
	private Button button;
	private SceneNode hud;

	@Before
	public void setUp() {
		// Three frames 30x20: the button covers one 30x20 frame around (100, 100).
		button = new Button(100f, 100f, Textures.strip(3), new ButtonListener() {
			@Override
			public void onClick(Button b, float px, float py) {
				clicks++;
			}
		});
		hud = new SceneNode();
		hud.registerTouchArea(button);
	}

	/**
	 * Returns whether the HUD consumed the touch.
	 */
	private boolean touch(int action, float x, float y) {
		return hud.onTouch(TouchPoint.obtain(x, y, action, 0, null));
	}

	@Test
	public void downPressesAndUpInsideClicks() {
		assertTrue(touch(MotionEvent.ACTION_DOWN, 110f, 105f));
		assertEquals(1, button.getIndex());
		touch(MotionEvent.ACTION_UP, 110f, 105f);
		assertEquals(0, button.getIndex());
		assertEquals(1, clicks);
	}

	@Test
	public void cancelReleasesWithoutClick() {
		touch(MotionEvent.ACTION_DOWN, 110f, 105f);
		touch(MotionEvent.ACTION_CANCEL, 110f, 105f);
		// After cancel, the later up does not click.
		touch(MotionEvent.ACTION_UP, 110f, 105f);
		assertEquals(0, button.getIndex());
		assertEquals(0, clicks);
	}

	@Test
	public void disabledButtonsAbsorbTouchesAndHiddenOnesGetNone() {
		button.setEnabled(false);
		assertEquals(2, button.getIndex());
		// Returns true, so the touch is consumed, yet no click follows.
		assertTrue(touch(MotionEvent.ACTION_DOWN, 110f, 105f));
		touch(MotionEvent.ACTION_UP, 110f, 105f);
		assertEquals(0, clicks);

		button.setEnabled(true);
		assertEquals(0, button.getIndex());
		// 130 is inside the 90-wide sheet but past the frame's right edge at 115.
		assertFalse("inside the sheet but past the frame", touch(MotionEvent.ACTION_DOWN, 130f, 105f));
		button.setVisible(false);
		assertFalse(touch(MotionEvent.ACTION_DOWN, 110f, 105f));
	}
}
