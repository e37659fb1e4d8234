/*
 * A change that a node's UpdateManager applies once and then discards.
 */
package com.dravinex.game.display;

import com.dravinex.game.node.Placeable;

/**
 * A one-shot change of position, applied by an update manager to its node on
 * the next frame.
 */
public interface PositionModifier {

	public void apply(Placeable target);
}
