/*
 * Frame clock for queued tasks: on each update while running and not paused, it walks the tasks
 * from last to first. Finished tasks are removed after onTaskEnd, due tasks get onTaskRun, and
 * then the clock advances one frame. Millisecond values become frames at 33 per second. At
 * stopTime the cycle listener fires and the queue is cleared; after that, update does nothing.
 */
package com.dravinex.xrck.effect;

import com.dravinex.game.engine.core.Updatable;

import java.util.ArrayList;

public class TaskScheduler implements Updatable{
	private int currentTime = 0;
	private ArrayList tasks;
	private CycleListener cycleListener;
	private boolean running = false;
	/**
	 * With the default of 0, the first update fires the cycle listener and clears the queue.
	 */
	private int stopTime = 0;
	private boolean paused = false;
	private int pauseTime = -1;
	
	public TaskScheduler(CycleListener listener) {
		cycleListener = listener;
		tasks = new ArrayList();
	}
	
	public void start() {
		running = true;
	}
	
	@Override
	public void update(float deltaTime) {
		if(!running || paused) {
			return;
		}else if(currentTime == stopTime) {
			if(cycleListener != null) cycleListener.onCycle();
			if(tasks.size() > 0) tasks.clear();
		}else if(currentTime > stopTime) {
			return;
		}
		
		for(int i = tasks.size() - 1; i >= 0; --i) {
			Task task = (Task)tasks.get(i);

			if(task.isFinished(currentTime)) {
				if(task.owner != null) task.owner.onTaskEnd();
				tasks.remove(i);
			}else if(task.isStarted(currentTime)) {
				if(task.isPending() && task.owner != null)
				{
					task.owner.onTaskStart();
				}
				task.owner.onTaskRun(task, task.runCount);
				task.advance(currentTime);
			}
		}
		
		++currentTime;
	}
	
	/**
	 * Overlapping pauses keep the latest time; e.g. pause(5), pause(9), resume(7) stays paused,
	 * and resume(9) clears the pause.
	 */
	public void pause(int time) {
		if(!paused) {
			pauseTime = time;
		}else if(pauseTime < time){
			pauseTime = time;
		}
    	paused = true;
	}
	
	public void resume(int time) {
		if(paused){
			if(pauseTime <= time) {
				paused = false;
				pauseTime = -1;
			}
		}
	}
	
	// times in milliseconds are converted to frames at 33 frames per second
	public boolean schedule(Task task, long after) {
		if(task == null) return false;
		// Runs once after the delay; e.g. 500 ms gives 16 frames.
		task.start(currentTime, (int)(after * 33.0f / 1000.0f), 1, 1);
		tasks.add(task);
		return true;
	}
	
	public boolean scheduleRepeating(Task task, long initialDelay, int maxRepeat
			, long interval) {
		if(task == null) {
			return false;
		}
		task.start(currentTime, (int)(initialDelay * 33.0f / 1000.0f)
				, maxRepeat
				, (int)(interval * 33.0f / 1000.0f));
		tasks.add(task);
		return true;
	}
	
	public void setStopTime(int millis) {
		stopTime = (int)(millis * 33.0f / 1000.0f);
	}
}
