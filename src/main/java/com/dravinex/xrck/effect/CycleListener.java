/*
 * Callback that TaskScheduler calls once when its frame count reaches the stop time.
 */
package com.dravinex.xrck.effect;

public interface CycleListener {
	public void onCycle();
}
