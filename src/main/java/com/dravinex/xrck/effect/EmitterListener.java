package com.dravinex.xrck.effect;

/**
 * Notified by Emitter.step: body added and first fire at startFrame, end at endFrame.
 */
public interface EmitterListener {
	
	public void onEmitterStart(Emitter emitter);
	
	public void onEmitterExecute(Emitter emitter);
	
	public void onEmitterEnd(Emitter emitter);
}
