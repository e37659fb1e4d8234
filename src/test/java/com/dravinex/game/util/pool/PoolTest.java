/*
 * Checks the pool classes. An ObjectPool fills with its initial size on first use, grows by its
 * growth step, resets returned items and hands them out again. A TaskQueue runs posted tasks only
 * when updated, on the updating thread and in posting order, and resets each task after it runs.
 */
package com.dravinex.game.util.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PoolTest {
	private final List<String> log = new ArrayList<String>();

	/** A pool written with the hook names game pools use. */
	private class NamePool extends ObjectPool {
		int created;

		NamePool() {
			super(2, 3);
		}

		@Override
		protected Object createObject() {
			return new StringBuilder("#" + created++);
		}

		@Override
		protected void resetObject(Object item) {
			((StringBuilder) item).setLength(0);
		}
	}

	@Test
	public void poolsFillFirstWithTheInitialSizeThenGrowAndResetWhatComesBack() {
		NamePool pool = new NamePool();
		// The first acquire creates the initial two.
		StringBuilder first = (StringBuilder) pool.acquire();
		assertEquals(2, pool.created);
		pool.obtain();
		pool.obtain();
		// The third item held out triggers growth by 3, so 5 have been created.
		assertEquals(5, pool.created);

		pool.release(first);
		assertEquals("", first.toString());
		// The released, reset item is handed out before the unused ones, and nothing new is
		// created.
		assertSame(first, pool.obtain());
		assertEquals(5, pool.created);
	}

	/**
	 * Logs the thread it runs on, and logs its reset so the log shows the reset comes after the
	 * run.
	 */
	private class LogTask extends Task {
		String name;

		@Override
		public void run() {
			log.add(name + " on " + Thread.currentThread().getName());
		}

		@Override
		protected void reset() {
			log.add("reset " + name);
			name = null;
		}
	}

	@Test
	public void postedTasksRunOnTheUpdatingThreadInOrderAndGoBackToThePool() throws Exception {
		final TaskQueue queue = new TaskQueue() {
			@Override
			protected Task newInstance() {
				return new LogTask();
			}
		};
		Thread input = new Thread(new Runnable() {
			@Override
			public void run() {
				for (String name : new String[] { "a", "b" }) {
					LogTask task = (LogTask) queue.obtainTask();
					task.name = name;
					queue.post(task);
				}
			}
		}, "input");
		input.start();
		input.join();
		// Posting from another thread runs nothing.
		assertEquals(0, log.size());

		Thread update = new Thread(new Runnable() {
			@Override
			public void run() {
				queue.update(1f);
			}
		}, "update");
		update.start();
		update.join();
		// Each task runs on "update" in posting order and is reset right after.
		assertEquals("[a on update, reset a, b on update, reset b]", log.toString());
		queue.update(1f);
		// A second update finds the queue empty and logs nothing.
		assertEquals(4, log.size());
	}
}
