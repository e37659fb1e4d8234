/*
 * Static overlap and containment tests in float coordinates that assume left ≤ right and top ≤
 * bottom; edges count as inside in every test.
 */
package com.dravinex.game.util.collision;

import android.graphics.PointF;

import com.dravinex.game.shape.SizedShape;

/**
 * Rectangle tests on edges given as left, top, right, bottom.
 */
public class Collision {

	/**
	 * @return true if the rectangles overlap or touch.
	 */
	public static boolean intersects(float l1, float t1, float r1, float b1,
			float l2, float t2, float r2, float b2) {
		// Tests both axes; e.g. x ranges 0..10 and 10..20 share x = 10, so they count as
		// intersecting.
		return l1 <= r2 && l2 <= r1 && t1 <= b2 && t2 <= b1;
	}

	/**
	 * Writes the centre of the overlap of two intersecting rectangles to out.
	 */
	public static void getIntersection(float l1, float t1, float r1, float b1,
			float l2, float t2, float r2, float b2, PointF out) {
		// The overlap runs from the larger left to the smaller right; x ranges 0..10 and 6..20
		// give 6..10, so the centre x is 8.
		out.set((Math.max(l1, l2) + Math.min(r1, r2)) / 2f,
				(Math.max(t1, t2) + Math.min(b1, b2)) / 2f);
	}

	/**
	 * @return true if the point lies in the shape's scaled size centred on its
	 *         position.
	 */
	public static boolean contains(SizedShape shape, float x, float y) {
		// Scale widens the box, so width 40 at scale 0.5 covers getX() ± 10.
		float hw = shape.getWidth() * shape.getScaleX() / 2f;
		float hh = shape.getHeight() * shape.getScaleY() / 2f;
		return x >= shape.getX() - hw && x <= shape.getX() + hw
				&& y >= shape.getY() - hh && y <= shape.getY() + hh;
	}
}
