package com.dravinex.game.ui;

import com.dravinex.game.engine.setup.Scene;
import com.dravinex.game.input.InputScene;

/**
 * A host that exposes a scene, an update step and an input-aware renderer.
 */
public interface UiHost {

  Scene getScene();

  void update();

  InputScene getRenderer();
}
