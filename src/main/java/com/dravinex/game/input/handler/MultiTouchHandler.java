/*
 * Turns multi-pointer MotionEvents into one queued touch per affected pointer. A down, up or
 * outside event carries one pointer, picked from the pointer index stored in the action bits. Move
 * and cancel events post every pointer. Pointer-down and pointer-up are posted as plain down and
 * up, so listeners tell fingers apart only by pointer id.
 */
package com.dravinex.game.input.handler;

import android.view.MotionEvent;

/**
 * Multi-touch事件处理类
 * 
 */
public class MultiTouchHandler extends TouchHandler {

	/** 派遣一个指针数据 */
	private void dispatchPointer(int pType, MotionEvent pEvent) {
		// The index comes from the action bits, not from position 0, so a second finger's down
		// reports that finger's own coordinates.
		final int idx = getPointerIndex(pEvent);
		final int pointerId = pEvent.getPointerId(idx);
		final float x = pEvent.getX(idx);
		final float y = pEvent.getY(idx);
		postTouch(x, y, pType, pointerId, pEvent);
	}

	/** 派遣多个指针数据 */
	private void dispatchMoves(int pType, MotionEvent pEvent) {
		// 首先派遣移动操作的事件
		final int pointerCount = pEvent.getPointerCount() - 1;
		// Walks pointers from the highest index down, so each pointer is posted once per event,
		// last index first.
		for (int i = pointerCount; i >= 0; i--) {
			final int pointerId = pEvent.getPointerId(i);
			postTouch(pEvent.getX(i), pEvent.getY(i),
					pType, pointerId, pEvent);
		}
	}

	/** 返回从手动事件的指针索引 */
	private static int getPointerIndex(MotionEvent pEvent) {
		// Masking keeps only the pointer-index bits of the action, and shifting moves them down to
		// a plain index starting at 0.
		return (pEvent.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
	}

	/** 触摸事件处理 */
	public void handleEvent(MotionEvent pEvent) {
		final int action = pEvent.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			dispatchPointer(MotionEvent.ACTION_DOWN, pEvent);
			break;
		case MotionEvent.ACTION_MOVE:
			dispatchMoves(MotionEvent.ACTION_MOVE, pEvent);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			dispatchPointer(MotionEvent.ACTION_UP, pEvent);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel ends every pointer that is down, not only the first.
			dispatchMoves(action, pEvent);
			break;
		case MotionEvent.ACTION_OUTSIDE:
			dispatchPointer(action, pEvent);
			break;
		// Any action not listed here throws.
		default:
			throw new IllegalArgumentException("Invalid Action detected: "
					+ action);
		}
	}

}
