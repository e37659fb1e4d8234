/*
 * Holds the live emitters of every shooting body and steps them once per frame. addEnemyEmitter
 * and addEmitter build bullet emitters from the BulletEmitter pool, and addEmitter also builds
 * laser emitters for owners tagged 1 or 9. update steps each started emitter, drops those that
 * report MONITOR_END, and re-anchors the rest to their owner body's position and angle.
 * removeEmitter, release and removeEmitters return removed bullet emitters to the pool. update,
 * release and removeEmitters lock on the monitor, while the add methods and stopAll do not.
 */
package com.dravinex.xrck.effect;

import android.content.Context;
import android.graphics.Matrix;
import android.util.Log;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.xrck.config.Barrage;
import com.dravinex.xrck.config.BulletMaker;
import com.dravinex.xrck.config.LaserMaker;

import java.util.ArrayList;

public class EmitterMonitor implements Updatable {
	/**
	 * Holds Emitter objects, always walked from the end so removing an entry inside a loop does
	 * not skip the next one.
	 */
	private ArrayList emitters;
	private EmitterListener listener;
	/**
	 * The scratch point and matrix are static, so every monitor shares them.
	 */
	private static final float[] tmpOffset = new float[2];
	private final static Matrix rotateMatrix = new Matrix();
	
	public EmitterMonitor(EmitterListener listener) {
		this.listener = listener;
		emitters = new ArrayList();
	}
	
	/**
	 * A bullet emitter is recycled only if the list actually held it, so calling this twice for
	 * the same emitter recycles it once.
	 */
	private void removeEmitter(Emitter emitter) {
		if(emitters.remove(emitter)
				&& emitter instanceof BulletEmitter){
			BulletEmitter.recycle((BulletEmitter)emitter);
		}
	}
	
	/**
	 * Empties the list, recycling each bullet emitter; laser emitters are just dropped.
	 */
	public void release(){
		synchronized(this){
			Emitter emitter = null;
			for(int i = emitters.size() - 1; i >= 0; --i){
				emitter = (Emitter)emitters.get(i);
				if(emitters.remove(emitter)
						&& emitter instanceof BulletEmitter){
					BulletEmitter.recycle((BulletEmitter)emitter);
				}
			}
		}
	}

	@Override
	public void update(float deltaTime){
		synchronized(this){
			Emitter emitter = null;
			for(int i = emitters.size() - 1; i >= 0; --i){
				emitter = (Emitter)emitters.get(i);
				// Only emitters whose started flag is set are stepped. step sees the frame count
				// before it is incremented.
				if(emitter.started){
					MonitorState state = emitter.step();
					emitter.frame++;
					switch(state){
					case MONITOR_END:
						removeEmitter(emitter);
						break;
					default:
						// keep the emitter at its offset, rotated with the owner's body
						final Body body = (Body)emitter.userData;
						tmpOffset[0] = emitter.offsetX;
						tmpOffset[1] = emitter.offsetY;
						rotateMatrix.reset();
						// An angle of 270 degrees gives no rotation, so offsetX and offsetY act as
						// plain x and y offsets.
						rotateMatrix.setRotate(body.getAngle() - 270);
						// Example: a body angle of 360 rotates by 90 degrees, so an offset of (10,
						// 0) maps to (0, 10) before the body's x and y are added.
						rotateMatrix.mapPoints(tmpOffset);
						emitter.posX = body.getX() + tmpOffset[0];
						emitter.posY = body.getY() + tmpOffset[1];
						break;
					} 
				}
			}
		}
	}
	
	/**
	 * owner must be a Body. Only BulletMaker entries produce emitters and others are skipped. The
	 * list is walked backwards, so emitters are added in reverse order.
	 */
	public void addEnemyEmitter(Context context, Object owner
			, ArrayList barrages) {
		if(barrages == null) return;
		BulletEmitter emitter = null;
		Barrage barrage = null;
		for(int i = barrages.size() - 1; i >= 0; --i){
			barrage = (Barrage)barrages.get(i);
			if(barrage instanceof BulletMaker){
				emitter = BulletEmitter.obtain();
				emitter.init( (BulletMaker)barrage, listener);
				// The first position uses the unrotated offset; update applies the rotation after
				// each later step.
				emitter.posX = ((Body) owner).getX() + emitter.offsetX;
				emitter.posY = ((Body) owner).getY() + emitter.offsetY;
				emitter.userData = owner;
				emitter.kind = 1;
				emitter.start();
				emitters.add(emitter);
			}
		}
	}
	
	/**
	 * Works like addEnemyEmitter but sets attack on each emitter and adds laser emitters for
	 * owners tagged 1 or 9; a laser for any other tag only logs an error.
	 */
	public void addEmitter(Context context, Object owner, ArrayList barrages, float attack){
		if(barrages == null) return;
		BulletEmitter emitter = null;
		Barrage barrage = null;
		for(int i = barrages.size() - 1; i >= 0; --i){
			barrage = (Barrage)barrages.get(i);
			if(barrage instanceof BulletMaker){
				emitter = BulletEmitter.obtain();
				emitter.init( (BulletMaker)barrage, listener);
				emitter.attack = attack;
				emitter.posX = ((Body) owner).getX() + emitter.offsetX;
				emitter.posY = ((Body) owner).getY() + emitter.offsetY;
				emitter.userData = owner;
				emitter.kind = 1;
				emitter.start();
				emitters.add(emitter);
			}else if(barrage instanceof LaserMaker){
				Body body = (Body)owner;
				if(body.getTag() == 1){
					Log.v("EmitterMonitor", "add player Laser");
					LaserEmitter laser = new LaserEmitter(context, (LaserMaker)barrage, listener);
					laser.attack = attack;
					laser.posX = ((Body) owner).getX() + laser.offsetX;
					laser.posY = ((Body) owner).getY() + laser.offsetY;
					laser.userData = owner;
					// kind is 2 for laser emitters here and 1 for bullet emitters.
					laser.kind = 2;
					laser.start();
					emitters.add(laser);
				}else if(body.getTag() == 9){
					Log.v("EmitterMonitor", "add rival lead plane's laser!");
					LaserEmitter laser = new LaserEmitter(context, (LaserMaker)barrage, listener);
					laser.attack = attack;
					laser.posX = ((Body) owner).getX() + laser.offsetX;
					laser.posY = ((Body) owner).getY() + laser.offsetY;
					laser.userData = owner;
					laser.kind = 2;
					laser.start();
					emitters.add(laser);
				}else{
					Log.e("EmitterMonitor", "add: laser is NOT player or rival lead plane! tag:" + ((Body)owner).getTag());
				}
			}
		}
	}
	
	/**
	 * Matches owners by reference, so only emitters whose userData is this exact object are
	 * removed.
	 */
	public void removeEmitters(Object owner){
		synchronized(this){
			Emitter emitter = null;
			for(int i = emitters.size() - 1; i >= 0; --i){
				emitter = (Emitter)emitters.get(i);
				if(emitter.userData == owner) removeEmitter(emitter);
			}
		}
	}
	
	public void stopAll(){
		// Drops entries without returning bullet emitters to the pool; release does that.
		emitters.clear();
	}
}
