/*
 * Callbacks a task's owner gets from TaskScheduler: first run, every run, and removal.
 */
package com.dravinex.xrck.effect;

public interface TaskListener {
	void onTaskStart();
	void onTaskRun(Task task, int repeatCount);
	void onTaskEnd();
}
