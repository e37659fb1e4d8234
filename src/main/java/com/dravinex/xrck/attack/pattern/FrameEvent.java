/*
 * Holds a rule's settings plus its own counters, and keeps copies in a shared pool. obtain takes a
 * cleared rule from the pool and copies the settings into it; recycle clears it and returns it.
 * triggerAt is called once per step with an offset: it checks the ranges for the mode, and
 * tryTrigger decides whether to fire. cyclePos counts steps since the last firing, modulo
 * interval. The change fields are only copied and reset here.
 */
package com.dravinex.xrck.attack.pattern;

/**
 * Pooled rule that fires at growing intervals while an offset is inside its ranges.
 */
public class FrameEvent {
    public int interval = 0;
    public int intervalAdd = 0;
    public int maxCount = 0;
    public int rangeStart = 0;
    public int rangeEnd = 0;
    public String mode = "1"; /* 1 as '|', 0 as '&' */
    public int altStart = 0;
    public int altEnd = 0;
    public int changeElement = -1;
    public int changeType = -1;
    public float changeValue = -1;
    
	/**
	 * Shared by every FrameEvent: the first acquire makes 20 rules, and each later refill makes
	 * 10.
	 */
	private static final FrameEventPool pool = new FrameEventPool(20, 10);
	/**
	 * Counters for one use of the rule: changed only by triggerAt and tryTrigger, and cleared by
	 * reset.
	 */
	public int cyclePos = 0;
	public int count = 0;
	public boolean cycling = false;

	/**
	 * Returns a pooled copy with reset counters. Hand it back with recycle().
	 */
	public static FrameEvent obtain(FrameEvent rule) {
		// A recycled rule was reset when it was freed, and a new one starts at the defaults, so
		// the counters start at 0 either way.
		FrameEvent r = (FrameEvent) pool.acquire();
		r.copyFrom(rule);
		return r;
	}
	
	/**
	 * Fires only when cyclePos is 0 and count is below maxCount, where 0 means no limit. Each
	 * firing lengthens the period by intervalAdd.
	 */
	private boolean tryTrigger() {
		boolean triggered = false;
		// With maxCount 3 the rule fires three times and then stays silent, while cyclePos keeps
		// advancing.
		if (maxCount == 0 || maxCount > count) {
			if (!cycling) {
				cycling = true;
			}
			/* Excute new rule if cyclePos equals 0 */
			if (cyclePos == 0) {
				count++;
				// interval grows before cyclePos advances, so the new period applies at once:
				// interval 0 and intervalAdd 3 fire on call 1 and again on call 4.
				interval += intervalAdd;
				triggered = true;
			}
		}

		return triggered;
	}
	
	public void recycle() {
		pool.free(this);
	}
    
	/**
	 * Mode "1" needs offset in either range and "0" in both. Any other mode never fires. With
	 * interval 0 and intervalAdd 2, it fires at once, then 2 calls later, then 4 calls later.
	 */
	public boolean triggerAt(int offset) {
		boolean triggered = false;
		if (mode.equals("1")) {
			 if ((offset >= rangeStart && offset <= rangeEnd)
			  || (offset >= altStart && offset <= altEnd)) {
				 triggered = tryTrigger();
			 }
		} else if (mode.equals("0")) {
			if (offset >= rangeStart && offset <= rangeEnd) {
				if (offset >= altStart && offset <= altEnd) {
					triggered = tryTrigger();
				}
			}
		}

		// Once started, the cycle advances on every call, in range or not.
		if (cycling) {
			cyclePos++;
			// While interval stays 0, cyclePos only grows, so a rule with interval and intervalAdd
			// both 0 fires just once.
			if (interval > 0) {
				cyclePos %= interval;
			}
		}
		return triggered;
	}
	
	
	/**
	 * Restores every field default; the pool calls this each time a rule is freed.
	 */
	public void reset() {
		interval = 0;
		intervalAdd = 0;
		maxCount = 0;
		rangeStart = 0;
		rangeEnd = 0;
		mode = "1";
		altStart = 0;
		altEnd = 0;
		changeElement = -1;
		changeType = -1;
		changeValue = -1;
		cyclePos = 0;
		count = 0;
		cycling = false;
	}
	
	/**
	 * Copies configuration only: cyclePos, count and cycling keep their values.
	 */
	public void copyFrom(FrameEvent r) {
		interval = r.interval;
		intervalAdd = r.intervalAdd;
		maxCount = r.maxCount;
		rangeStart = r.rangeStart;
		rangeEnd = r.rangeEnd;
		mode = r.mode;
		altStart = r.altStart;
		altEnd = r.altEnd;
		changeElement = r.changeElement;
		changeType = r.changeType;
		changeValue = r.changeValue;
	}
}
