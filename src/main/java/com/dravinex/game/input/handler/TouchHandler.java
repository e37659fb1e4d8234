/*
 * Base for touch handlers. Subclasses turn each event into postTouch calls. postTouch copies the
 * MotionEvent, wraps it and the coordinates in a pooled TouchPoint, and queues it in a TouchTask.
 * update hands elapsed time to that queue, and its tasks call the listener held here. A listener
 * must be set before queued tasks run, since TouchTask calls it without a null check.
 */
package com.dravinex.game.input.handler;

import android.view.MotionEvent;

import com.dravinex.game.input.pool.TouchPoint;
import com.dravinex.game.util.pool.TaskQueue;

/**
 * 处理点击事件。在Android消息循环一般称为输入线程.然后将其传递给Engine{@link TaskQueue}.
 */
public abstract class TouchHandler implements InputHandler {
	
	TouchListener listener;
	private final TaskQueue tasks;
	
	public TouchHandler()
	{
		tasks = new HandlerTaskQueue(this);
	}
	
	@Override
	public void update(float pSecondsElapsed) {
		this.tasks.update(pSecondsElapsed);
	}

	/**
	 * 将触点对象提交到任务队列上
	 * @param x 事件发生x坐标
	 * @param y 事件发生y坐标
	 * @param pType 事件类型
	 * @param pointerId 按键id
	 * @param pEvent 触摸事件
	 */
	protected void postTouch(float x,float y,int pType,int pointerId,MotionEvent pEvent) {
		// A copy of the event is stored because the point outlives this call. TouchTask.reset
		// recycles that copy.
		TouchPoint tp = TouchPoint.obtain(x, y, pType, pointerId,MotionEvent.obtain(pEvent));
		TouchTask task = (TouchTask) this.tasks.obtainTask();
		task.setPoint(tp);
		this.tasks.post(task);
	}
	
	/* (non-Javadoc)
	 * @see com.dravinex.game.input.handler.InputHandler#handleEvent(android.view.MotionEvent)
	 */
	@Override
	public void handleEvent(MotionEvent pEvent) {}
	
	/* (non-Javadoc)
	 * @see com.dravinex.game.input.handler.InputHandler#setListener(com.dravinex.game.input.handler.TouchListener)
	 */
	@Override
	public void setListener(TouchListener listener) {
		this.listener = listener;
	}
}
