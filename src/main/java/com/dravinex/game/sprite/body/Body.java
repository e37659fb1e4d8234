/*
 * Moves one object with a polar velocity. Each update adds the acceleration vector to the current
 * velocity, takes the new speed and direction from the sum, then steps the position. Rotation is
 * kept apart and motion never changes it, so a sprite can face one way while moving another.
 * Collision parts are rectangles relative to the position, scaled by the body's scale. reset()
 * restores every field so the body can be reused.
 */
package com.dravinex.game.sprite.body;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;

import java.util.ArrayList;

/**
 * A physics body: a position moved each frame by its speed along its
 * direction, the speed and direction changed by the acceleration along the
 * acceleration angle, plus a rotation for the bound sprite, a type, user data
 * and the rectangular parts collisions test. Angles are degrees, 90 is down and
 * 270 is up.
 */
public class Body {
	/**
	 * The paint and rectangle are static and shared by every body, so draw() allocates nothing.
	 */
	private static final Paint outline = new Paint();

	static {
		outline.setStyle(Paint.Style.STROKE);
		outline.setColor(Color.GREEN);
	}

	private static final RectF scratch = new RectF();

	private final ArrayList parts = new ArrayList();
	private float x;
	private float y;
	private float rotation;
	private float direction;
	private float speed;
	private float acceleration;
	private float accelerationAngle;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private int lifeTime;
	private int type;
	private int liveFrame;
	private Object userData;

	public void reset() {
		parts.clear();
		x = y = rotation = direction = speed = acceleration = accelerationAngle = 0f;
		scaleX = scaleY = 1f;
		lifeTime = type = liveFrame = 0;
		userData = null;
	}

	/**
	 * One frame of motion; lifeTime counts the frames.
	 */
	public void update(float dt) {
		// Counts calls, not seconds; motion is per call too, so speed is in units per frame.
		lifeTime++;
		if (acceleration != 0f) {
			double d = Math.toRadians(direction);
			double a = Math.toRadians(accelerationAngle);
			// At speed 3 and direction 0 (right), with acceleration 4 at 90 (down), vx is 3 and vy
			// is 4.
			double vx = speed * Math.cos(d) + acceleration * Math.cos(a);
			double vy = speed * Math.sin(d) + acceleration * Math.sin(a);
			// hypot is never negative, so slowing past zero turns the body around. Speed 2 at 0
			// with acceleration 3 at 180 gives speed 1 at direction 180.
			speed = (float) Math.hypot(vx, vy);
			// Adding 360 before the remainder keeps the result in [0, 360), so atan2's -90 for
			// straight up is stored as 270.
			direction = (float) ((Math.toDegrees(Math.atan2(vy, vx)) + 360.0) % 360.0);
		}
		// Without acceleration, speed and direction are used as set.
		double d = Math.toRadians(direction);
		x += speed * (float) Math.cos(d);
		y += speed * (float) Math.sin(d);
	}

	/**
	 * Outlines the parts, for debugging.
	 */
	public void draw(Canvas canvas, Camera camera) {
		for (int i = parts.size() - 1; i >= 0; i--) {
			scratch.set(getPart(i).bounds);
			// Parts are relative to the body, so offsetting by its position gives screen
			// rectangles; rotation is not applied.
			scratch.offset(x, y);
			canvas.drawRect(scratch, outline);
		}
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * @return The offset sideways, the x position.
	 */
	public float getOffset() {
		return x;
	}

	/**
	 * The orientation handed to the bound sprite; 270 is unrotated.
	 */
	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getAngle() {
		return rotation;
	}

	public void setAngle(float angle) {
		setRotation(angle);
	}

	/**
	 * The direction of motion.
	 */
	public float getDirection() {
		return direction;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}

	public void setHeading(float direction) {
		setDirection(direction);
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setVelocity(float speed, float direction) {
		this.speed = speed;
		this.direction = direction;
	}

	public float getAcceleration() {
		return acceleration;
	}

	public void setAcceleration(float acceleration) {
		// Keeps the current acceleration angle, which starts at 0 (rightwards).
		this.acceleration = acceleration;
	}

	public void setAcceleration(float acceleration, float angle) {
		this.acceleration = acceleration;
		this.accelerationAngle = angle;
	}

	public float getAccelerationAngle() {
		return accelerationAngle;
	}

	public void setAccelerationAngle(float angle) {
		this.accelerationAngle = angle;
	}

	/**
	 * @return Frames since the body left the pool.
	 */
	public int getLifeTime() {
		return lifeTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTag(int type) {
		setType(type);
	}

	public void setCategory(int type) {
		setType(type);
	}

	public void setLayer(int type) {
		setType(type);
	}

	public int getTag() {
		return type;
	}

	public int getState() {
		// The same value that getType and getTag return.
		return type;
	}

	public void setLiveFrame(int liveFrame) {
		this.liveFrame = liveFrame;
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public void setTracker(Object tracker) {
		setUserData(tracker);
	}

	/**
	 * Scales the parts' bounds, those added later too.
	 */
	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		for (int i = parts.size() - 1; i >= 0; i--) {
			// Bounds are recomputed from each base area, so calls replace rather than compound:
			// scale 2 then 3 leaves bounds three times the base.
			getPart(i).scale(scaleX, scaleY);
		}
	}

	public void addShape(DefenseArea part) {
		// Scaled on entry with the current scale, so later parts match earlier ones. The part is
		// held, not copied.
		part.scale(scaleX, scaleY);
		parts.add(part);
	}

	public void setShape(DefenseArea part) {
		addShape(part);
	}

	public void setArea(DefenseArea part) {
		addShape(part);
	}

	public DefenseArea getPart(int i) {
		// i must lie from 0 to getPartCount() - 1.
		return (DefenseArea) parts.get(i);
	}

	public DefenseArea getShape(int i) {
		return getPart(i);
	}

	public int getPartCount() {
		return parts.size();
	}
}
