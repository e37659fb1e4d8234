/*
 * Pooled queue task that carries one TouchPoint. run gives it to the owning handler's listener.
 * reset recycles both the point's copied MotionEvent and the point, so setPoint must come before
 * reset.
 */
package com.dravinex.game.input.handler;

import com.dravinex.game.input.pool.TouchPoint;
import com.dravinex.game.util.pool.Task;

class TouchTask extends Task {
	private TouchPoint point;
	final TouchHandler owner;
	
	TouchTask(TouchHandler owner)
	{
		this.owner = owner;
	}
	
	@Override
	protected void reset(){
		super.reset();
		point.getEvent().recycle();
		point.recycle();
	}
	
	public void setPoint(TouchPoint point){
		this.point = point;
	}
	
	/* (non-Javadoc)
	 * @see com.dravinex.game.util.pool.Task#run()
	 */
	@Override
	public void run() {
		this.owner.listener.onTouch(point);
	}
}
