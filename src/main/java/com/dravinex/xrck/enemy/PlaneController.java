/*
 * Drives the player plane, whose body is moved by an animation during update in AUTO mode or by
 * dragging in handleTouch. Each update then carries the current part's shadow, both resting wing
 * Carriers and every laser beam along with the body. Entry animations chain through listeners:
 * createFlight hands off to StartSlideListener, and a non-reversed slide from buildSlideAnimation
 * ends in resetFlight. resetFlight switches to MANUAL and opens a flying period. endFlight closes
 * that period on the 99th update or when a touch finds dragging set, then notifies the
 * FlightEndListener. The insurance flag picks, on every update, between resetting and starting the
 * sprite's drift child.
 */
package com.dravinex.xrck.enemy;

import android.content.Context;
import android.view.MotionEvent;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.input.pool.TouchPoint;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.texture.FrameTexture;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.xrck.animation.Animation;
import com.dravinex.xrck.animation.AnimationListener;
import com.dravinex.xrck.animation.TweenAnimation;
import com.dravinex.xrck.attack.BurstAttack;
import com.dravinex.xrck.attack.FlameSprite;
import com.dravinex.xrck.attack.PlaneSprite;
import com.dravinex.xrck.data.Anchor;
import com.dravinex.xrck.data.Attachment;
import com.dravinex.xrck.data.PlaneShape;
import com.dravinex.xrck.config.XmlLoader;

import java.util.ArrayList;

public class PlaneController extends Actor implements Updatable {

    ///////////////////////////////////////////////////////////////////
    //// Game Logic
    ///////////////////////////////////////////////////////////////////

    public Carrier leftWing;
    /**
     * Either wing may be null, and update skips a null wing.
     */
    public Carrier rightWing;
    
    /**
     * Holds PlaneShape objects. slotIndex must always index a valid entry, because update,
     * setStage and getCurrentPart read it without bounds checks.
     */
    public ArrayList parts;
    
    public PlaneSprite sprite;
    public Body body;

    public BurstAttack burst;

    /**
     * Gates the shadow update here, and Prize only steers toward the plane while this is true.
     */
    public boolean alive;

    public boolean touchEnabled = true;

    // Flight Mode
    public FlightMode flightMode = FlightMode.FLIGHT_MODE_INVALID;

    ///////////////////////////////////////////////////////////////////
    //// Variables
    ///////////////////////////////////////////////////////////////////

    public int maxHp;

    public int slotIndex = 0;

    public int hp;
    public int power;
    public int maxArmour;
    public int armour;

    ///////////////////////////////////////////////////////////////////
    //// Flags
    ///////////////////////////////////////////////////////////////////

    private boolean invincible = false;

    // Flying mode
    private boolean flying = false;
    /**
     * Counts updates since resetFlight while flying and is compared with 99 exactly, so it must
     * start at 0.
     */
    private int flightTicks = 0;

    /**
     * startHover and stopHover also write this flag, so the branch in update sees whatever they
     * last set.
     */
    private boolean insuranceAvailable = false;

    ///////////////////////////////////////////////////////////////////
    //// Animation
    ///////////////////////////////////////////////////////////////////

    protected float[] position = new float[2];
    /**
     * Only played in AUTO mode. Each step writes x and y into position, which is then copied into
     * body.
     */
    protected Animation animation;

    ///////////////////////////////////////////////////////////////////
    //// Touch event
    ///////////////////////////////////////////////////////////////////

    private int touchId = -1;

    /**
     * Last position seen for the tracked pointer, and the base for each move delta. touchId -1
     * means no pointer is tracked.
     */
    private float touchX;
    private float touchY;
    private boolean dragging;

    /**
     * Holds LaserBeam objects, updated every frame in reverse order.
     */
    public ArrayList lasers = new ArrayList();

    private FlightEndListener listener;

    /**
     * listener may be null; endFlight checks before calling it.
     */
    public PlaneController(FlightEndListener listener) {

        this.listener = listener;
    }

    /**
     * Leaves the sprite hidden after every call.
     */
    private void spawnFlame(TextureCache textureCache, Context context, float x, float y, FrameTexture tex) {

        // Each flame becomes a child of the plane sprite, with order 1 and layer -1.
        FlameSprite flameSprite = FlameSprite.obtain(textureCache, context,

        x, y, tex, sprite);

        flameSprite.setOrder(1);

        sprite.add(flameSprite);

        flameSprite.setLayer(-1);

        sprite.setVisible(false);
    }

    Animation buildReturnAnimation(AnimationListener listener) {

        float x = body.getX();
        float y = body.getY();

        float toX = x;
        // The return path keeps x and tweens straight to y -50.
        float toY = -50;

        final float speedPerFrame = 18f;
        final float msecPerFrame = 33f;

        float dist = y + 50;

        // Example: from y 500, dist is 550, 550 / 18 ≈ 30.6, then / 33 ≈ 0.93, then × 1000 ≈ 926
        // ms. From y -50 the duration is 0.
        long duration = (long) (dist / speedPerFrame / msecPerFrame * 1000f);

        Animation animation = new TweenAnimation(x, toX, y, toY);
        animation.setListener(listener);
        animation.setDuration(duration);

        return animation;
    }

