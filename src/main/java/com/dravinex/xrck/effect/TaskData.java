package com.dravinex.xrck.effect;

import java.util.ArrayList;

/**
 * Task carrying a resource name, start and end points, and an entry list that starts empty.
 */
public class TaskData extends Task {
	public String resourceName;
	public float startX, startY, endX, endY;
	public ArrayList entries;
	
	public TaskData(TaskListener owner) {
		super(owner);
		entries = new ArrayList();
	}
}
