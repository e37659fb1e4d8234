package com.dravinex.xrck.effect;

import java.util.ArrayList;

/**
 * Task carrying an alignment, a start point and a step per plane, and a plane list that starts empty.
 */
public class TaskData extends Task {
	public String alignType;
	public float startX, startY, stepX, stepY;
	public ArrayList planes;
	
	public TaskData(TaskListener owner) {
		super(owner);
		planes = new ArrayList();
	}
}
