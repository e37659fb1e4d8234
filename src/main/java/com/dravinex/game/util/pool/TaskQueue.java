/*
 * post only touches the posted list under its lock. update moves that batch into running and then
 * runs the tasks outside the lock, so a task posted while the batch runs waits for the next
 * update.
 */
package com.dravinex.game.util.pool;

import com.dravinex.game.engine.core.Updatable;

import java.util.ArrayList;

/**
 * A pool of tasks and a queue: tasks posted from any thread run on the thread
 * calling {@link #update(float)}, in posting order, and go back to the pool.
 */
public abstract class TaskQueue extends ObjectPool<Task> implements Updatable {
	private final ArrayList posted = new ArrayList();
	private final ArrayList running = new ArrayList();

	public Task obtainTask() {
		return obtain();
	}

	public void post(Task task) {
		synchronized (posted) {
			posted.add(task);
		}
	}

	@Override
	public void update(float dt) {
		synchronized (posted) {
			running.addAll(posted);
			posted.clear();
		}
		for (int i = 0; i < running.size(); i++) {
			Task task = (Task) running.get(i);
			task.run();
			// Recycling calls Task.reset before the task returns to the free list.
			recycle(task);
		}
		running.clear();
	}

	@Override
	protected void resetItem(Object task) {
		((Task) task).reset();
	}
}
