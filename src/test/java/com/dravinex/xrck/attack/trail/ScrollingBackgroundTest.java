/*
 * Loads map_01 and a live player plane, starts the background scrolling, and records every bitmap
 * the background draws through a Canvas subclass. For each bitmap it keeps the top edge and the
 * vertical scale. Over 1000 frames it checks that exactly two tiles are drawn each frame, 800
 * apart, together covering y = 0, and with opposite vertical scales.
 */
package com.dravinex.xrck.attack.trail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import android.graphics.Canvas;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;
import com.dravinex.xrck.config.MapConfig;
import com.dravinex.xrck.config.XmlLoader;
import com.dravinex.xrck.enemy.PlaneController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's background strip scrolls down at its BgSpeed, mirrored tiles taking turns, and never
 * leaves a gap on the 800-high screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScrollingBackgroundTest {

	/** Top edge and vertical scale of each tile drawn in a frame. */
	private final List<float[]> tiles = new ArrayList<float[]>();

	@Test
	public void backgroundScrollsAtItsSpeedWithoutGaps() {
		Context context = RuntimeEnvironment.getApplication();
		MapConfig map = new MapConfig();
		XmlLoader.loadMap(context, "data/map/map_01.xml", map);
		// A bare live plane at (240, 600) is all the background is given to follow.
		PlaneController plane = new PlaneController(null);
		plane.body = new Body();
		plane.body.setPosition(240f, 600f);
		plane.alive = true;
		TextureLoader.setAssetBasePath("gfx/");
		ScrollingBackground background = new ScrollingBackground(480f, 800f, plane);
		background.load(context, map, new TextureCache());
		background.beginScroll(240f);

		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
				float[] v = new float[9];
				matrix.getValues(v);
				float scale = v[Matrix.MSCALE_Y];
				// A flipped tile, with a negative y scale, has its translation at its bottom edge,
				// so 800, the tile height the checks assume, is taken off to get its top; an
				// upright tile's translation is already its top.
				tiles.add(new float[] { scale > 0 ? v[Matrix.MTRANS_Y] : v[Matrix.MTRANS_Y] - 800f, scale });
			}
		};
		for (int frame = 0; frame < 1000; frame++) {
			tiles.clear();
			background.update(0f);
			background.draw(canvas, null);
			assertEquals(2, tiles.size());
			float[] a = tiles.get(0), b = tiles.get(1);
			// A delta of 0 demands exact float equality, both here and below.
			assertEquals("frame " + frame, 800f, Math.abs(a[0] - b[0]), 0f);
			assertTrue("frame " + frame, Math.min(a[0], b[0]) <= 0f && Math.max(a[0], b[0]) >= 0f);
			assertEquals("neighbours mirror", -1f, a[1] * b[1], 0f);
			// Up to frame 400 the lower tile's top is exactly 2 per frame, for example 200 at
			// frame 100, so the scroll moves 2 per update; later frames are only checked for gaps
			// and mirroring.
			if (frame <= 400) {
				assertEquals(2f * frame, Math.max(a[0], b[0]), 0f);
			}
		}
	}
}