    final Animation buildSlideAnimation(boolean reversed, AnimationListener nextListener) {

        // A fixed width of 480 gives fromX 240, the same x as createFlight. The slide goes from y
        // 600 to 650 in 350 ms.
        float SCREEN_WIDTH = 480;
        float fromX = SCREEN_WIDTH / 2f;

        float fromY = 600;

        float toX = fromX;
        float toY = fromY + 50;

        Animation animation = new TweenAnimation(fromX, toX, fromY, toY);
        // When reversed, the caller's listener gets the end event and no flight starts. Otherwise
        // nextListener is ignored and StartFlightListener calls resetFlight at the end.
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
     * that, StartReturnListener installs the return animation with the given listener.
     */
    public Animation createReturnFlight(AnimationListener listener) {

        float x = body.getX();
        float y = body.getY();

        float toX = x;
        float toY = y;

        Animation animation = new TweenAnimation(x, toX, y, toY);
        animation.setListener(new StartReturnListener(this, listener));
        animation.setDuration(500);

        return animation;
    }

    /**
     * Tweens from (240, 800) to (240, 600) in 650 ms and passes reversed and nextListener to
     * StartSlideListener, which receives the end event.
     */
    public Animation createFlight(boolean reversed, AnimationListener nextListener) {

        float fromX = 240;
        float fromY = 800;

        float toX = 240;
        float toY = 600;

        Animation animation = new TweenAnimation(fromX, toX, fromY, toY);

        animation.setListener(new StartSlideListener(this, reversed, nextListener));
        animation.setDuration(650);

        return animation;
    }

    ///////////////////////////////////////////////////////////////////

    public PlaneShape getCurrentPart() {

        return (PlaneShape) parts.get(slotIndex);
    }

    @Override
    public void update(float elapsedTime) {

        switch (flightMode) {

            case FLIGHT_MODE_STATIC:
                break;

            case FLIGHT_MODE_AUTO:
                // The animation comes from startFlight and is set to null by clearAnimation and
                // resetFlight. It is driven by System.currentTimeMillis, not by elapsedTime.
                if (animation != null && animation.isActive()) {

                    animation.update(System.currentTimeMillis(), position);

                    body.setPosition(position[0], position[1]);
                }
                break;

            case FLIGHT_MODE_MANUAL:
                break;

            default:
                break;
        }

        if (alive) {

            // update slot position
            PlaneShape frame = (PlaneShape) parts.get(slotIndex);

            // The shadow keeps a fixed offset from the body and copies its rotation, as in
            // Carrier.setPosition.
            Attachment attachment = frame.shadow;

            if (attachment != null) {

                attachment.sprite.setPosition(body.getX() + attachment.offsetX, body.getY() + attachment.offsetY);

                attachment.sprite.setRotation(body.getRotation());
            }
        }

        // endFlight runs at most once per flight, on the 99th update after resetFlight.
        // Ticks stop counting if a drag ended the flight earlier.
        if (flying) {
            flightTicks++;

            if (flightTicks == 99) {

                endFlight();
            }
        }

        // Runs on every update. While insurance is available and not flying, the drift is reset. While it is
        // not, the drift is started if inactive. While it is available and flying, neither call is
        // made.
        if (insuranceAvailable && !flying) {
            startHover();
        } else if (!insuranceAvailable) {
            stopHover();
        }

        if (leftWing != null && !leftWing.isMoving()) {

            // Example: with the plane at (240, 600), the left wing goes to (193, 615) and the
            // right wing to (287, 615).
            float x = body.getX() + getLeftWingOffset();
            float y = body.getY() + 15;

            leftWing.body.setPosition(x, y);
        }

        if (rightWing != null && !rightWing.isMoving()) {

            float x = body.getX() + getRightWingOffset();
            float y = body.getY() + 15;

            rightWing.body.setPosition(x, y);
        }

        // Iterating from the end keeps the loop correct if a beam removes itself from lasers
        // during its update.
        for (int i = lasers.size() - 1; i >= 0; i--) {

            LaserBeam beam = (LaserBeam) lasers.get(i);

            beam.update(elapsedTime);
        }
    }

    /**
     * Detaches the old slot's path sprite before switching, attaches the new one at layer -2, then
     * hides the sprite. Both parts need a non-null path, unlike update, which tolerates null.
     */
    public void setStage(int index) {

        PlaneShape oldFrame = (PlaneShape) parts.get(slotIndex);
        SpriteBase oldShadow = oldFrame.shadow.sprite;

        sprite.remove(oldShadow);

        slotIndex = index;

        PlaneShape newFrame = (PlaneShape) parts.get(slotIndex);
        SpriteBase newShadow = newFrame.shadow.sprite;

        sprite.add(newShadow);

        newShadow.setLayer(-2);

        sprite.setVisible(false);
    }

    public void spawnFlames(TextureCache textureCache, Context context) {

        // size is read once. Each non-null anchor spawns one flame at the body position plus the
        // anchor offset, using anchor.frames as the texture.
        int size = getCurrentPart().anchors.size();
        for (int i = 0; i < size; i++) {

            Anchor anchor = (Anchor) getCurrentPart().anchors.get(i);

            if (anchor != null) {

                float x = body.getX() + anchor.offsetX;
                float y = body.getY() + anchor.offsetY;

                spawnFlame(textureCache, context, x, y, anchor.frames);
            }
        }
    }

    /**
     * Only stores the animation; it plays only while flightMode is FLIGHT_MODE_AUTO.
     */
    public void startFlight(Animation animation) {

        this.animation = animation;
    }

    /**
     * The argument is unboxed for the comparison, so passing null throws NullPointerException.
     */
    public void setInsuranceAvailable(Boolean insuranceAvailable) {

        if (insuranceAvailable != this.insuranceAvailable) {

            this.insuranceAvailable = insuranceAvailable;
        }
    }

    public void setDragging(boolean dragging) {

        this.dragging = dragging;
    }

    /**
     * The first touch claims its pointer id, and touches from any other pointer are consumed with
     * no effect until it is released. Every path returns true. The checks below run in order
     * before the action switch, so in MANUAL mode even the first event of a touch can end a
     * flight.
     */
    public boolean handleTouch(TouchPoint mp, float x, float y, int minX, int minY, int maxX, int maxY) {

        if (touchId == -1) {

            touchId = mp.getPointerId();

            touchX = x;
            touchY = y;

        } else if (touchId != mp.getPointerId()) {

            return true;
        }

        // In MANUAL mode any event from the tracked pointer turns dragging on, including
        // ACTION_UP, which turns it off again just below.
        if (flightMode == FlightMode.FLIGHT_MODE_MANUAL && !dragging) {

            dragging = true;
        }

        // Right after resetFlight (MANUAL and flying), the first tracked touch ends the flight.
        if (dragging && isShielded()) {

            endFlight();
        }

        float dx;
        float dy;
        // pointer action type reported by the touch point
        switch (mp.getType()) {

            case MotionEvent.ACTION_DOWN:

                touchX = x;
                touchY = y;

                break;

            case MotionEvent.ACTION_UP:
                // If not dragging, touchId stays claimed, so other pointers remain ignored.
                if (dragging) {

                    dragging = false;

                    touchX = x;
                    touchY = y;

                    touchId = -1;
                }
                break;

            // Moves by the delta since the last point, clamped so the sprite stays fully inside the
            // bounds. With minX 0, maxX 480 and width 60, x stays within 30..450.
            case MotionEvent.ACTION_MOVE:
                // The delta and the stored point update even when not dragging, so a drag that
                // starts later does not jump by the distance already moved.
                dx = x - touchX;
                dy = y - touchY;

                touchX = x;
                touchY = y;

                if (dragging) {

                    float newX = body.getX() + dx * 1.0f;
                    float newY = body.getY() + dy * 1.0f;

                    float planeMinX = minX + sprite.getWidth() / 2f;
                    float planeMaxX = maxX - sprite.getWidth() / 2f;

                    float planeMinY = minY + sprite.getHeight() / 2f;
                    float planeMaxY = maxY - sprite.getHeight() / 2f;

                    float positionX = XmlLoader.clamp(newX, planeMinX, planeMaxX);
                    float positionY = XmlLoader.clamp(newY, planeMinY, planeMaxY);

                    body.setPosition(positionX, positionY);
                }

                break;

            // Falls through to default, which only breaks.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {

                    dragging = false;

                    touchId = -1;
                }

            default:
                break;
        }

        return true;
    }

