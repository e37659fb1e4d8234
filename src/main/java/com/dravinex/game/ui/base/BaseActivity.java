/*
 * Holds the engine and the texture, sound and music managers that subclasses reach through
 * getters. onResume, onPause and onDestroy call the engine directly, so initEngine must run in
 * onCreate before any of them. The surface view is found by searching the window's views, so the
 * content view must be set before initEngine. The sound and music managers exist only after
 * loadSceneBase runs with sound enabled; until then their getters return null and unloading skips
 * them.
 */
package com.dravinex.game.ui.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dravinex.game.audio.music.MusicManager;
import com.dravinex.game.audio.sound.SoundManager;
import com.dravinex.game.core.GameDirector;
import com.dravinex.game.engine.setup.EngineOptions;
import com.dravinex.game.input.InputScene;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.ui.GameSurfaceView;

/**
 * Base of the game activities. After setting a layout that holds a
 * {@link GameSurfaceView}, a subclass calls {@link #initEngine()}, which takes
 * the engine options from {@link #onLoadEngine()}, creates the engine on that
 * view, calls {@link #onLoadResources()} and then makes
 * {@link #onLoadInputScene()} the engine scene. The engine starts when the
 * surface is created, pauses and resumes with the activity and stops when it is
 * destroyed, after which {@link #onUnloadResources()} frees what was loaded.
 */
public abstract class BaseActivity extends Activity {
	/**
	 * Set by initEngine to the first GameSurfaceView found in the window; protected so subclasses
	 * can reach it.
	 */
	protected GameSurfaceView renderView;
	private GameDirector engine;
	private EngineOptions options;
	private TextureCache textureManager;
	private SoundManager soundManager;
	private MusicManager musicManager;
	private InputScene inputScene;

	public abstract EngineOptions onLoadEngine();

	public abstract void onLoadResources();

	public abstract InputScene onLoadInputScene();

	protected void initEngine() {
		// Options come first because they decide the fullscreen flag and are passed to the
		// engine's constructor.
		options = onLoadEngine();
		if (options.isFullscreen()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		engine = new GameDirector(this, options);
		textureManager = new TextureCache();
		// A layout with no GameSurfaceView leaves this null, and the next line then throws
		// NullPointerException.
		renderView = findSurfaceView(getWindow().getDecorView());
		// The engine both drives this view and receives its surface events.
		renderView.setDirector(engine);
		renderView.setSurfaceListener(engine);
		// Resources load before the scene is built, so onLoadInputScene can use the texture cache
		// created above.
		onLoadResources();
		inputScene = onLoadInputScene();
		engine.setScene(inputScene);
	}

	/**
	 * Depth-first search in child order: returns the first match, or null when no view in the tree
	 * is a GameSurfaceView.
	 */
	private static GameSurfaceView findSurfaceView(View view) {
		if (view instanceof GameSurfaceView) {
			return (GameSurfaceView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				GameSurfaceView found = findSurfaceView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Sets up the scene's audio base: the sound and music managers, when the
	 * engine options need sound.
	 */
	protected void loadSceneBase() {
		// Reads the options set by initEngine, so call this only after it.
		if (options.needsSound()) {
			soundManager = new SoundManager();
			musicManager = new MusicManager();
		}
	}

	public GameDirector getEngine() {
		return engine;
	}

	public InputScene getInputScene() {
		return inputScene;
	}

	public TextureCache getTextureManager() {
		return textureManager;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public void onPauseGame() {
		engine.setPaused(true);
	}

	public void onResumeGame() {
		engine.setPaused(false);
	}

	/**
	 * Releases the textures, sounds and music; the engine is stopped by then.
	 */
	public void onUnloadResources() {
		// The texture cache always exists after initEngine; the sound and music managers are null
		// unless loadSceneBase ran with sound enabled.
		textureManager.releaseAll();
		if (soundManager != null) {
			soundManager.release();
		}
		if (musicManager != null) {
			musicManager.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseGame();
	}

	@Override
	protected void onDestroy() {
		// The engine stops before anything is released, and super.onDestroy runs last.
		engine.stop();
		onUnloadResources();
		super.onDestroy();
	}
}
