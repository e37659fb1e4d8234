package com.dravinex.xrck.enemy;

import android.content.Context;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.shape.ShapeTarget;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.input.pool.TouchPoint;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.texture.FrameTexture;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.xrck.animation.Animation2;
import com.dravinex.xrck.animation.AnimationListener;
import com.dravinex.xrck.animation.TweenAnimation;
import com.dravinex.xrck.attack.BurstAttack;
import com.dravinex.xrck.attack.FlameSprite;
import com.dravinex.xrck.attack.WeaponSprite;
import com.dravinex.xrck.data.Anchor;
import com.dravinex.xrck.data.Attachment;
import com.dravinex.xrck.data.Snapshot;
import com.dravinex.xrck.config.XmlLoader;

import java.util.ArrayList;

/**
 * Player-driven plane that tweens through scripted animations, follows touch drags in manual mode,
 * and keeps its two carriers and current slot attachment placed beside it on each update.
 */
public class PlaneController extends Actor implements Updatable {

    ///////////////////////////////////////////////////////////////////
    //// Game Logic
    ///////////////////////////////////////////////////////////////////

    public Carrier leftCarrier;
    public Carrier rightCarrier;
    
    /**
     * Holds Snapshot objects. slotIndex must always index a valid entry, because update,
     * selectSlot and currentFrame read it without bounds checks.
     */
    public ArrayList entries;
    
    public WeaponSprite body;
    public Body transform;

    public BurstAttack stage;

    public boolean targeting;

    // Flight Mode
    public FlightMode flightMode = FlightMode.FLIGHT_MODE_INVALID;

    ///////////////////////////////////////////////////////////////////
    //// Variables
    ///////////////////////////////////////////////////////////////////

    public int level;

    public int slotIndex = 0;

    public int lives;
    public int kills;
    public int wave;
    public int bullets;

    ///////////////////////////////////////////////////////////////////
    //// Flags
    ///////////////////////////////////////////////////////////////////

    private boolean locked = false;

    // Flying mode
    private boolean flying = false;
    /**
     * Counts update calls, not time. The flight ends when it reaches 99.
     */
    private int flightTicks = 0;

    private boolean hovering = false;

    ///////////////////////////////////////////////////////////////////
    //// Animation
    ///////////////////////////////////////////////////////////////////

    protected float[] position = new float[2];
    protected Animation2 animation;

    ///////////////////////////////////////////////////////////////////
    //// Touch event
    ///////////////////////////////////////////////////////////////////

    private int touchId = -1;

    private float touchX;
    private float touchY;
    private boolean dragging;

    /**
     * Holds Tracker objects, updated every frame in reverse order.
     */
    public ArrayList effects = new ArrayList();

    private FlightEndListener listener;

    public PlaneController(FlightEndListener listener) {

        this.listener = listener;
    }

    /**
     * Leaves the body hidden after every call.
     */
    private void spawnProjectile(TextureCache textureCache, Context context, float x, float y, FrameTexture tex) {

        FlameSprite flameSprite = FlameSprite.obtain(textureCache, context,

        x, y, tex, body);

        flameSprite.setOrder(1);

        body.add((ShapeTarget) flameSprite);

        flameSprite.setLayer(-1);

        body.setVisible(false);
    }

    /**
     * Distance is measured down to y = -50 and the duration grows with it. For y = 600: 650 / 18 /
     * 33 * 1000 ≈ 1094 ms.
     */
    Animation2 buildReturnAnimation(AnimationListener listener) {

        float x = transform.getX();
        float y = transform.getY();

        float dx = x;
        float dy = -50;

        final float speedPerFrame = 18f;
        final float msecPerFrame = 33f;

        // Below y = -50 this is negative, and so is the duration.
        float dist = y + 50;

        long duration = (long) (dist / speedPerFrame / msecPerFrame * 1000f);

        Animation2 animation = new TweenAnimation(x, dx, y, dy);
        animation.setListener(listener);
        animation.setDuration(duration);

        return animation;
    }

    /**
     * Fixed 350 ms tween at x = 240 (half of 480) between y = 600 and 650. When not reversed, its
     * end starts manual flight; when reversed, its end goes to nextListener.
     */
    final Animation2 buildSlideAnimation(boolean reversed, AnimationListener nextListener) {

        float SCREEN_WIDTH = 480;
        float dx = SCREEN_WIDTH / 2f;

        float dy = 600;

        float x = dx;
        float y = dy + 50;

        Animation2 animation = new TweenAnimation(dx, x, dy, y);
        if (reversed) {
            animation.setListener(nextListener);
        } else {
            animation.setListener(new StartFlightListener(this));
        }
        animation.setDuration(350);

        return animation;
    }

