package com.dravinex.game.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravinex.game.Textures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
	private final List<CountedSprite> finished = new ArrayList<CountedSprite>();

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
		assertEquals(2, run(false, 5).getIndex());
		CountedSprite sprite = run(false, 6);
		assertFalse(sprite.isRunning());
		assertEquals(1, finished.size());
		for (int i = 0; i < 4; i++) {
			sprite.updateTree(1f);
		}
		assertEquals(1, finished.size());
	}

	@Test
	public void aLoopingRunWrapsToTheFirstFrame() {
		CountedSprite sprite = run(true, 6);
		assertTrue(sprite.isRunning());
		assertEquals(0, sprite.getIndex());
		sprite.updateTree(1f);
		sprite.updateTree(1f);
		assertEquals(1, sprite.getIndex());
		assertTrue(finished.isEmpty());
	}
}
