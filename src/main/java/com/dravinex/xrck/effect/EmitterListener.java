/*
 * Callbacks that Emitter.step sends at the start of emission, on each fire and at the end.
 */
package com.dravinex.xrck.effect;

public interface EmitterListener {
	
	public void onBodyAdded(Emitter emitter);
	
	public void onEmitFire(Emitter emitter);
	
	public void onEmitEnd(Emitter emitter);
}
