/*
 * Keeps a part's rectangle twice: the base area as set, and bounds derived from it, which Body
 * recomputes when it scales.
 */
package com.dravinex.game.sprite.body;

import android.graphics.RectF;

/**
 * A rectangular part of a body, relative to the body position: the base area
 * as given, and the live bounds that collisions test, the base area scaled by
 * the body.
 */
public class DefenseArea {
	public final RectF baseArea = new RectF();

	public final RectF bounds = new RectF();

	public void set(float left, float top, float right, float bottom) {
		baseArea.set(left, top, right, bottom);
		bounds.set(baseArea);
	}

	public void setBounds(float left, float top, float right, float bottom) {
		set(left, top, right, bottom);
	}

	public void copyFrom(DefenseArea other) {
		baseArea.set(other.baseArea);
		bounds.set(other.bounds);
	}

	public void reset() {
		baseArea.setEmpty();
		bounds.setEmpty();
	}

	void scale(float sx, float sy) {
		// A base of (-10, -20, 10, 20) scaled by (2, 0.5) gives bounds (-20, -10, 20, 10).
		bounds.set(baseArea.left * sx, baseArea.top * sy, baseArea.right * sx,
				baseArea.bottom * sy);
	}
}
