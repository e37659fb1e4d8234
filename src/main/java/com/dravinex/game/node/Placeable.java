/*
 * The view of a node that position modifiers get: placement, rotation, visibility and child access
 * by target or index. UpdateManager hands the owning node to each modifier through this type.
 */
package com.dravinex.game.node;

import com.dravinex.game.input.TouchTarget;

/**
 * Something placed in the scene: a position, a rotation in degrees (270 is
 * unrotated), visibility and the children it holds.
 */
public interface Placeable {

	public float getX();

	public float getY();

	public void setPosition(float x, float y);

	public void setRotation(float rotation);

	public void setVisible(boolean visible);

	public void add(TouchTarget child);

	public boolean remove(TouchTarget child);

	public void removeAt(int index);

	public int size();

	public Node get(int index);

	/**
	 * @param sorted false to have the children sorted by z-order before the
	 *            next draw.
	 */
	public void setSorted(boolean sorted);
}
