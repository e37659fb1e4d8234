package com.dravinex.game.ui;

import com.dravinex.game.engine.setup.EngineOptions;
import com.dravinex.game.input.InputScene;

/**
 * A host that exposes the engine options, an update step and an input-aware renderer.
 */
public interface UiHost {

  EngineOptions getOptions();

  void update();

  InputScene getRenderer();
}
