/*
 * Animation that moves a point linearly from (fromX, fromY) to (toX, toY), writing x into
 * params[0] and y into params[1]; for example, x from 0 to 100 at progress 0.25 gives 25.
 */
package com.dravinex.xrck.animation;

public class TweenAnimation extends Animation {

	private float fromX;
	private float fromY;
	private float toX;
	private float toY;
	
	/**
	 * The arguments come as the x pair and then the y pair, not as the start point and then the
	 * end point.
	 */
	public TweenAnimation(float fromX, float toX, float fromY, float toY) {
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}
	
	@Override
	protected void applyProgress(float progress, float[] params) {
		params[0] = fromX;
		params[1] = fromY;
		if (fromX != toX) {
			params[0] = fromX + (toX - fromX) * progress;
		}
		if (fromY != toY) {
			params[1] = fromY + (toY - fromY) * progress;
		}
	}
}
