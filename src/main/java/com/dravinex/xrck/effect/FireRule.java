/*
 * Per-frame rule that decides whether a timed change fires: in mode "1" the frame must fall in
 * either range, in mode "0" in both. Once active, a counter cycles modulo period and the rule
 * fires only when it is zero. A maxCount of 0 means no limit.
 */
package com.dravinex.xrck.effect;

public class FireRule {
	public int cycleIndex = 0;
	public int fireCount = 0;
	public boolean active = false;

	public int period = 0;
	public int step = 0;
	
	public int maxCount = 0;
	
	public int rangeStart = 0;
	public int rangeEnd = 0;
	public String mode = "1";
	
	public int altRangeStart = 0;
	public int altRangeEnd = 0;
	
	public int target = -1;
	public int operation = -1;
	
	public float value = -1;
	
	private boolean tryFire() {
		boolean firing = false;
		if(maxCount == 0 || maxCount > fireCount) {
			if(!active) {
				active = true;
			}
			if(cycleIndex == 0) {
				++fireCount;
				// Each firing widens the cycle by step; with period 0 the counter never wraps, so
				// the rule fires only once.
				period += step;
				firing = true;
			}
		}
		return firing;
		
	}
	
	public boolean fireAt(int currentFrame) {
		boolean firing = false;
		
		if(mode.equals("1")) {
			if((currentFrame >= rangeStart && currentFrame <= rangeEnd)
					|| (currentFrame >= altRangeStart && currentFrame <= altRangeEnd)) {
				firing = tryFire();
			}
		}else if(mode.equals("0")) {
			if(currentFrame >= rangeStart && currentFrame <= rangeEnd) {
				if(currentFrame >= altRangeStart && currentFrame <= altRangeEnd) {
					firing = tryFire();
				}
			}
		}
		
		if(active)
		{
			++cycleIndex;
			if(period > 0)
			{
				cycleIndex %= period;
			}
		}
		
		return firing;
		
	}
}
