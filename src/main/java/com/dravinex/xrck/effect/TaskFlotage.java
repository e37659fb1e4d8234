package com.dravinex.xrck.effect;

import com.dravinex.xrck.config.FloatEvent;

public class TaskFlotage extends Task {
	public TaskType type;
	public FloatEvent flotage;
	public int endTime;
	public float velocity;
	
	public TaskFlotage(TaskType type, TaskListener owner) {
		super(owner);
		this.type = type;
	}
	
	@Override
	public void start(int startTime, int offset, int maxRuns, int interval) {
		super.start(startTime, offset, maxRuns, interval);
		if(type == TaskType.TASK_FLOTAGE) {
			// flotage must be set before a flotage task starts. Its endTime in ms becomes frames
			// at 33 per second, counted from the start frame, e.g. 1000 gives 33 plus startTime
			// and offset.
			this.endTime = (int)(flotage.endTime * 33.0f / 1000.0f) + startTime + offset;
		}
	}
	
	@Override
	public boolean isFinished(int currentTime) {
		boolean finished = super.isFinished(currentTime);
		// A flotage task also finishes once that frame is reached, however many runs it has made.
		if(type == TaskType.TASK_FLOTAGE
				&& currentTime >= endTime) {
			finished = true;
		}
		return finished;
	}
}
