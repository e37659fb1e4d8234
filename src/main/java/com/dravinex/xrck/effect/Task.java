/*
 * Frame-based timer that TaskScheduler drives. start sets the first due frame, and each advance
 * counts one run and moves the due frame on by interval. A maxRuns of -1 never finishes by count.
 */
package com.dravinex.xrck.effect;

public class Task {
	protected TaskListener owner;
	public int nextTime = 0;
	public int maxRuns = 0;
	public int interval = 0;
	public int runCount = 0;
	
	public Task(TaskListener owner) {
		this.owner = owner;
	}
	
	public void start(int startTime, int offset, int maxRuns, int interval) {
		nextTime = startTime + offset;
		this.maxRuns = maxRuns;
		this.interval = interval;
		runCount = 0;
	}
	
	/**
	 * True until the first advance, which lets the scheduler send onTaskStart only once.
	 */
	public boolean isPending() {
		return runCount == 0;
	}
	
	public boolean isFinished(int currentTime) {
		if(maxRuns != -1
				&& maxRuns <= runCount) {
			return true;
		}else {
			return false;
		}
	}
	
	public boolean isStarted(int currentTime) {
		if(nextTime <= currentTime) {
			return true;
		}else {
			return false;
		}
	}
	
	public void advance(int currentTime) {
		++runCount;
		nextTime = currentTime + interval;
	}
}