    /**
     * Start and end are both the current position, so the plane holds still for 500 ms. After
     * that, BuildAnimationListener installs the return animation with the given listener.
     */
    public Animation2 buildZoomAnimation(AnimationListener listener) {

        float x = transform.getX();
        float y = transform.getY();

        float dx = x;
        float dy = y;

        Animation2 animation = new TweenAnimation(x, dx, y, dy);
        animation.setListener(new BuildAnimationListener(this, listener));
        animation.setDuration(500);

        return animation;
    }

    /**
     * Fixed 650 ms tween at x = 240 between y = 800 and 600. Its end installs the slide animation
     * with the same reversed flag and nextListener.
     */
    public Animation2 buildFadeAnimation(boolean reversed, AnimationListener nextListener) {

        float dx = 240;
        float dy = 800;

        float x = 240;
        float y = 600;

        Animation2 animation = new TweenAnimation(dx, x, dy, y);

        animation.setListener(new ReturnAnimationListener(this, reversed, nextListener));
        animation.setDuration(650);

        return animation;
    }

    ///////////////////////////////////////////////////////////////////

    public Snapshot currentFrame() {

        return (Snapshot) entries.get(slotIndex);
    }

    /**
     * The animation advances only in AUTO mode, and it is driven by wall-clock time, not
     * elapsedTime.
     */
    @Override
    public void update(float elapsedTime) {

        switch (flightMode) {

            case FLIGHT_MODE_STATIC:
                break;

            case FLIGHT_MODE_AUTO:
                if (animation != null && animation.isActive()) {

                    animation.update(System.currentTimeMillis(), position);

                    transform.setPosition(position[0], position[1]);
                }
                break;

            case FLIGHT_MODE_MANUAL:
                break;

            default:
                break;
        }

        // Keeps the current slot's attachment on the plane's position and rotation. A null path is
        // skipped here.
        if (targeting) {

            // update slot position
            Snapshot frame = (Snapshot) entries.get(slotIndex);

            Attachment attachment = frame.path;

            if (attachment != null) {

                attachment.sprite.setPosition(transform.getX() + attachment.offsetX, transform.getY() + attachment.offsetY);

                attachment.sprite.setRotation(transform.getRotation());
            }
        }

        // endFlight runs at most once per flight, on the 99th update after beginManualFlight.
        // Ticks stop counting if a drag ended the flight earlier.
        if (flying) {
            flightTicks++;

            if (flightTicks == 99) {

                endFlight();
            }
        }

        // Runs on every update. While hovering and not flying, the drift is reset. While not
        // hovering, the drift is started if inactive. While hovering and flying, neither call is
        // made.
        if (hovering && !flying) {
            startHover();
        } else if (!hovering) {
            stopHover();
        }

        // A moving carrier is left alone so it can move itself. Otherwise it is pinned 47 units to
        // either side of the plane, at y + 15.
        if (leftCarrier != null && !leftCarrier.isMoving()) {

            float x = transform.getX() + getMinOffset();
            float y = transform.getY() + 15;

            leftCarrier.transform.setPosition(x, y);
        }

        if (rightCarrier != null && !rightCarrier.isMoving()) {

            float x = transform.getX() + getMaxOffset();
            float y = transform.getY() + 15;

            rightCarrier.transform.setPosition(x, y);
        }

        // Iterating from the end keeps the loop correct if a tracker removes itself from effects
        // during its update.
        for (int i = effects.size() - 1; i >= 0; i--) {

            Tracker tracker = (Tracker) effects.get(i);

            tracker.update(elapsedTime);
        }
    }

    /**
     * Detaches the old slot's path sprite before switching, attaches the new one at layer -2, then
     * hides the body. Both entries need a non-null path, unlike update, which tolerates null.
     */
    public void selectSlot(int index) {

        Snapshot oldFrame = (Snapshot) entries.get(slotIndex);
        SpriteBase oldPath = oldFrame.path.sprite;

        body.remove(oldPath);

        slotIndex = index;

        Snapshot newFrame = (Snapshot) entries.get(slotIndex);
        SpriteBase newPath = newFrame.path.sprite;

        body.add(newPath);

        newPath.setLayer(-2);

        body.setVisible(false);
    }

