/*
 * Runs the game on one update thread, which starts when the surface is created. Touches arrive
 * through onTouch(View, MotionEvent) and are queued in a MultiTouchHandler. They come back through
 * onTouch(TouchPoint), either on the update thread or at once, as TouchOptions decides. The scene,
 * holder and flags are volatile because the UI thread writes them while the update thread reads
 * them. The handler lists are guarded by their own locks and copied before each pass, so a handler
 * may register or unregister others while it runs.
 */
package com.dravinex.game.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.dravinex.game.engine.core.DrawHandler;
import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.engine.setup.EngineOptions;
import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.graphics.render.scene.SceneNode;
import com.dravinex.game.input.InputScene;
import com.dravinex.game.input.handler.InputHandler;
import com.dravinex.game.input.handler.MultiTouchHandler;
import com.dravinex.game.input.handler.TouchListener;
import com.dravinex.game.input.pool.TouchPoint;
import com.dravinex.game.ui.SurfaceListener;

import java.util.ArrayList;

/**
 * The engine: runs the game on its own update thread at 33 frames per second,
 * from the creation of the surface until {@link #stop()}. Each frame it
 * delivers the queued touches (camera HUD first, then the scene), updates the
 * registered update handlers, the scene and the HUD, then draws the scene, the
 * draw handlers and the HUD into the camera-sized frame and that frame, scaled,
 * onto the surface.
 */
public class GameDirector implements View.OnTouchListener, TouchListener, SurfaceListener, Runnable {
	/**
	 * Game code counts frames at 33 per second.
	 */
	private static final long FRAME_NANOS = 1000000000L / 33;

	/**
	 * Every update gets this fixed step, whatever time actually passed, so a slow frame slows the
	 * game rather than making it jump.
	 */
	private static final float FRAME_SECONDS = 1f / 33f;

	private final Context context;
	private final EngineOptions options;
	private final Camera camera;
	private final InputHandler input = new MultiTouchHandler();
	private final ArrayList updateHandlers = new ArrayList();
	private final ArrayList drawHandlers = new ArrayList();
	private final Bitmap frame;
	private final Canvas frameCanvas;
	private final Rect surfaceRect;
	private final Paint filter = new Paint(Paint.FILTER_BITMAP_FLAG);
	private volatile InputScene scene;
	private volatile SurfaceHolder holder;
	private volatile boolean running;
	private volatile boolean paused;
	/**
	 * Guarded by this object's lock, which start and stop share.
	 */
	private Thread thread;

