/*
 * Joins the drawing and update hooks in one type, so a scene can both advance and render whatever
 * fills it behind its children.
 */
package com.dravinex.game.graphics.render.scene;

import com.dravinex.game.engine.core.DrawHandler;
import com.dravinex.game.engine.core.Updatable;

public interface Background extends DrawHandler, Updatable {
}
