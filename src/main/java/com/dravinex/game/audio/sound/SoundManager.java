/*
 * Owns one SoundPool of at most eight streams and plays samples at the master volume on both
 * channels.
 */
package com.dravinex.game.audio.sound;

import android.media.SoundPool;

/**
 * Plays the short sound effects of one activity through a SoundPool, at the
 * master volume.
 */
public class SoundManager {
	final SoundPool pool = new SoundPool.Builder().setMaxStreams(8).build();
	float volume = 1f;

	/**
	 * @param volume 0 (mute) to 1 (full).
	 */
	public void setMasterVolume(float volume) {
		this.volume = volume;
	}

	public void play(int soundId) {
		// At volume zero no stream is started at all.
		if (volume > 0f) {
			pool.play(soundId, volume, volume, 1, 0, 1f);
		}
	}

	public void release() {
		pool.release();
	}
}
