/*
 * Drives one bullet body each frame from a list of timed rules. When homing is on, it also steers
 * the body and spawns trail bullets into sprite. Instances come from a static pool through obtain
 * and go back through release, whose pool hook runs reset; reset recycles the FrameEvent copies
 * that setEvents took. trackTarget and aimAtEnemy change only direction, and the last step of
 * update copies direction into rotation.
 */
package com.dravinex.xrck.enemy;

import android.content.Context;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.node.Node;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.shape.ShapeTarget;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.util.math.AngleUtils;
import com.dravinex.xrck.attack.BulletSprite;
import com.dravinex.xrck.attack.pattern.FrameEvent;

import java.util.ArrayList;

/**
 * Pooled per-frame controller shared through BulletUserDataPool. obtain sets only textureCache and context;
 * body, sprite and target must be set before update. reset does not clear fireMode or enemy.
 */
public class BulletUserData extends Actor implements Updatable {
	// 设置对象池
	private static BulletUserDataPool pool = new BulletUserDataPool(20, 10);

	public String fireMode;
	/**
	 * Holds this object's own FrameEvent copies. It stays null until setEvents receives a
	 * non-empty list, and update and reset both check for null first.
	 */
	public ArrayList events;
	/**
	 * Receives the trail bullets; the sweep in update treats entries tagged kind 1 as this
	 * object's bullets.
	 */
	public ShapeTarget sprite;
	public Body body;

	public float attack;

	public boolean alwaysExist = false;
	/**
	 * Enables the steering, firing and bullet-sweep block of update; when it is false, only the
	 * rules and the rotation step run.
	 */
	public boolean homing = false;
	
	public EnemyUserData enemy;
	public PlaneController target;
	/**
	 * Counts the turns made by trackTarget; at 50, steering stops, and reset sets it back to 0.
	 */
	public int steps = 0;
	
	private TextureCache textureCache;
	private Context context;
	
	/**
	 * Counts homing updates only; in state 7, an even count spawns a bullet, so firing happens on
	 * updates 0, 2, 4 and so on.
	 */
	private int frames = 0;

	/**
	 * Takes an instance from the shared pool and stores the texture cache and context that update
	 * passes to BulletSprite.obtain.
	 */
	public static BulletUserData obtain(TextureCache tex, Context cont) {
		BulletUserData data = (BulletUserData) pool.acquire();
		data.textureCache = tex;
		data.context = cont;

		return data;
	}

	/**
	 * Each rule is recycled before the list is cleared; the list object itself is kept for reuse.
	 */
	public void reset() {
		if (events != null && events.size() > 0) {
			int size = events.size();
			for (int i = 0; i < size; i++) {
				FrameEvent event = (FrameEvent) events.get(i);
				event.recycle();
			}
			events.clear();
		}

		// dead is written directly rather than through setDead, so alwaysExist cannot block the
		// clear.
		attack = 0;
		alwaysExist = false;
		homing = false;
		sprite = null;
		body = null;
		dead = false;
		target = null;
		steps = 0;
		
		frames = 0;
		textureCache = null;
		context = null;
	}

