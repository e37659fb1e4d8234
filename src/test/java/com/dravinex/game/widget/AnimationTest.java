/*
 * Checks CountedSprite frame animation. Each frame lasts the given number of time units. A
 * non-looping run stops after the last frame and notifies its listener once. A looping run wraps
 * to frame 0. A pooled-style sprite, built empty and then given a sheet, draws the frame chosen by
 * its index.
 */
package com.dravinex.game.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dravinex.game.Textures;
import android.graphics.Canvas;
import com.dravinex.game.texture.GridTexture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
	private final List<CountedSprite> finished = new ArrayList<CountedSprite>();

	/**
	 * Three 30x20 frames, each lasting 2 units, advanced by updates of dt 1.
	 */
	private CountedSprite run(boolean loop, int updates) {
		CountedSprite sprite = new CountedSprite(0f, 0f, Textures.strip(3));
		sprite.animate(2, loop, new FrameAnimationListener() {
			@Override
			public void onFinished(CountedSprite s) {
				finished.add(s);
			}
		});
		for (int i = 0; i < updates; i++) {
			sprite.updateTree(1f);
		}
		return sprite;
	}

	@Test
	public void eachFrameLastsTheDurationAndARunEndsOnceAfterTheLastFrame() {
		// After 5 units the sprite shows frame 5/2 = 2. The sixth unit ends the run and fires the
		// listener once.
		assertEquals(2, run(false, 5).getIndex());
		CountedSprite sprite = run(false, 6);
		assertFalse(sprite.isRunning());
		assertEquals(1, finished.size());
		// Further updates after the end neither restart the run nor fire again.
		for (int i = 0; i < 4; i++) {
			sprite.updateTree(1f);
		}
		assertEquals(1, finished.size());
	}

	@Test
	public void aLoopingRunWrapsToTheFirstFrame() {
		CountedSprite sprite = run(true, 6);
		assertTrue(sprite.isRunning());
		// 6 units is 3 frames, which wraps to 0, and 8 units gives frame 1. A loop never fires the
		// listener.
		assertEquals(0, sprite.getIndex());
		sprite.updateTree(1f);
		sprite.updateTree(1f);
		assertEquals(1, sprite.getIndex());
		assertTrue(finished.isEmpty());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPooledSpriteGivenItsSheetDrawsTheChosenFrameFlipped() {
		// Frame 0 red, frame 1 blue.
		GridTexture sheet = Textures.strip(2);
		sheet.getBitmap().eraseColor(Color.RED);
		int[] blue = new int[30 * 20];
		Arrays.fill(blue, Color.BLUE);
		// Overwrites the 30x20 block starting at x 30, the second frame, with blue.
		sheet.getBitmap().setPixels(blue, 0, 30, 30, 0, 30, 20);
		// As the explosion pool hands one out: built empty, reset, then given its sheet.
		CountedSprite sprite = new CountedSprite(0f, 0f, 0f, 0f, null);
		sprite.reset();
		sprite.setSheet(sheet);
		sprite.setPosition(15f, 10f);
		// The frames are solid colours, so flipping leaves the centre colour unchanged. The check
		// is that flipping does not change which frame is drawn.
		sprite.setFlip(true, false);
		// A null listener is accepted.
		sprite.animate(1, false, null);

		Bitmap screen = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		sprite.drawTree(new Canvas(screen), null);
		// Frame 0, centred at 15,10, fills the 30x20 screen.
		assertEquals(Color.RED, screen.getPixel(15, 10));
		sprite.setIndex(1);
		sprite.drawTree(new Canvas(screen), null);
		assertEquals(Color.BLUE, screen.getPixel(15, 10));
	}
}
