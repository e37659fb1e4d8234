/*
 * Task queue whose pooled tasks are TouchTask objects, each built bound to the TouchHandler given
 * here, so any task obtained from it can later reach that handler's listener.
 */
package com.dravinex.game.input.handler;

import com.dravinex.game.util.pool.Task;
import com.dravinex.game.util.pool.TaskQueue;

class HandlerTaskQueue extends TaskQueue {
	final TouchHandler owner;
	
	HandlerTaskQueue(TouchHandler touchHandler)
	{
		owner = touchHandler;
	}
	
	protected TouchTask createTask() {
		return new TouchTask(owner);
	}

	/* (non-Javadoc)
	 * @see com.dravinex.game.util.pool.ObjectPool#newInstance()
	 */
	@Override
	protected Task newInstance() {
		return createTask();
	}

}
