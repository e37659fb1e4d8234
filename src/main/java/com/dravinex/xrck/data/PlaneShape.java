/*
 * Describes one form of a plane: collision areas, pictures, emitters, an optional shadow and
 * anchors. The add methods build their lists on first use. copyFrom rebuilds this form from
 * another, with new objects for each entry and the anchors list shared.
 */
package com.dravinex.xrck.data;

import com.dravinex.game.sprite.body.DefenseArea;
import com.dravinex.xrck.config.Barrage;

import java.util.ArrayList;

public class PlaneShape {

	public ArrayList shapes;
	public ArrayList sprites;
	public ArrayList emitters;
	
	/**
	 * Holds the shadow texture name and offsets; stays null until it is set from outside or by
	 * copyFrom.
	 */
	public Attachment shadow;
	
	/**
	 * Never created in this class; copyFrom only assigns it by reference, so it can be null.
	 */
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
	 * source shape.
	 */
	public void copyFrom(PlaneShape source) {
		// The existing list is cleared rather than replaced, so anyone holding this list sees the
		// new contents.
		if (sprites != null) {
			sprites.clear();
		}
		else {
			sprites = new ArrayList();
		}
		
		// A shape filled only by the add methods can have null lists. After copyFrom, sprites,
		// emitters and shapes are always non-null, though they may be empty.
		if (source.sprites != null && source.sprites.size() > 0) {
			for (int i = 0; i < source.sprites.size(); i++) {
				Picture item = new Picture();
				item.copyFrom((Picture) source.sprites.get(i));
				sprites.add(item);
			}
		}
		
		if (emitters != null) {
			emitters.clear();
		}
		else {
			emitters = new ArrayList();
		}
		
		if (source.emitters != null && source.emitters.size() > 0) {
			// Only LaserMaker and BulletMaker entries are copied; any other Barrage type is dropped.
			// LaserMaker is tested first.
			for (int i = 0; i < source.emitters.size(); i++) {				
				//如果是技能
				if (source.emitters.get(i) instanceof com.dravinex.xrck.config.LaserMaker) {
					com.dravinex.xrck.config.LaserMaker skill = new com.dravinex.xrck.config.LaserMaker(); 
					skill.copyFrom((com.dravinex.xrck.config.LaserMaker) source.emitters.get(i));
					emitters.add(skill);
				}
				//如果是道具
				else if (source.emitters.get(i) instanceof com.dravinex.xrck.config.BulletMaker) {
					com.dravinex.xrck.config.BulletMaker item = new com.dravinex.xrck.config.BulletMaker(); 
					item.copyFrom((com.dravinex.xrck.config.BulletMaker) source.emitters.get(i));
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
		
		if (source.shapes != null && source.shapes.size() > 0) {
			for (int i = 0; i < source.shapes.size(); i++) {
				DefenseArea area = new DefenseArea();
				// Each area is a new DefenseArea filled by its own copyFrom, so collision edits on
				// one shape stay local.
				area.copyFrom((DefenseArea) source.shapes.get(i));
				shapes.add(area);
			}
		}
		
		// With no source shadow, the old shadow is kept. The new Attachment copies name and offsets
		// only, so its sprite is null.
		if (source.shadow != null) {
			shadow = new Attachment();
			shadow.textureFile = source.shadow.textureFile;
			shadow.offsetX = source.shadow.offsetX;
			shadow.offsetY = source.shadow.offsetY;
		}
		
		// anchors is shared, not copied: a change made through either shape shows in both.
		anchors = source.anchors;
	}
	
	/**
	 * Stores the given picture itself, not a copy, so later edits to item show in this shape.
	 */
	public void addSprite(Picture item) {
		if (sprites == null) {
			sprites = new ArrayList();
		}
		sprites.add(item);
	}
	
	/**
	 * Accepts any Barrage, but a later copyFrom from this shape keeps only LaserMaker and
	 * BulletMaker entries.
	 */
	public void addEmitter(Barrage emitter) {
		if (emitters == null) {
			emitters = new ArrayList();
		}
		emitters.add(emitter);
	}
}