    /**
     * Restarts the drift only if it is already active; it never starts it.
     */
    public void startHover() {

        insuranceAvailable = true;

        if (sprite.isDriftActive()) {

            sprite.resetDriftChild();
        }
    }

    public void setInvincible(boolean b) {

        this.invincible = b;
    }

    /**
     * Starts the drift only when inactive, so calling this on every update does not restart it
     * each frame.
     */
    public void stopHover() {

        insuranceAvailable = false;

        if (!sprite.isDriftActive()) {

            sprite.startDriftChild();
        }
    }

    /**
     * Clearing the animation and switching to MANUAL stops update from tweening the body. The
     * composite child reset here is restarted by endFlight.
     */
    public void resetFlight() {

        flying = true;
        flightTicks = 0;

        clearAnimation();

        flightMode = FlightMode.FLIGHT_MODE_MANUAL;

        sprite.resetCompositeChild();
    }

    /**
     * True from resetFlight until endFlight.
     */
    public boolean isShielded() {

        return flying;
    }

    public void endFlight() {
        // The guard limits the listener to one call per resetFlight, even though both the tick
        // count and handleTouch can reach here.
        if (flying) {
            flying = false;

            sprite.startCompositeChild();

            if (listener != null) {

                listener.onFlightEnd();
            }
        }
    }

    public boolean isInvincible() {
        return invincible;
    }

    public float getLeftWingOffset() {

        return -47;
    }

    public float getRightWingOffset() {

        return 47;
    }

    public void clearAnimation() {
        animation = null;
    }

    public Animation getAnimation() {

        return animation;
    }

}
