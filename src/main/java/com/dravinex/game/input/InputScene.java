package com.dravinex.game.input;

import android.graphics.Color;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.input.pool.TouchPoint;
import com.dravinex.game.node.Node;
import com.dravinex.game.graphics.render.scene.Background;
import com.dravinex.game.graphics.render.scene.SolidBackground;
import com.dravinex.game.util.log.Logger;

import java.util.ArrayList;

/**
 * A node container, which is capable of touch event propagation. This scene may
 * contain any amount of {@link TouchTarget}s to be propagated with user
 * interaction. Any at first added target is propagated first.<br/>
 * <br/>
 * The {@link Background} is rendered first, and then any other child inside the
 * node hierarchy.
 * 
 * @see TouchTarget
 * @see Background
 * 
 */
public class InputScene extends Node {

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ VARIABLES
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	private ArrayList targets = new ArrayList();

	/**
	 * Must stay non-null: update() calls it every frame even when rendering is switched off.
	 */
	private Background background = new SolidBackground(Color.WHITE);

	private SceneHandler fallbackHandler;

	private boolean renderBackground = true;

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ INSTANCE
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	public InputScene() {
		Logger.log("Scene constructor ("
				+ Thread.currentThread().getName() + ")");
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ METHODS
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	/**
	 * Calls {@link TouchTarget#hit(TouchPoint, float, float)} with the
	 * coordinates translated by the target.
	 * 
	 * @param target
	 * @param touch
	 * @return
	 */
	private Boolean tryTarget(TouchPoint touch, float px, float py,
			TouchTarget target) {
		float[] coords = target.toLocal(px, py);
		// Returns TRUE or null, never FALSE, so callers test for null before unboxing.
		return target.hit(touch, coords[0], coords[1]) ? Boolean.TRUE : null;
	}

	/**
	 * Specify the fall-back handler.
	 * 
	 * @param fallbackHandler The handler method to use.
	 */
	public void setFallbackHandler(SceneHandler fallbackHandler) {
		this.fallbackHandler = fallbackHandler;
	}

	/**
	 * Adds the given {@link TouchTarget} to the list of dispatched
	 * {@link TouchTarget}s.
	 * 
	 * @param target The target to be added.
	 */
	public void addTarget(TouchTarget target) {
		targets.add(target);
	}

	/**
	 * Shows or hides the scene's background. See
	 * {@link #setBackground(Background)} to specify the background instance.
	 * 
	 * @param show Whether to show or hide the scene background.
	 */
	public void setRenderBackground(boolean show) {
		this.renderBackground = show;
	}

	/**
	 * Sets the given {@link Background} for this {@link InputScene}.
	 * 
	 * @param background The new scene background.
	 */
	public void setBackground(Background background) {
		this.background = background;
	}

	@Override
	protected void update(float delta) {
		// The background is updated even while hidden, so its state keeps advancing.
		background.update(delta);
		super.update(delta);
	}

	@Override
	protected void draw(Canvas c, Camera camera) {
		// Drawn before the children so they always paint over the background.
		if (renderBackground) {
			background.draw(c, camera);
		}
		super.draw(c, camera);
	}

	/**
	 * Dispatches the touch event to every attached {@link TouchTarget} whose
	 * bounds contain it, in the order they were added, until one of them
	 * accepts it. If no {@link TouchTarget} accepts it, it calls
	 * {@link SceneHandler#handle(InputScene, TouchPoint)} of the fall-back
	 * handler.
	 * 
	 * @param touch
	 * @return true if the event was handled, false if not.
	 */
	public boolean onTouch(TouchPoint touch) {
		float px = touch.getX();
		float py = touch.getY();

		if (targets != null) {
			int size = targets.size();
			if (size > 0) {
				// Targets are tried in insertion order and the first one that accepts ends the
				// dispatch. contains() gets the raw touch position, while hit() gets the position
				// converted by toLocal().
				for (int i = 0; i < size; i++) {
					TouchTarget target = (TouchTarget) targets.get(i);
					if (target.contains(px, py)) {
						Boolean accept = tryTarget(touch, px, py, target);
						if (accept != null && accept) {
							return true;
						}
					}
				}
			}
		}
		// Reached only when no target accepted the touch. Without a fall-back handler the touch
		// counts as unhandled.
		if (fallbackHandler != null) {
			Boolean accept = fallbackHandler.handle(this, touch);
			return accept != null && accept;
		}
		return false;
	}
}
