/*
 * A SurfaceView that registers itself as its own holder callback, asks for a hardware RGB_565
 * surface, keeps the screen on and sends touch events to a GameDirector. When the surface size
 * changes it first pushes the new size to the director, then notifies an optional SurfaceListener.
 * Surface creation is only forwarded, and destruction is only logged. setDirector must run before
 * the first size change, since surfaceChanged calls the director without a null check.
 */
package com.dravinex.game.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravinex.game.core.GameDirector;
import com.dravinex.game.util.log.Logger;

public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
  private SurfaceHolder holder;
  private GameDirector director;
  private SurfaceListener surfaceListener;

  public GameSurfaceView(Context context) {
    super(context);
    initSurface(context);
  }

  public GameSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initSurface(context);
  }

  private void initSurface(Context context) {
    holder = getHolder();

    holder.addCallback( this );
    holder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
    holder.setFormat( PixelFormat.RGB_565 );

    setKeepScreenOn(true);
    setFocusable(true);
  }

  public void setDirector(GameDirector director) {
    this.director = director;

    // The director doubles as the touch listener, so GameDirector must implement
    // View.OnTouchListener.
    setOnTouchListener(director);
  }

  public void setSurfaceListener(SurfaceListener l) {
    this.surfaceListener = l;
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // The size goes to the director before the listener hears of it, so listener code already sees
    // the updated size in the director.
    director.setSurfaceSize(width, height);

    if (surfaceListener != null) {
      surfaceListener.onSurfaceChanged(holder, format, width, height);
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (surfaceListener != null) {
      surfaceListener.onSurfaceCreated(holder);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Logs which thread delivered the destruction callback; the SurfaceListener is not told.
    Logger.log(this.getClass().getSimpleName() + ".surfaceDestroyed" +
        " @(Thread: '" + Thread.currentThread().getName() + "')");
  }
}
