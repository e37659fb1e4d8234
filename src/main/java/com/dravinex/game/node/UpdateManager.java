/*
 * Keeps two lists for one node. Updatables run each frame in the order they were added. Modifiers
 * are applied to the owner on the node's next update, then dropped.
 */
package com.dravinex.game.node;

import com.dravinex.game.display.PositionModifier;
import com.dravinex.game.engine.core.Updatable;

import java.util.ArrayList;

/**
 * Per-node list of handlers run with the node's update: updatables run every
 * frame until removed, position modifiers are applied to the node once.
 */
public class UpdateManager {
	private final ArrayList updatables = new ArrayList();
	private final ArrayList modifiers = new ArrayList();

	public void add(Updatable updatable) {
		updatables.add(updatable);
	}

	public void add(PositionModifier modifier) {
		modifiers.add(modifier);
	}

	/**
	 * Removes the object from both lists.
	 */
	public void remove(Object handler) {
		updatables.remove(handler);
		modifiers.remove(handler);
	}

	void update(float dt, Placeable owner) {
		// Snapshots, as handlers add and remove themselves while they run.
		Object[] list = updatables.toArray();
		for (int i = 0; i < list.length; i++) {
			((Updatable) list[i]).update(dt);
		}
		list = modifiers.toArray();
		// Cleared before applying, so a modifier queued during this pass waits for the next frame.
		modifiers.clear();
		for (int i = 0; i < list.length; i++) {
			((PositionModifier) list[i]).apply(owner);
		}
	}
}
