package com.dravinex.game.input.pool;

import android.view.MotionEvent;

/**
 * 多点触摸数据对象池
 */
public class TouchPoint {
	/**
	 * Static, so one pool serves every handler and touch point.
	 */
	private static final TouchPointPool pool = new TouchPointPool(5,2);
	//The x-coordinate of this event.
	protected float x;
	//The y-coordinate of this event.
	protected float y;
	//One of the start actions: {@link android.view.MotionEvent#ACTION_DOWN},{@link android.view.MotionEvent#ACTION_MOVE} or {@link android.view.MotionEvent#ACTION_UP}...
	protected int type;
	//The pointer id associated with this event.
	protected int pointerId;
	//The original Android multitouch event.
	protected MotionEvent event;
	
	/**
	 * The returned point comes from the pool; the receiver must hand it back through recycle once
	 * done.
	 */
	public static TouchPoint obtain(float x,float y,int type,int pointerId,MotionEvent event) {
		TouchPoint tp = (TouchPoint) pool.obtain();
		tp.set(x,y,type,pointerId,event);
		return tp;
	}
	
	private void set(float x, float y, int type, int pointerId,
			MotionEvent event) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.pointerId = pointerId;
		this.event = event;
	}
	/** 将此touch point对象归还给对象池。 */
	public void recycle() {
        pool.recycle(this);
    }
	/**
	 * 移动这个手指节点移到给定X,Y。
	 * @param x 移到目标点
	 * @param y 移到目标点
	 */
	public void move(float x,float y) {
		// Only the coordinates change; type, pointer id and event keep their values.
		this.x = x;
		this.y = y;
	}
	
	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
	
	/**
	 * 用于多点触摸，得到这次触摸事件的手指id。
	 * @return {@link MotionEvent#getPointerId(int)}
	 */
	public int getPointerId() {
		return pointerId;
	}
	
	/**
	 * 触摸类型，可根据类型判断当前事件类型。
	 * 默认类型:{@link MotionEvent#ACTION_DOWN},{@link MotionEvent#ACTION_MOVE},{@link MotionEvent#ACTION_UP}。
	 * @return 触摸类型
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * 是否按下操作
	 */
	public boolean isDown() {
		return type == MotionEvent.ACTION_DOWN ;
	}
	
	/**
	 * 是否抬起操作
	 */
	public boolean isUp() {
		return type == MotionEvent.ACTION_UP ;
	}

	public boolean isCancel() {
		return type == MotionEvent.ACTION_CANCEL ;
	}
	
	public MotionEvent getEvent() {
		return event;
	}
}
