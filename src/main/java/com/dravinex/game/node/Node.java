/*
 * Holds the scene tree. Each node stores a screen position, a rotation that doubles as the
 * direction of travel, scale, an alpha paint, a kind and user data. Its child list is sorted by
 * z-index lazily, on the first draw after an add or a z change. Update moves the node by its speed
 * before the update manager and the children run, so children see their parent already moved. Many
 * setters are aliases, so the real behaviour lives in addChild, removeChild, setZIndex and
 * setPosition. Nothing here locks the tree.
 */
package com.dravinex.game.node;

import android.graphics.Matrix;
import android.graphics.Paint;

import com.dravinex.game.engine.core.Updatable;
import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.input.TouchTarget;
import com.dravinex.game.input.pool.TouchPoint;
import com.dravinex.game.shape.ShapeTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A scene graph node: position, rotation in degrees (270 is unrotated),
 * scale, paint and a z-ordered list of children. Child positions are screen
 * positions, not relative to the parent. Each frame {@link #update(float)}
 * runs {@link #onUpdate(float)}, the user data when it is {@link Updatable},
 * the update manager and then the children;
 * {@link #draw(Canvas, Camera)} runs {@link #onDraw(Canvas, Camera)} while
 * visible and then draws the children in z-order.
 */
public class Node implements ShapeTarget {

	/**
	 * Stable, so children of equal z-order keep the order they were added in.
	 */
	private static final Comparator Z_ORDER = new Comparator() {
		@Override
		public int compare(Object a, Object b) {
			// Ascending, so lower z-indexes are drawn first and appear underneath.
			return ((Node) a).zIndex - ((Node) b).zIndex;
		}
	};

	protected float x;

	protected float y;

	/**
	 * update() also reads this as the direction of travel, so 270 moves up the screen, toward
	 * smaller y.
	 */
	protected float rotation = 270f;

	protected float scaleX = 1f;

	protected float scaleY = 1f;

	/**
	 * Shared by subclass drawing; reset() restores only its alpha.
	 */
	protected final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	protected final ArrayList children = new ArrayList();

	private Node parent;

	private boolean visible = true;

	/**
	 * False after an add or a z change; draw() sorts once and sets it back.
	 */
	private boolean sorted = true;

	private int zIndex;

	private int kind;

	private float speed;

	private Object userData;

	/**
	 * A single instance, so every use shares and overwrites it.
	 */
	private final Matrix matrix = new Matrix();

	private UpdateManager updateManager;

	public Node() {
	}

	public Node(float x, float y) {
		this.x = x;
		this.y = y;
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ FRAME
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	/**
	 * Runs one frame of this node's tree; the engine calls it on its roots.
	 */
	public final void updateTree(float dt) {
		update(dt);
	}

	/**
	 * Draws this node's tree; the engine calls it on its roots.
	 */
	public final void drawTree(Canvas c, Camera camera) {
		draw(c, camera);
	}

	protected void update(float dt) {
		onUpdate(dt);
		// A controller kept as user data (plane, prize, shot) runs with its node.
		if (userData instanceof Updatable) {
			((Updatable) userData).update(dt);
		}
		if (speed != 0f) {
			// Moves along the rotation: 270 is up, 90 is down.
			double r = Math.toRadians(rotation);
			// At speed 5 and rotation 270, cos is about 0 and sin is -1, so the node moves from
			// (100, 200) to about (100, 195).
			setPosition(x + speed * (float) Math.cos(r), y + speed * (float) Math.sin(r));
		}
		if (updateManager != null) {
			updateManager.update(dt, this);
		}
		// A snapshot, as children remove themselves or siblings while updating.
		Object[] list = children.toArray();
		for (int i = 0; i < list.length; i++) {
			((Node) list[i]).update(dt);
		}
	}

	/**
	 * Per-frame hook for this node alone.
	 */
	protected void onUpdate(float dt) {
	}

	protected void draw(Canvas c, Camera camera) {
		if (!sorted) {
			sorted = true;
			// Sorting waits until draw, so several z changes in one frame cost a single sort.
			Collections.sort(children, Z_ORDER);
		}
		// Hiding a node hides its own image only; its children decide for themselves.
		if (visible) {
			onDraw(c, camera);
		}
		// Children draw after their parent, so they appear over it.
		for (int i = 0; i < children.size(); i++) {
			((Node) children.get(i)).draw(c, camera);
		}
	}

	/**
	 * Draws this node alone.
	 */
	protected void onDraw(Canvas c, Camera camera) {
	}

	/**
	 * Back to the state of a new node, for reuse from a pool. Children stay.
	 */
	public void reset() {
		// parent is not cleared, so reset alone does not detach the node. The paint keeps
		// everything but its alpha.
		x = 0f;
		y = 0f;
		rotation = 270f;
		scaleX = 1f;
		scaleY = 1f;
		paint.setAlpha(255);
		visible = true;
		zIndex = 0;
		kind = 0;
		speed = 0f;
		userData = null;
		updateManager = null;
	}

	/**
	 * Called after this node was removed from its parent.
	 */
	public void onRemove() {
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ CHILDREN
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	/**
	 * Adds a node as the last child of its z-order, taking it from its former
	 * parent.
	 */
	public void addChild(TouchTarget target) {
		// A TouchTarget that is not a Node throws ClassCastException here.
		Node child = (Node) target;
		if (child.parent != null) {
			// A move removes the child from its old list directly, so its onRemove is not called.
			child.parent.children.remove(child);
		}
		child.parent = this;
		// Re-adding an existing child removes it first, so it moves to the end of its z-index
		// group.
		children.add(child);
		sorted = false;
	}

	public void add(TouchTarget child) {
		addChild(child);
	}

	public void attachChild(TouchTarget child) {
		addChild(child);
	}

	/**
	 * Removes a child and calls its {@link #onRemove()}.
	 * 
	 * @return false if it was not a child of this node.
	 */
	public boolean removeChild(TouchTarget target) {
		Node child = (Node) target;
		// Removal uses equals, and a node that is not in the list leaves everything unchanged.
		if (!children.remove(child)) {
			return false;
		}
		child.parent = null;
		// onRemove runs after the parent is cleared, so getState() already returns 0 there.
		child.onRemove();
		return true;
	}

	@Override
	public boolean remove(TouchTarget child) {
		return removeChild(child);
	}

	public boolean detachChild(TouchTarget child) {
		return removeChild(child);
	}

	@Override
	public void removeAt(int index) {
		// An index out of range throws IndexOutOfBoundsException from the list.
		removeChild((Node) children.get(index));
	}

	public void detachChildren() {
		// Goes from the end, so removals never shift the indexes still to visit; each child gets
		// onRemove.
		for (int i = children.size() - 1; i >= 0; i--) {
			removeAt(i);
		}
	}

	/**
	 * Removes this node from its parent, if it has one.
	 */
	public void removeFromParent() {
		if (parent != null) {
			parent.removeChild(this);
		}
	}

	public void remove() {
		removeFromParent();
	}

	public void detach() {
		removeFromParent();
	}

	public Node getParent() {
		return parent;
	}

	@Override
	public int size() {
		return children.size();
	}

	@Override
	public Node get(int index) {
		return (Node) children.get(index);
	}

	/**
	 * @return 1 while the node is attached to a parent, 0 otherwise.
	 */
	public int getState() {
		return parent != null ? 1 : 0;
	}

	@Override
	public void setSorted(boolean sorted) {
		this.sorted = sorted;
	}

	/**
	 * Has the children sorted by z-order before the next draw.
	 */
	public void sortChildren(boolean immediate) {
		// The argument is ignored; sorting always waits for the next draw.
		sorted = false;
	}

	/**
	 * Sets the draw order among siblings: higher values are drawn later.
	 */
	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
		// Only the parent's flag matters, because the parent sorts its own children. A detached
		// node is sorted when addChild adds it.
		if (parent != null) {
			parent.sorted = false;
		}
	}

	public void setZOrder(int z) {
		setZIndex(z);
	}

	public void setLayer(int z) {
		setZIndex(z);
	}

	public void setPriority(int z) {
		setZIndex(z);
	}

	public void setOrder(int z) {
		setZIndex(z);
	}

	/**
	 * Handlers run with this node's update.
	 */
	public UpdateManager getUpdateManager() {
		// Created on first request. A node that never asks keeps it null and skips that step in
		// update().
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ PLACEMENT
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public void setPosition(float x, float y) {
		// Moves only this node; children keep their own screen positions.
		this.x = x;
		this.y = y;
	}

	public float getRotation() {
		return rotation;
	}

	@Override
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public void setAngle(float rotation) {
		setRotation(rotation);
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setUniformScale(float scale) {
		setScale(scale, scale);
	}

	/**
	 * Distance moved each frame along the rotation.
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/**
	 * Sprites draw centred on their position, so the anchor is not used.
	 */
	public void setAnchor(float ax, float ay) {
	}

	public void setAnchor(int anchor) {
	}

	/**
	 * The node's own matrix, reused by every draw: clear it before use.
	 */
	public Matrix getMatrix() {
		return matrix;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @param alpha 0 (clear) to 255 (opaque), applied through {@link #paint}.
	 */
	public void setAlpha(int alpha) {
		// Alpha lives in the shared paint, so drawing that uses the paint picks it up.
		paint.setAlpha(alpha);
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getKind() {
		return kind;
	}

	public void setUserData(Object userData) {
		// An Updatable stored here runs in update() every frame.
		this.userData = userData;
	}

	public void setOwner(Object owner) {
		setUserData(owner);
	}

	public Object getUserData() {
		return userData;
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ TOUCH
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	/**
	 * Touch dispatch goes through {@link com.dravinex.game.input.InputScene}
	 * targets only.
	 */
	public void setTouchable(boolean touchable) {
	}

	@Override
	public float[] toLocal(float px, float py) {
		// Uses position only, not rotation or scale: (110, 205) on a node at (100, 200) gives (10,
		// 5).
		return new float[] { px - x, py - y };
	}

	@Override
	public boolean hit(TouchPoint touch, float px, float py) {
		// A plain node never reports a hit or contains a point.
		return false;
	}

	@Override
	public boolean contains(float px, float py) {
		return false;
	}
}
