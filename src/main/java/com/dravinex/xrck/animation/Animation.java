/*
 * Turns elapsed time into progress from 0 to 1 and passes it, with a params array the caller owns,
 * to the subclass's applyProgress. The first update fixes the start time and fires
 * onAnimationStart once. Updates after the end keep applying progress 1.
 */
package com.dravinex.xrck.animation;

public abstract class Animation {

	/**
	 * -1 means not started yet; the first update call fixes startTime.
	 */
	long startTime = -1;
    private boolean started = false;
	long duration;
    private boolean active = true;
    protected AnimationListener listener;
	
	protected abstract void applyProgress(float progress, float[] params);

	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	/**
	 * Only differences of time are used, so any clock works as long as duration is in the same
	 * units.
	 */
	public void update(long time, float[] params) {
		if (startTime == -1) {
			startTime = time;
		}
		
		float progress;
		// E.g. duration 200 and 50 ms after start gives progress 0.25. Zero duration jumps
		// straight to 1 at or after startTime.
		if (duration != 0) {
			// Times before startTime give negative progress, which the clamp below turns into 0.
			progress = ( time - startTime ) / (float)duration;
		} else {
			progress = time < startTime ? 0 : 1;
		}
		// complete is taken before clamping, so overshoot still ends the animation. onAnimationEnd
		// fires once, then active stays false.
		boolean complete = progress >= 1.0f; 
		progress = Math.max(Math.min(progress, 1.0f), 0.0f);
		if (progress >= 0 && progress <= 1) {
            if(!started) {
                if(listener != null) {
                    listener.onAnimationStart(this);
                }
                started = true;
            }
			applyProgress(progress, params);
		}
        if(complete && active) {
            if(listener != null) {
                listener.onAnimationEnd(this);
            }
            active = false;
        }
	}

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public boolean isActive() {
        return active;
    }
}
