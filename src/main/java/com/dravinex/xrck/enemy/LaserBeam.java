/*
 * Models a laser beam. Each frame, other code reports hits through hit. update then re-anchors
 * body and sprite at the emitter, grows the beam, clamps it at the chosen target, notifies the
 * listener and clears both lists. release clears every reference and both lists for reuse.
 */
package com.dravinex.xrck.enemy;

import com.dravinex.game.sprite.body.Body;
import com.dravinex.xrck.attack.LaserSprite;
import com.dravinex.xrck.effect.LaserEmitter;

import java.util.ArrayList;

public class LaserBeam extends Actor {
	
	public Body body;
	public LaserEmitter emitter;
	public LaserSprite sprite;
	public float length = 0;
	
	public ArrayList distances = new ArrayList();
	public ArrayList targets = new ArrayList();
	
	private HitListener listener;
	
	public void release() {
		length = 0;
		emitter = null;
		sprite = null;
		body = null;
		distances.clear();
		targets.clear();
		
		listener = null;
	}
	
	/**
	 * distances and targets must be filled through hit before each update; both are
	 * cleared at the end.
	 */
	public void update(float deltaTime) {
		body.setPosition(emitter.posX, emitter.posY - sprite.getScaledHeight() / 2);
		sprite.setPosition(body.getX(), body.getY());
		
		// The beam grows 40 units per update until it reaches the largest distance.
		length += 40;
		
		// 取距离最大的目标
		float distance = -100;
		
		// Starting at -100 means distances at or below -100 are never picked and hitIndex stays
		// -1.
		int index = distances.size() - 1;
		int hitIndex = -1;
		// The strict comparison while walking down means that, among equal distances, the highest
		// index wins.
		for (; index >= 0; index--) {
		    if (((Float) distances.get(index)).floatValue() > distance) {
		        distance = ((Float) distances.get(index)).floatValue();
		        hitIndex = index;
		    }
		}
		
		// Clamps and fires onHit on every frame the beam reaches: posY 800, length 600, distance
		// 300 gives length 500.
		if (!((emitter.posY - length) > distance)) {
			// With no hits reported, distance stays -100, so the beam stops growing at posY plus
			// 100, for example 900 for posY 800, and onHit is not called.
			length = emitter.posY - distance;
			
			if (listener != null && hitIndex != -1) {
				listener.onHit((Body) targets.get(hitIndex), emitter.attack);
			}
		}
		
		// The sprite spans 200 to each side of emitter.posX and runs from emitter.posY up by
		// length.
		sprite.setBounds(emitter.posX - 200, emitter.posY - length, emitter.posX + 200, emitter.posY);
		
		distances.clear();
		targets.clear();
	}

	public void hit(Body target, float distance) {
		// The float is boxed into a Float, which update unboxes with its cast.
		distances.add(distance);
		targets.add(target);
	}
	
	public void setHitListener(HitListener listener) {
		this.listener = listener;
	}
}
