package com.dravinex.xrck.data;

import com.dravinex.game.sprite.body.DefenseArea;
import com.dravinex.xrck.config.Barrage;

import java.util.ArrayList;

public class Snapshot {

	public ArrayList points;
	public ArrayList items;
	public ArrayList shapes;
	
	public Attachment path;
	
	public ArrayList extras;

	/**
	 * Lists are created on first add, so any list that was never filled stays null and readers
	 * must check for null.
	 */
	public void addPoint(DefenseArea dataBase) {
		if (points == null) {
			points = new ArrayList();
		}
		points.add(dataBase);
	}
	
	/**
	 * Items, shapes and points are copied into new objects, so later edits here do not reach the
	 * source snapshot.
	 */
	public void copyFrom(Snapshot snapshot) {
		// The existing list is cleared rather than replaced, so anyone holding this list sees the
		// new contents.
		if (items != null) {
			items.clear();
		}
		else {
			items = new ArrayList();
		}
		
		if (snapshot.items != null && snapshot.items.size() > 0) {
			for (int i = 0; i < snapshot.items.size(); i++) {
				ItemData item = new ItemData();
				item.copyFrom((ItemData) snapshot.items.get(i));
				items.add(item);
			}
		}
		
		if (shapes != null) {
			shapes.clear();
		}
		else {
			shapes = new ArrayList();
		}
		
		if (snapshot.shapes != null && snapshot.shapes.size() > 0) {
			// Only SkillData and ItemData entries are copied; any other Barrage type is dropped.
			// SkillData is tested first.
			for (int i = 0; i < snapshot.shapes.size(); i++) {				
				//如果是技能
				if (((Barrage) snapshot.shapes.get(i)) instanceof com.dravinex.xrck.config.SkillData) {
					com.dravinex.xrck.config.SkillData skill = new com.dravinex.xrck.config.SkillData(); 
					skill.copyFrom((com.dravinex.xrck.config.SkillData) snapshot.shapes.get(i));
					shapes.add(skill);
				}
				//如果是道具
				else if (((Barrage) snapshot.shapes.get(i)) instanceof com.dravinex.xrck.config.ItemData) {
					com.dravinex.xrck.config.ItemData item = new com.dravinex.xrck.config.ItemData(); 
					item.copyFrom((com.dravinex.xrck.config.ItemData) snapshot.shapes.get(i));
					shapes.add(item);
				}
			}
		}

		if (points != null) {
			points.clear();
		}
		else {
			points = new ArrayList();
		}
		
		if (snapshot.points != null && snapshot.points.size() > 0) {
			for (int i = 0; i < snapshot.points.size(); i++) {
				DefenseArea dataBase = new DefenseArea();
				dataBase.copyFrom((DefenseArea) snapshot.points.get(i));
				points.add(dataBase);
			}
		}
		
		// With no source path, the old path is kept. The new Attachment copies name and offsets
		// only, so its sprite is null.
		if (snapshot.path != null) {
			path = new Attachment();
			path.name = snapshot.path.name;
			path.offsetX = snapshot.path.offsetX;
			path.offsetY = snapshot.path.offsetY;
		}
		
		// extras is shared, not copied: a change made through either snapshot shows in both.
		extras = snapshot.extras;
	}
	
	public void addItem(ItemData item) {
		if (items == null) {
			items = new ArrayList();
		}
		items.add(item);
	}
	
	public void addShape(Barrage shape) {
		if (shapes == null) {
			shapes = new ArrayList();
		}
		shapes.add(shape);
	}
}
