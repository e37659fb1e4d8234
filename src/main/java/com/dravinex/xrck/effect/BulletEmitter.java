/*
 * Spawns bullets from settings in a BulletMaker. An emitter is taken from a shared pool and filled
 * by init. Each frame the Emitter base step calls onTick, which applies timed FrameEvent changes
 * to period, angle and spread. fire then creates bullets. Each bullet is a ShotSprite attached to
 * the input scene and a Body in the SpriteManager; the two are joined by a BodyBinding and share
 * one BulletUserData. fireMode "0" fires single or spread shots, "1" aims at the parent body and
 * "2" makes homing shots. Textures are cached in a static map shared by all emitters.
 */
package com.dravinex.xrck.effect;

import android.content.Context;
import android.util.Log;

import com.dravinex.game.input.InputScene;
import com.dravinex.game.sprite.BodyBinding;
import com.dravinex.game.sprite.SpriteManager;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.texture.Texture;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;
import com.dravinex.game.util.math.AngleUtils;
import com.dravinex.xrck.attack.ShotSprite;
import com.dravinex.xrck.enemy.BulletUserData;
import com.dravinex.xrck.enemy.EnemyUserData;
import com.dravinex.xrck.enemy.PlaneController;
import com.dravinex.xrck.attack.pattern.FrameEvent;
import com.dravinex.xrck.pool.ShapePool;
import com.dravinex.xrck.config.BulletMaker;
import com.dravinex.xrck.config.XmlLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class BulletEmitter extends Emitter {
	/**
	 * Shared pool of reusable emitters, built with initial size 10 and growth 10. EmitterPool
	 * creates new BulletEmitter instances, and its reset hook calls reset() on each one.
	 */
	private static final EmitterPool pool = new EmitterPool(10, 10);
	/**
	 * Static cache from image name to loaded Texture, used by every emitter; entries stay until
	 * clearCache.
	 */
	private static HashMap spriteCache = new HashMap();

	/**
	 * Shots allowed per period. isReady clears firing once the offset within the period, divided
	 * by shotInterval, reaches this value.
	 */
	public int maxCount;
	public int shotInterval;
	/**
	 * Chooses the fire branch: "0", "1" or "2"; any other value only logs. It must be non-null
	 * before fire runs, because equals is called on it, and reset sets it to null.
	 */
	public String fireMode;
	/**
	 * Emitter-level FrameEvents applied by onTick. addEvent creates the list on first use.
	 */
	public ArrayList events;
	public String spriteName;
	/**
	 * Lifetime in frames given to each bullet Body through setLiveFrame.
	 */
	public int bulletLiveFrame;
	/**
	 * speed, acceleration and accelerationAngle are passed unchanged to every Body; fire chooses
	 * only the velocity angle.
	 */
	public float speed;
	public float acceleration;
	public float accelerationAngle;
	/**
	 * Copied into each BulletUserData. applyConfig does not touch it, and reset sets it to 0.
	 */
	public float attack;
	
	public boolean alwaysExist;
	/**
	 * FrameEvents attached only to mode "0" bullets. reset empties the list but keeps the object.
	 */
	public ArrayList bulletEvents;

	/**
	 * Returns the cached texture for imageName, or loads and caches it on a miss. On IOException
	 * the stack trace is printed, nothing is cached and null is returned, so the next call tries
	 * to load it again.
	 */
	private static Texture loadSprite(Context context, TextureCache texCache,
			String imageName) {
		Texture image = (Texture) spriteCache.get(imageName);
		if (image == null) {
			try {
				image = TextureLoader.loadTexture(texCache, context, imageName);
				spriteCache.put(imageName, image);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return image;
	}

	/**
	 * Scans every body from the last index down. It keeps bodies of type 6 whose EnemyUserData is
	 * not dead and whose position lies strictly inside 0..480 by 0..800. It returns the one at the
	 * smallest straight-line distance from (playerX, playerY), or null if none match. The cast
	 * happens only after the type check passes, through short-circuit evaluation. On a tie the
	 * body met first wins, which is the one with the higher index.
	 */
	private Body findNearestEnemy(SpriteManager world, float playerX, float playerY) {
		Body nearestEnemy = null;
		float nearestDistance = Float.MAX_VALUE;
		for (int i = world.getBodyCount() - 1; i >= 0; i--) {
			Body body = world.getBody(i);
			if (body.getType() == 6 && !((EnemyUserData) body.getUserData()).dead 
					&& body.getX() > 0 && body.getX() < 480 
					&& body.getY() > 0 && body.getY() < 800) {
				float enemyX = body.getX();
				float enemyY = body.getY();
				float dx = playerX - enemyX;
				float dy = playerY - enemyY;
				float dis = (float) Math.sqrt(Math.pow(dx, 2)
						+ Math.pow(dy, 2));
				if (dis < nearestDistance) {
					nearestEnemy = body;
					nearestDistance = dis;
				}
			}
		}
		return nearestEnemy;
	}

	/**
	 * No-argument constructor used by EmitterPool; init fills in the fields.
	 */
	public BulletEmitter() {

	}
	
	/**
	 * Hands the emitter back to the shared pool; do not keep using the reference afterwards.
	 */
	public static void recycle(BulletEmitter emitter) {
		pool.recycle(emitter);
	}
	
	/**
	 * Takes an emitter from the shared pool; call init on it before stepping or firing.
	 */
	public static BulletEmitter obtain() {
		return (BulletEmitter)pool.obtain();
	}
	
	/**
	 * Empties the texture cache, so the next loadSprite call for any name loads the texture again.
	 */
	public static void clearCache() {
		spriteCache.clear();
	}
	
	/**
	 * Spawns bullets at (posX, posY). In mode "1" only tag 7 spawns. In mode "2" tags 5 and 7
	 * spawn. In both modes tag 3 logs an error and other tags do nothing; in mode "1" tag 5 also
	 * only logs. Mode "0" spawns for any tag and only stamps the tag on each body.
	 */
	public void fire(Context context, SpriteManager world, InputScene inputScene,
			TextureCache texCache, Body parent, int tag) {
		if (fireMode.equals("1")) {
			switch (tag) {
				case 3:
				case 5:
					Log.e("Emitter", "Player fire directinal bullet, tag:" + tag);
					break;
				case 7:
					float angle;
					PlaneController controller = 
						(PlaneController) parent.getUserData();
					if (controller.alive) {
						// Vector from the emitter to the parent body, so the shot heads toward the
						// parent.
						float dx = parent.getX() - posX;
						float dy = parent.getY() - posY;

						// atan gives only -90..90 degrees and loses the quadrant. The loop moves
						// the value into 0..360, and the sign checks below correct the half-plane.
						// Example: dx = -10, dy = -10 gives atan(1) = 45, and the third-quadrant
						// step adds 180 to give 225. Example: dx = -10, dy = 10 gives -45, which
						// becomes 315, and minus 180 gives 135. When dx is 0, the float division
						// gives ±Infinity, so the angle is 90 or 270.
						angle = AngleUtils.toDegrees((float)
								Math.atan(dy/dx));
						while (angle < 0) {
							angle += 360;
						}
						
						if (dx < 0 && dy < 0) {	// third quadrant
							angle += 180;
						} else if (dx < 0 && dy > 0) {	// second quadrant
							angle -= 180;
						}
					} else {
						// When the parent controller is not alive, the shot goes at the fixed
						// angle 90.
						angle = 90;
					}
					Texture image = loadSprite(context, texCache,
							spriteName);
					ShotSprite shot = ShotSprite.obtain(posX,
							posY, image);
					shot.setLayer(7);
					shot.setAngle(angle);
					inputScene.attachChild(shot);
					Body body = world.createBody();
					body.setLiveFrame(bulletLiveFrame);

					body.setPosition(posX, posY);
					body.setVelocity(speed, angle);
					body.setAcceleration(acceleration, accelerationAngle);

					body.setRotation(body.getRotation());
					body.setTag(tag);

					// One BulletUserData object is attached to both the body and the sprite.
					BulletUserData data = BulletUserData.obtain(texCache, context);
					data.attack = attack;
					data.alwaysExist = alwaysExist;
					data.fireMode = fireMode;
					data.sprite = shot;
					data.body = body;	
					body.setUserData(data);
					shot.setUserData(data);

					// The collision box runs from minus half to plus half of the texture's width
					// and height, centred on the body position.
					body.setShape(ShapePool.obtain(-image
							.getWidth() / 2, -image
							.getHeight() / 2, image
							.getWidth() / 2, image
							.getHeight() / 2));
					// Pairs the sprite with its body and registers the pair with the world; the
					// same steps close every spawning branch.
					BodyBinding binding = new BodyBinding(shot, body);
					world.addBinding(binding);
					break;
				default:
					break;
			}
			
			
		} else if (fireMode.equals("2")) { // track target
			switch (tag) {
				case 3:
					Log.e("Emitter", "fire: player fire track bullet, tag:" + tag);
					break;
				case 5:
					// The target is the nearest enemy to the emitter, chosen once at fire time. If
					// there is none, data.enemy stays null.
					Body enemy = findNearestEnemy(world, posX, posY);
					Texture image = loadSprite(context, texCache,
							spriteName);
					ShotSprite shot = ShotSprite.obtain(posX,
							posY, image);
					shot.setLayer(7);
					inputScene.attachChild(shot);
					Body body = world.createBody();
					body.setLiveFrame(bulletLiveFrame);
					// The shot starts at the fixed angle 270, not aimed at the chosen enemy.
					body.setVelocity(speed, 270);

					
					
					body.setAcceleration(acceleration, accelerationAngle);

					body.setPosition(posX, posY);
					body.setRotation(body.getRotation());
					body.setTag(tag);

					BulletUserData data = BulletUserData.obtain(texCache, context);
					data.attack = attack;
					data.alwaysExist = alwaysExist;
					data.fireMode = fireMode;
					data.homing = true;
					data.sprite = shot;
					data.body = body;
					if (enemy == null) {
						data.enemy = null;
					} else {
						data.enemy = (EnemyUserData) enemy.getUserData();
					}
					body.setUserData(data);
					shot.setUserData(data);

					body.setShape(ShapePool.obtain(-image
							.getWidth() / 2, -image
							.getHeight() / 2, image
							.getWidth() / 2, image
							.getHeight() / 2));
					BodyBinding binding = new BodyBinding(shot, body);
					world.addBinding(binding);
					break;
				case 7:
					// The parent's user data is cast to PlaneController and stored as
					// data2.target; this shot starts at the fixed angle 90.
					PlaneController planeController = (PlaneController) parent
							.getUserData();
					Texture image2 = loadSprite(context, texCache,
							spriteName);
					ShotSprite shot2 = ShotSprite.obtain(posX,
							posY, image2);
					shot2.setLayer(7);
					inputScene.attachChild(shot2);

					Body body2 = world.createBody();
					body2.setLiveFrame(bulletLiveFrame);
					body2.setVelocity(speed, 90);
					
					body2.setAcceleration(acceleration, accelerationAngle);

					body2.setPosition(posX, posY);
					body2.setRotation(body2.getRotation());
					body2.setTag(tag);

					BulletUserData data2 = BulletUserData
							.obtain(texCache, context);
					data2.attack = attack;
					data2.alwaysExist = alwaysExist;
					data2.fireMode = fireMode;
					
					data2.homing = true;
					data2.sprite = shot2;
					data2.body = body2;
					data2.target = planeController;
					body2.setUserData(data2);
					shot2.setUserData(data2);

					body2.setShape(ShapePool.obtain(-image2
							.getWidth() / 2, -image2
							.getHeight() / 2, image2
							.getWidth() / 2, image2
							.getHeight() / 2));

					BodyBinding binding2 = new BodyBinding(shot2,
							body2);
					world.addBinding(binding2);
					break;
				default:
					break;
			}
			
			
		} else if (fireMode.equals("0")) { // 'normal' bullet
			if (count == 1) { // directional shot
				Texture sprite = loadSprite(context, texCache,
						spriteName);
				ShotSprite shot = ShotSprite.obtain(posX, posY,
						sprite);
				shot.setLayer(7);
				inputScene.attachChild(shot);
				Body body = world.createBody();
				body.setLiveFrame(bulletLiveFrame);

				// Uses the emitter's current angle, which onTick may have changed on earlier
				// frames.
				body.setVelocity(speed, angle);



				body.setAcceleration(acceleration, accelerationAngle);

				body.setPosition(posX, posY);
				body.setRotation(body.getRotation());
				body.setTag(tag);

				BulletUserData data = BulletUserData.obtain(texCache, context);
				data.attack = attack;
				data.alwaysExist = alwaysExist;
				data.fireMode = fireMode;
				data.sprite = shot;
				data.body = body;
				// Only mode "0" shots get bulletEvents. The list is null until init sees an
				// attachment.
				data.setEvents(bulletEvents);
				body.setUserData(data);
				shot.setUserData(data);

				body.setShape(ShapePool.obtain(-sprite.getWidth() / 2,
						-sprite.getHeight() / 2,
						sprite.getWidth() / 2, sprite.getHeight() / 2));
				BodyBinding binding = new BodyBinding(shot, body);
				world.addBinding(binding);
			} else {
				// spread the bullets evenly across the spread angle
				float increment = spread / count;
				float biasedAngle = angle - spread / 2;
				float initGap = increment / 2;
				biasedAngle += initGap;
				float actualAngle;

				// Each bullet sits at the centre of an equal slice of the spread. Example: count
				// 3, spread 60 and angle 90 give an increment of 20 and a start of 90 - 30 + 10 =
				// 70, so the bullets fly at 70, 90 and 110. With count 0 or less the loop never
				// runs and no bullet is spawned.
				for (int i = 0; i < count; i++) {
					actualAngle = biasedAngle + i * increment;
					
					// Called once per bullet; every call after the first hits the static cache.
					Texture sprite = loadSprite(context, texCache,
							spriteName);
					ShotSprite shot = ShotSprite.obtain(posX, posY,
							sprite);
					shot.setLayer(7);
					inputScene.attachChild(shot);
					Body body = world.createBody();
					body.setLiveFrame(bulletLiveFrame);
					

					body.setVelocity(speed, actualAngle);
					body.setAcceleration(acceleration, accelerationAngle);

					body.setPosition(posX, posY);
					body.setRotation(body.getRotation());
					body.setTag(tag);

					BulletUserData data = BulletUserData.obtain(texCache, context);
					data.attack = attack;
					data.alwaysExist = alwaysExist;
					data.fireMode = fireMode;
					data.sprite = shot;
					data.body = body;
					data.setEvents(bulletEvents);
					body.setUserData(data);
					shot.setUserData(data);

					body.setShape(ShapePool.obtain(-sprite.getWidth() / 2,
							-sprite.getHeight() / 2,
							sprite.getWidth() / 2, sprite.getHeight() / 2));
					BodyBinding binding = new BodyBinding(shot, body);
					world.addBinding(binding);
				}
			}
			
		} else {
			// Any other fireMode only logs, and no bullet is created.
			Log.e("Emitter", "fire with wrong bullet type:" + fireMode + " tag:" + tag);
		}
	}

	/**
	 * Copies the maker's settings onto the emitter. The maker's posX and posY become the offsets,
	 * not the position, and liveFrame becomes the absolute endFrame that Emitter.step compares
	 * with frame. attack, listener, events and the frame counters are left as they are.
	 */
	public void applyConfig(BulletMaker data) {
		offsetX = data.posX;
		offsetY = data.posY;
		startFrame = data.startFrame;
		endFrame = data.liveFrame;
		count = data.bunch;
		period = data.fireCycle;
		angle = data.angle;
		spread = data.rangle;
		maxCount = data.runNumber;
		shotInterval = data.runCycle;
		fireMode = data.bulletType;
		spriteName = data.picture;
		alwaysExist = data.alwaysExist;
		bulletLiveFrame = data.bulletLiveFrame;
		speed = data.bulletSpeed;
		acceleration = data.bulletAcceleration;
		accelerationAngle = data.bulletAccelerationAngle;
	}
	
	/**
	 * Sets the listener, applies the config, then appends pooled FrameEvents built from the
	 * maker's emitter events and bullet events.
	 */
	public void init(BulletMaker data, EmitterListener listener) {
		
		this.listener = listener;
		applyConfig(data);
		
		// makerEvents are added last to first and onTick walks events backwards, so rules apply in
		// makerEvents order. Events are appended, not replaced, so a reused emitter needs reset first.
		for (int i = data.makerEvents.size() - 1; i >= 0; i--) {
			FrameEvent event = (FrameEvent) data.makerEvents.get(i); 
			addEvent(FrameEvent.obtain(event));
		}
		
		// bulletEvents is created only when the maker has bullet events.
		for (int i = 0, size = data.bulletEvents.size(); i < size; i++) {
			if (bulletEvents == null) {
				bulletEvents = new ArrayList();
			}

			FrameEvent sub = FrameEvent.obtain((FrameEvent) data.bulletEvents.get(i));
			bulletEvents.add(sub);
		}
	}
	
	/**
	 * Appends the event and creates the list on first use; duplicates are accepted and the result
	 * is always true.
	 */
	public boolean addEvent(FrameEvent event) {
		if (events == null) {
			events = new ArrayList();
		}
		
		events.add(event);
		return true;
	}
	
	@Override
	public void reset() {
		super.reset();
		maxCount = 0;
		shotInterval = 0;
		fireMode = null;
		if (events != null && events.size() > 0) {
			FrameEvent event;
			for (int i = 0, size = events.size(); i < size; i++) {
				event = (FrameEvent) events.get(i);
				event.recycle();
			}
			events.clear();
		}
		
		spriteName = null;
		bulletLiveFrame = 0;
		speed = 0;
		acceleration = 0;
		accelerationAngle = 0;
		attack = 0;
		alwaysExist = false;
		if (bulletEvents != null) {
			for (int i = 0, size = bulletEvents.size(); i < size; i++) {
				FrameEvent sub = (FrameEvent) bulletEvents.get(i);
				sub.recycle();
			}
			bulletEvents.clear();
		} 
	}

	@Override
	public void onTick() {
		if (events != null && events.size() != 0) {
			FrameEvent event;
			for (int i = events.size() - 1; i >= 0; i--) {
				event = (FrameEvent) events.get(i);

				if (event.triggerAt(frame)) {
					switch (event.changeElement) {
					case 0: // adjust period
						if (event.changeType == 0) {
							period = (int) event.changeValue;
						} else if (event.changeType == 1) {
							period += event.changeValue;
						} else if (event.changeType == 2) {
							period -= event.changeValue;
						}
						break;
					case 1: // rotate
						if (event.changeType == 0) {
							// The set case truncates changeValue to a whole number even though
							// angle is a float.
							angle = (int) event.changeValue;
						} else if (event.changeType == 1) {
							angle += event.changeValue;
						} else if (event.changeType == 2) {
							angle -= event.changeValue;
						}
						
						angle = XmlLoader.normalizeAngle(angle);
						break;
					case 2: // change spread
						if (event.changeType == 0) {
							spread = (int) event.changeValue;
						} else if (event.changeType == 1) {
							spread += event.changeValue;
						} else if (event.changeType == 2) {
							spread -= event.changeValue;
						}
						
						spread = XmlLoader.normalizeAngle(spread);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Within the current period, fires every shotInterval frames, up to maxCount shots, then clears
	 * firing. E.g. start 0, period 30, shotInterval 5, maxCount 3, frame 40: delta 10, 10/5 = 2 < 3
	 * and 10%5 == 0, so it fires. shotInterval must be nonzero, or the division throws.
	 */
	public boolean isReady() {
		boolean result = false;
		int delta;
		
		// With period 0 or less, or when firing is false, the result is always false.
		if(firing && period > 0) {
			delta = frame - startFrame;
			// Reduces delta to the offset within the current period. Example: start 5, period 30
			// and frame 67 give delta 62 and quotient 2, so the offset is 62 - 60 = 2.
			int quotient = delta / period;
			delta = frame - (startFrame + quotient * period);
			quotient = delta / shotInterval;
			
			if (quotient < maxCount) {
				if ( delta % shotInterval == 0) {
					result = true;
				}					
			} else {			
				// Once the shots for this period are used up, firing stays false until
				// Emitter.step sets it again at the next period boundary.
				firing = false;
			}
		}
		
		return result;
	}
}
