package com.dravinex.game.shape;

import com.dravinex.game.node.Node;
import com.dravinex.game.util.collision.Collision;

/**
 * A sized shape.
 * 
 * @see {@link ShapeTarget}
 * @see TouchTarget
 * 
 */
public abstract class SizedShape extends Node implements Shape {

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ VARIABLES
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	protected float width;

	protected float height;

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ INSTANCE
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public SizedShape(float x, float y, float width, float height) {
		super(x, y);

		this.width = width;
		this.height = height;
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ METHODS
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	/**
	 * Delegates the contained call to the collision detection.
	 * 
	 * @return true if the point is in the described collision area, false if
	 *         not.
	 */
	@Override
	public boolean contains(float x, float y) {
		// The hit area is computed by Collision from this shape. The width and height fields are
		// not read here.
		return Collision.contains(this, x, y);
	}

	/**
	 * Resizing leaves the position unchanged.
	 */
	public void setHeight(float height) {
		this.height = height;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

}