	@Override
	public void update(float deltaTime) {
		if (events != null && events.size() > 0) {
			// Rules run from the last index down, so with two rules on one property in the same
			// frame, the lower index wins: rule 0 sets speed 3 and rule 1 adds 2, giving 3.
			for (int i = events.size() - 1; i >= 0; i--) {
				FrameEvent event = (FrameEvent) events.get(i);

				// Each rule is tested against the body's current lifetime, so its effect applies
				// only on updates where triggerAt returns true.
				if (event.triggerAt(body.getLifeTime())) {
					// changeElement 0 is speed, 1 direction, 2 acceleration, 3 acceleration angle;
					// changeType 0 sets, 1 adds, 2 subtracts changeValue. Other values change
					// nothing.
					switch (event.changeElement) {
					// 属性改变
					case 0:
						switch (event.changeType) {
						// 设置属性
						case 0:
							body.setSpeed(event.changeValue);
							break;
						// 增加属性
						case 1:
							float speed = body.getSpeed() + event.changeValue;
							body.setSpeed(speed);
							break;
						// 减少属性
						case 2:
							// No clamp is applied: speed 2 minus 5 passes -3 to setSpeed.
							speed = body.getSpeed() - event.changeValue;
							body.setSpeed(speed);
							break;
						}
						break;
					case 1:
						// Starts from the current direction, so add and subtract are relative; an
						// unknown changeType still writes the current direction back after
						// normalizing.
						float tempAngle = body.getDirection();
						switch (event.changeType) {
						case 0:
							tempAngle = event.changeValue;
							break;
						case 1:
							tempAngle += event.changeValue;
							break;
						case 2:
							tempAngle -= event.changeValue;
							break;
						}

						tempAngle = AngleUtils.normalizeAngle(tempAngle);

						body.setDirection(tempAngle);
						break;
					case 2:
						float acceleration = body.getAcceleration();
						switch (event.changeType) {
						case 0:
							acceleration = event.changeValue;
							break;
						case 1:
							acceleration += event.changeValue;
							break;
						case 2:
							acceleration -= event.changeValue;
							break;
						}

						// Unlike the two angles, acceleration is written back without normalizing.
						body.setAcceleration(acceleration);
						break;
					case 3:
						float accelerationAngle = body.getAccelerationAngle();
						switch (event.changeType) {
						case 0:
							// The cast drops the fraction of a set value, e.g. 45.7 becomes 45;
							// add and subtract keep fractions.
							accelerationAngle = (int) (event.changeValue);
							break;
						case 1:
							accelerationAngle += event.changeValue;
							break;
						case 2:
							accelerationAngle -= event.changeValue;
							break;
						}

						accelerationAngle = AngleUtils.normalizeAngle(accelerationAngle);

						body.setAccelerationAngle(accelerationAngle);
						break;
					}
				}
			}
		}
		
		if (homing) {
			// State 7 homes on target and fires every other homing frame; states 3 and 5 turn
			// toward enemy and fire every frame.
			if (body.getState() == 7) {
				trackTarget();
				
				// 每两帧发射一发
				if (frames % 2 == 0) {
					// Each trail bullet starts at the body's current position and rotation.
					BulletSprite bullet = BulletSprite.obtain(textureCache, context, body.getX(), body.getY(), body.getRotation());
					// Bullets are tagged kind 1 so the sweep below finds them; the layer is marked
					// unsorted after each add.
					bullet.setZOrder(-1);
					bullet.setKind(1);
					sprite.add(bullet);
					sprite.setSorted(false);
				}
			} else if (body.getState() == 3 || (body.getState() == 5)) {
				// The turn happens before the bullet spawns, and rotation is refreshed only at the
				// end of update, so the new bullet takes the rotation from the previous update.
				aimAtEnemy();
				
				BulletSprite bullet = BulletSprite.obtain(textureCache, context, body.getX(), body.getY(), body.getRotation());
				bullet.setZOrder(-1);
				bullet.setKind(1);
				sprite.add(bullet);
				sprite.setSorted(false);
			}

			// Walks backwards so removeAt does not shift entries not yet visited. Removed bullets
			// are not recycled here.
			for (int i = sprite.size() - 1; i >= 0; i--) {
				Node obj = sprite.get(i);
				// Only kind 1 entries are checked, so other nodes in sprite are never removed
				// here; a bullet leaves once isAnimating returns false.
				if (obj.getKind() == 1) {
					BulletSprite bullet = (BulletSprite) obj;
					if (!bullet.isAnimating()) {
						sprite.removeAt(i);
					}
				}
			}
			
			// frames only advances while homing, so the first homing frame in state 7 fires.
			frames++;
		}
		
		// Rotation follows direction every frame, even when inactive.
		float angle = body.getDirection();
		body.setRotation(angle);
	}

