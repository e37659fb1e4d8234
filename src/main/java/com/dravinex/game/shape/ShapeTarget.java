package com.dravinex.game.shape;

import com.dravinex.game.node.Placeable;
import com.dravinex.game.input.TouchTarget;

/**
 * A shape target describes a located, sized and detailed tool which does not
 * render anything but can be interacted with a
 * {@link com.dravinex.game.input.pool.TouchPoint}. A shape target can be scaled
 * and rotated.
 * 
 * 
 */
public interface ShapeTarget extends TouchTarget, Placeable {

}
