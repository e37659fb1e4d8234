package com.dravinex.xrck.data;

import com.dravinex.game.sprite.body.DefenseArea;
import com.dravinex.xrck.config.Barrage;

import java.util.ArrayList;

public class Snapshot {

	public ArrayList shapes;
	public ArrayList sprites;
	public ArrayList emitters;
	
	public Attachment shadow;
	
	public ArrayList anchors;

	/**
	 * Lists are created on first add, so any list that was never filled stays null and readers
	 * must check for null.
	 */
	public void addShape(DefenseArea area) {
		if (shapes == null) {
			shapes = new ArrayList();
		}
		shapes.add(area);
	}
	
	/**
	 * Items, emitters and shapes are copied into new objects, so later edits here do not reach the
	 * source snapshot.
	 */
	public void copyFrom(Snapshot snapshot) {
		// The existing list is cleared rather than replaced, so anyone holding this list sees the
		// new contents.
		if (sprites != null) {
			sprites.clear();
		}
		else {
			sprites = new ArrayList();
		}
		
		if (snapshot.sprites != null && snapshot.sprites.size() > 0) {
			for (int i = 0; i < snapshot.sprites.size(); i++) {
				Picture item = new Picture();
				item.copyFrom((Picture) snapshot.sprites.get(i));
				sprites.add(item);
			}
		}
		
		if (emitters != null) {
			emitters.clear();
		}
		else {
			emitters = new ArrayList();
		}
		
		if (snapshot.emitters != null && snapshot.emitters.size() > 0) {
			// Only LaserMaker and BulletMaker entries are copied; any other Barrage type is dropped.
			// LaserMaker is tested first.
			for (int i = 0; i < snapshot.emitters.size(); i++) {				
				//如果是技能
				if (((Barrage) snapshot.emitters.get(i)) instanceof com.dravinex.xrck.config.LaserMaker) {
					com.dravinex.xrck.config.LaserMaker skill = new com.dravinex.xrck.config.LaserMaker(); 
					skill.copyFrom((com.dravinex.xrck.config.LaserMaker) snapshot.emitters.get(i));
					emitters.add(skill);
				}
				//如果是道具
				else if (((Barrage) snapshot.emitters.get(i)) instanceof com.dravinex.xrck.config.BulletMaker) {
					com.dravinex.xrck.config.BulletMaker item = new com.dravinex.xrck.config.BulletMaker(); 
					item.copyFrom((com.dravinex.xrck.config.BulletMaker) snapshot.emitters.get(i));
					emitters.add(item);
				}
			}
		}

		if (shapes != null) {
			shapes.clear();
		}
		else {
			shapes = new ArrayList();
		}
		
		if (snapshot.shapes != null && snapshot.shapes.size() > 0) {
			for (int i = 0; i < snapshot.shapes.size(); i++) {
				DefenseArea area = new DefenseArea();
				area.copyFrom((DefenseArea) snapshot.shapes.get(i));
				shapes.add(area);
			}
		}
		
		// With no source shadow, the old shadow is kept. The new Attachment copies name and offsets
		// only, so its sprite is null.
		if (snapshot.shadow != null) {
			shadow = new Attachment();
			shadow.textureFile = snapshot.shadow.textureFile;
			shadow.offsetX = snapshot.shadow.offsetX;
			shadow.offsetY = snapshot.shadow.offsetY;
		}
		
		// anchors is shared, not copied: a change made through either snapshot shows in both.
		anchors = snapshot.anchors;
	}
	
	public void addSprite(Picture item) {
		if (sprites == null) {
			sprites = new ArrayList();
		}
		sprites.add(item);
	}
	
	public void addEmitter(Barrage emitter) {
		if (emitters == null) {
			emitters = new ArrayList();
		}
		emitters.add(emitter);
	}
}