	/**
	 * Each rule gets its own copy from FrameEvent.obtain, so reset can recycle it without touching
	 * the source list. Existing events are kept.
	 */
	public void setEvents(ArrayList sourceEvents) {
		if (sourceEvents != null) {
			int size = sourceEvents.size();
			for (int i = 0; i < size; i++) {
				FrameEvent sourceEvent = (FrameEvent) sourceEvents.get(i);
				FrameEvent event = FrameEvent.obtain(sourceEvent);
				// The list is created inside the loop, so an empty or null source leaves events
				// null.
				if (events == null) {
					events = new ArrayList();
				}
				events.add(event);
			}
		}
	}
	
	/**
	 * With alwaysExist set, a request to die is ignored and dead is forced to false; setDead(false) always
	 * applies.
	 */
	public void setDead(boolean dead) {
		if (dead && alwaysExist) {
			this.dead = false;
		} else {
			this.dead = dead;
		}
	}

	public void release() {
		// After this call, the object belongs to the pool again and may be handed out by another
		// obtain call.
		pool.release(this);
	}
	
	/**
	 * Turns at most 5 degrees per call toward target, for at most 50 calls. Example: direction 10,
	 * target at 350 gives delta 340, so direction becomes 5.
	 */
	public void trackTarget() {
        // A dead target leaves direction unchanged and does not use up one of the 50 steps.
        if (target.alive) {
            if (steps < 50) {
                float deltaX = target.body.getX() - body.getX();
                float deltaY = target.body.getY() - body.getY();
                float radian = (float) Math.atan2(deltaY, deltaX);
                float angle = AngleUtils.toDegrees(radian);
                angle = AngleUtils.normalizeAngle(angle);
                
                // deltaAngle is the turn needed in the increasing direction. With direction 0 and
                // target 3 it is 3, which is within 5, so direction snaps to 3.
                float deltaAngle = AngleUtils.normalizeAngle(angle - body.getDirection());
                float tempAngle = body.getDirection();
                // Above 180 the shorter turn lowers the angle; within 5 degrees either way it
                // snaps onto the target angle.
                if (deltaAngle > 180.0f) {
                    if ((360.0f - deltaAngle) > 5.0f) {
                        tempAngle -= 5.0f;
                    } else {
                        tempAngle = angle;
                    }
                } else {
                    if (deltaAngle > 5.0f) {
                        tempAngle += 5.0f;
                    } else {
                        tempAngle = angle;
                    }
                }

                body.setDirection(tempAngle);
                steps++;
            }
        }
	}
	
	/**
	 * Same turn rule as trackTarget but 20 degrees per call and no step limit; does nothing when
	 * enemy is null or dead.
	 */
	public void aimAtEnemy() {
        // With the enemy at 200 and direction 300, deltaAngle is 260, which is above 180 with 100
        // left to turn, more than 20, so direction drops to 280.
        if (enemy != null && !enemy.dead) {
            float deltaX = enemy.body.getX() - body.getX();
            float deltaY = enemy.body.getY() - body.getY();
            float radian = (float) Math.atan2(deltaY, deltaX);
            float angle = AngleUtils.toDegrees(radian);
            angle = AngleUtils.normalizeAngle(angle);
            
            float deltaAngle = AngleUtils.normalizeAngle(angle - body.getDirection());
            float tempAngle = body.getDirection();
            if (deltaAngle > 180.0f) {
                if ((360.0f - deltaAngle) > 20.0f) {
                    tempAngle -= 20.0f;
                } else {
                    tempAngle = angle;
                }
            } else {
                if (deltaAngle > 20.0f) {
                    tempAngle += 20.0f;
                } else {
                    tempAngle = angle;
                }
            }

            body.setDirection(tempAngle);
        }
    }
}
