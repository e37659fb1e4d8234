/*
 * Drives a TaskScheduler one frame at a time with zero-length updates and records the frame index
 * at which each task reaches the listener. This lets schedule times given in milliseconds be
 * checked as frame numbers. The test is also the scheduler's cycle listener and counts how often
 * the cycle ends.
 */
package com.dravinex.xrck.effect;

import static org.junit.Assert.assertEquals;

import com.dravinex.xrck.config.FloatEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Map times in milliseconds become frames at 33 per second; the map's stop time ends the script
 * once; pauses hold until their own reason is resumed.
 */
public class TaskSchedulerTest implements CycleListener {

	private final TaskScheduler scheduler = new TaskScheduler(this);
	private final List<Integer> runs = new ArrayList<Integer>();
	private int frame;
	private int cycles;

	private final TaskListener recorder = new TaskListener() {
		public void onTaskStart() {
		}

		public void onTaskRun(Task task, int repeatCount) {
			runs.add(frame);
		}

		public void onTaskEnd() {
		}
	};

	public void onCycle() {
		cycles++;
	}

	/**
	 * frame is bumped after each update, so a run records the index of the update that caused it,
	 * starting at 0.
	 */
	private void frames(int n) {
		for (int i = 0; i < n; i++, frame++) {
			scheduler.update(0f);
		}
	}

	@Test
	public void tasksRunAtTheirFrameUntilTheStopTime() {
		scheduler.setStopTime(2000);
		scheduler.schedule(new Task(recorder), 1000L);
		// 500 ms gives frame 16 (16.5 cut down), and 100 ms steps of 3 frames give 19 and 22. The
		// 3000 ms task falls after the 2000 ms stop at frame 66 and never runs.
		scheduler.scheduleRepeating(new Task(recorder), 500L, 3, 100L);
		scheduler.schedule(new Task(recorder), 3000L);
		scheduler.start();

		frames(200);
		assertEquals("[16, 19, 22, 33]", runs.toString());
		assertEquals(1, cycles);
	}

	@Test
	public void pausesHoldUntilTheirOwnReasonResumes() {
		scheduler.setStopTime(60000);
		scheduler.schedule(new Task(recorder), 0L);
		scheduler.start();
		scheduler.pause(2);
		frames(5);
		// Lifting reason 1 leaves the pause taken for reason 2 in force, so the task due at frame
		// 0 first runs at frame 10.
		scheduler.resume(1);
		frames(5);
		assertEquals(0, runs.size());
		scheduler.resume(2);
		frames(1);
		assertEquals("[10]", runs.toString());
	}

	@Test
	public void floatingSceneryRepeatsUntilItsEndTime() {
		FloatEvent cloud = new FloatEvent();
		cloud.endTime = 1000;
		TaskFlotage task = new TaskFlotage(TaskType.TASK_FLOTAGE, recorder);
		task.flotage = cloud;
		scheduler.setStopTime(60000);
		// 300 ms is 9 frames and the 1000 ms end time is frame 33. With a count of -1 the runs
		// stop there, so after 27 the next run at 36 never comes.
		scheduler.scheduleRepeating(task, 0L, -1, 300L);
		scheduler.start();

		frames(100);
		assertEquals("[0, 9, 18, 27]", runs.toString());

		// One added later runs until its end time counted from its own start.
		runs.clear();
		TaskFlotage later = new TaskFlotage(TaskType.TASK_FLOTAGE, recorder);
		later.flotage = cloud;
		scheduler.scheduleRepeating(later, 0L, -1, 300L);
		frames(100);
		assertEquals("[100, 109, 118, 127]", runs.toString());
	}
}