    /**
     * Spawns one flame per non-null anchor of the current frame, offset from the plane's position.
     */
    public void spawnParts(TextureCache textureCache, Context context) {

        int size = currentFrame().extras.size();
        for (int i = 0; i < size; i++) {

            Anchor anchor = (Anchor) currentFrame().extras.get(i);

            if (anchor != null) {

                float x = transform.getX() + anchor.offsetX;
                float y = transform.getY() + anchor.offsetY;

                spawnProjectile(textureCache, context, x, y, anchor.point);
            }
        }
    }

    public void setAnimation(Animation2 animation) {

        this.animation = animation;
    }

    /**
     * The argument is unboxed, so null throws NullPointerException.
     */
    public void setHovering(Boolean hovering) {

        if (hovering != this.hovering) {

            this.hovering = hovering;
        }
    }

    public void setDragging(boolean dragging) {

        this.dragging = dragging;
    }

    /**
     * Only the first pointer down is tracked (touchId -1 means none), until a release or cancel
     * ends a drag. Always returns true, so touches from ignored pointers are consumed too.
     */
    public boolean onTouch(TouchPoint mp, float x, float y, int minX, int minY, int maxX, int maxY) {

        if (touchId == -1) {

            touchId = mp.getPointerId();

            touchX = x;
            touchY = y;

        } else if (touchId != mp.getPointerId()) {

            return true;
        }

        // In manual mode any tracked touch begins a drag, and a drag cuts a running flight short.
        if (flightMode == FlightMode.FLIGHT_MODE_MANUAL && !dragging) {

            dragging = true;
        }

        if (dragging && isFlying()) {

            endFlight();
        }

        float dx;
        float dy;
        // 0..3: pointer action type reported by the touch point
        switch (mp.getType()) {

            case 0:

                touchX = x;
                touchY = y;

                break;

            case 1:
                if (dragging) {

                    dragging = false;

                    touchX = x;
                    touchY = y;

                    touchId = -1;
                }
                break;

            // Moves by the delta since the last point, clamped so the body stays fully inside the
            // bounds. With minX 0, maxX 480 and width 60, x stays within 30..450.
            case 2:
                dx = x - touchX;
                dy = y - touchY;

                touchX = x;
                touchY = y;

                if (dragging) {

                    float newX = transform.getX() + dx * 1.0f;
                    float newY = transform.getY() + dy * 1.0f;

                    float planeMinX = minX + body.getWidth() / 2f;
                    float planeMaxX = maxX - body.getWidth() / 2f;

                    float planeMinY = minY + body.getHeight() / 2f;
                    float planeMaxY = maxY - body.getHeight() / 2f;

                    float positionX = XmlLoader.clamp(newX, planeMinX, planeMaxX);
                    float positionY = XmlLoader.clamp(newY, planeMinY, planeMaxY);

                    transform.setPosition(positionX, positionY);
                }

                break;

            // Falls through to default, which only breaks.
            case 3:
                if (dragging) {

                    dragging = false;

                    touchId = -1;
                }

            default:
                break;
        }

        return true;
    }

    public void startHover() {

        hovering = true;

        if (body.isDriftActive()) {

            body.resetDriftChild();
        }
    }

    public void setLocked(boolean b) {

        this.locked = b;
    }

    public void stopHover() {

        hovering = false;

        if (!body.isDriftActive()) {

            body.startDriftChild();
        }
    }

    /**
     * Enters manual mode and restarts the 99-update flight counter. The cleared animation can no
     * longer move the plane.
     */
    public void beginManualFlight() {

        flying = true;
        flightTicks = 0;

        clearAnimation();

        flightMode = FlightMode.FLIGHT_MODE_MANUAL;

        body.resetCompositeChild();
    }

    public boolean isFlying() {

        return flying;
    }

    /**
     * Acts only while flying, so the listener is notified once per flight however many callers end
     * it.
     */
    public void endFlight() {
        if (flying) {
            flying = false;

            body.startCompositeChild();

            if (listener != null) {

                listener.onFlightEnd();
            }
        }
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Carriers sit symmetrically at x offsets -47 and +47.
     */
    public float getMinOffset() {

        return -47;
    }

    public float getMaxOffset() {

        return 47;
    }

    public void clearAnimation() {
        animation = null;
    }

    public Animation2 getAnimation() {

        return animation;
    }

}
