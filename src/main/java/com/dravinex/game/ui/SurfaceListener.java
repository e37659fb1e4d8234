/*
 * Callbacks that GameSurfaceView relays for surface creation and size or format changes.
 */
package com.dravinex.game.ui;

import android.view.SurfaceHolder;

public interface SurfaceListener {
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);
	public void onSurfaceCreated(SurfaceHolder holder);	
}
