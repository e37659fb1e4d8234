package com.dravinex.game.input.paint;

import com.dravinex.game.graphics.core.BodyContainer;
import com.dravinex.game.graphics.core.Updatable;

/**
 * InputScene both updates and draws its background every frame.
 */
public interface Background extends BodyContainer, Updatable {
}