	public GameDirector(Context context, EngineOptions options) {
		this.context = context;
		this.options = options;
		this.camera = options.getCamera();
		// The camera size is truncated to whole pixels: a camera 480.9 wide gives a 480-pixel
		// frame. createBitmap rejects a width or height of zero.
		frame = Bitmap.createBitmap((int) camera.getWidth(), (int) camera.getHeight(), Bitmap.Config.RGB_565);
		frameCanvas = new Canvas(frame);
		// Until setSurfaceSize is called, the surface rectangle equals the frame, so touches map
		// one to one and the frame is copied unscaled.
		surfaceRect = new Rect(0, 0, frame.getWidth(), frame.getHeight());
		// The handler calls back onTouch(TouchPoint) for each queued touch.
		input.setListener(this);
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ LOOP
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	/**
	 * Starts the update thread, unless it runs.
	 */
	public synchronized void start() {
		// A second start while the loop runs is ignored; after stop() a new thread is made.
		if (!running) {
			running = true;
			thread = new Thread(this, "update");
			thread.start();
		}
	}

	/**
	 * Ends the update thread after its current frame. Unless called on that
	 * thread, it waits for the frame, at most a second: the frame may be waiting
	 * for a lock the caller holds.
	 */
	public void stop() {
		Thread t;
		synchronized (this) {
			// Clearing the flag ends the loop at its next check, so a thread asleep between frames
			// finishes its sleep first.
			running = false;
			t = thread;
		}
		// If the update thread joined itself it would wait for its own end, so a stop called from
		// game code just returns.
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join(1000L);
			} catch (InterruptedException e) {
				// Restores the interrupt status so the caller can still see it.
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * While paused, frames are drawn but nothing is updated and touches wait.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public void run() {
		// next is the planned start of the following frame. It advances by a fixed step, so time
		// spent sleeping does not add drift.
		long next = System.nanoTime();
		while (running) {
			if (!paused) {
				update(FRAME_SECONDS);
			}
			draw(frameCanvas);
			post();
			next += FRAME_NANOS;
			long wait = next - System.nanoTime();
			if (wait > 0) {
				try {
					// FRAME_NANOS is 30,303,030. A frame that took 10 ms leaves 20,303,030 ns,
					// which is slept as 20 ms plus 303,030 ns.
					Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
				} catch (InterruptedException e) {
					// An interrupt during the sleep ends the loop at once.
					return;
				}
			} else {
				// A late frame resets the schedule to now instead of running the missed frames
				// back to back.
				next = System.nanoTime();
			}
		}
	}

	private void update(float dt) {
		// Queued touches are delivered before any handler or scene update, so this frame's updates
		// already see them.
		if (options.getTouchOptions().isRunOnUpdateThread()) {
			input.update(dt);
		}
		Object[] handlers;
		synchronized (updateHandlers) {
			// Copied under the lock and run outside it, so handlers can change the list without a
			// ConcurrentModificationException.
			handlers = updateHandlers.toArray();
		}
		for (int i = 0; i < handlers.length; i++) {
			((Updatable) handlers[i]).update(dt);
		}
		// Read once into a local so that one pass uses one scene even if setScene runs meanwhile.
		InputScene s = scene;
		if (s != null) {
			s.updateTree(dt);
		}
		// The HUD updates after the scene.
		SceneNode hud = camera.getHud();
		if (hud != null) {
			hud.updateTree(dt);
		}
	}

	/**
	 * Draws one frame in camera coordinates on black, as the scene may leave
	 * its background unrendered: the scene, moved by its own position, then
	 * the draw handlers and the HUD.
	 */
	public void draw(Canvas c) {
		c.drawColor(Color.BLACK);
		c.save();
		// The outer restore at the end undoes this offset, so draw handlers and the HUD use the
		// same camera-shifted space as the scene.
		c.translate(-camera.getX(), -camera.getY());
		InputScene s = scene;
		if (s != null) {
			c.save();
			// The scene's own position shifts only its tree. With the camera at x 100 and the
			// scene at x 20, a node at x 50 lands at -30.
			c.translate(s.getX(), s.getY());
			s.drawTree(c, camera);
			c.restore();
		}
		Object[] handlers;
		synchronized (drawHandlers) {
			handlers = drawHandlers.toArray();
		}
		for (int i = 0; i < handlers.length; i++) {
			((DrawHandler) handlers[i]).draw(c, camera);
		}
		// Drawn last, so the HUD appears over the scene and the handler output.
		SceneNode hud = camera.getHud();
		if (hud != null) {
			hud.drawTree(c, camera);
		}
		c.restore();
	}

	/**
	 * Copies the frame onto the surface, scaled to its size.
	 */
	private void post() {
		SurfaceHolder h = holder;
		// With no holder, or when lockCanvas returns null, the copy is skipped, but the frame was
		// still drawn.
		Canvas sc = h == null ? null : h.lockCanvas();
		if (sc != null) {
			try {
				// A null source rectangle takes the whole bitmap. The filtering paint smooths the
				// scaling into the surface rectangle.
				sc.drawBitmap(frame, null, surfaceRect, filter);
			} finally {
				// Unlocked in finally, so a failed draw never leaves the surface locked.
				h.unlockCanvasAndPost(sc);
			}
		}
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ SURFACE AND INPUT
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public void setSurfaceSize(int width, int height) {
		// This rectangle is both the copy target and the divisor that scales touches, so it must
		// match the real surface.
		surfaceRect.set(0, 0, width, height);
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		// Starting here means the loop never runs before a holder exists.
		start();
	}

	/**
	 * Size changes are not taken from here; setSurfaceSize has to be called separately.
	 */
	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Queues the event; it reaches the scene on the update thread, or at once
	 * when the options say touches do not run on the update thread.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		input.handleEvent(event);
		if (!options.getTouchOptions().isRunOnUpdateThread()) {
			// A zero step is used because no frame is running; in this mode the loop never calls
			// input.update.
			input.update(0f);
		}
		// Returning true always consumes the event, so the view keeps sending the rest of the
		// gesture.
		return true;
	}

	/**
	 * Moves the touch from surface to camera coordinates and offers it to the
	 * HUD, then to the scene.
	 */
	@Override
	public boolean onTouch(TouchPoint touch) {
		// The touch is changed in place. A 480x800 camera on a 960x1600 surface maps a touch at
		// (300, 400) to (150, 200), plus the camera offset.
		touch.move(camera.getX() + touch.getX() * camera.getWidth() / surfaceRect.width(),
				camera.getY() + touch.getY() * camera.getHeight() / surfaceRect.height());
		SceneNode hud = camera.getHud();
		// A HUD that handles the touch keeps it from the scene.
		if (hud != null && hud.onTouch(touch)) {
			return true;
		}
		InputScene s = scene;
		return s != null && s.onTouch(touch);
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// ++ GAME ACCESS
	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	public InputScene getScene() {
		return scene;
	}

	public void setScene(InputScene scene) {
		// Takes effect on the next update or draw; the previous scene is left as it is.
		this.scene = scene;
	}

	public Camera getCamera() {
		return camera;
	}

	public void registerUpdateHandler(Updatable handler) {
		synchronized (updateHandlers) {
			updateHandlers.add(handler);
		}
	}

	public void unregisterUpdateHandler(Updatable handler) {
		synchronized (updateHandlers) {
			// Removal uses equals, so removing a handler that was never registered changes
			// nothing.
			updateHandlers.remove(handler);
		}
	}

	public void registerDrawHandler(DrawHandler handler) {
		synchronized (drawHandlers) {
			drawHandlers.add(handler);
		}
	}

	public void vibrate(long milliseconds) {
		// Looked up on each call, and nothing happens when the service is missing.
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(milliseconds);
		}
	}
}
