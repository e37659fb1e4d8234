/*
 * Frame-driven base for emitters. step first calls onTick, then compares frame with startFrame and
 * endFrame to set firing and notify the listener. At startFrame it sets firing and reports
 * onBodyAdded and onEmitFire. Between startFrame and endFrame it sets firing at each period
 * boundary and reports onEmitFire on every step while firing is true, so a subclass must clear
 * firing to stop it, as BulletEmitter.isReady does. At endFrame it can fire once more, then
 * reports onEmitEnd and returns MONITOR_END.
 */
package com.dravinex.xrck.effect;

public abstract class Emitter {

	/**
	 * Offsets copied from the config. fire spawns bullets at posX and posY, which the caller sets.
	 */
	public float offsetX = 0;
	public float offsetY = 0;
	public float posX;
	public float posY;
	public int startFrame = 0;
	public int endFrame = 0;	// fire till frame reach the end frame
	public int period = 0;		// we can fire again and again during this period
	public int count = 0;		// bullets per shot
	public float angle = 0;
	public float spread = 0;
	public int kind = 0;
	public Object userData = null;
	/**
	 * step sets it at startFrame and at period boundaries; in this class only reset clears it.
	 */
	protected boolean firing = false;
	protected int frame = 0;

	protected EmitterListener listener;
	
	/**
	 * start sets it and reset clears it; step does not read it.
	 */
	protected boolean started = false;
	
	public Emitter() {}
	
	public void start() {
		started = true;
	}
	
	public MonitorState step() {
		MonitorState result = MonitorState.MONITOR_EXE;
		onTick();
		// This test comes before the range test. So when startFrame equals endFrame, this branch
		// wins at that frame and onEmitEnd is never reported for the emitter.
		if (frame == startFrame) {
			firing = true;
			if (listener != null) {
				listener.onBodyAdded(this);
				listener.onEmitFire(this);
			}
		} else if (frame > startFrame && frame < endFrame) {
			if (this.period > 0) {
				// periodically
				if ( (frame - startFrame) % this.period == 0 ) {
					firing = true;
				}
			}
		
			if (firing) {
				if (listener != null) {
					listener.onEmitFire(this);
				}
			}
			
		} else if (frame == endFrame) {
			// The last frame can still open a period. Example: start 0, end 60 and period 30 set
			// firing at frame 60.
			if (this.period > 0 && (frame - startFrame) % this.period == 0 ) {
				firing = true;
			}
			if (firing && listener != null) {
				listener.onEmitFire(this);
			}
			
			if (listener != null) {
				listener.onEmitEnd(this);
			}
			result = MonitorState.MONITOR_END;			
		} else {
			// Frames outside startFrame..endFrame return MONITOR_END only when startFrame >=
			// endFrame; otherwise they return MONITOR_EXE.
			if (startFrame >= endFrame) {
				result = MonitorState.MONITOR_END;
			}
		}
		
		return result;
	}
	
	/**
	 * Restores every base field, the listener included, so a pooled object carries no state into
	 * its next use.
	 */
	public void reset() {
		this.offsetX = 0;
		this.offsetY = 0;
		this.posX = 0;
		this.posY = 0;
		this.startFrame = 0;
		this.endFrame = 0;
		this.period = 0;
		this.count = 0;
		this.angle = 0;
		this.spread = 0;
		this.kind = 0;
		this.userData = null;
		this.firing = false;
		this.frame = 0;
		this.started = false;
		listener = null;
	}
	
	/**
	 * Runs at the start of each step, before the frame checks, so a period change made here counts
	 * on the same frame.
	 */
	public abstract void onTick();
}
