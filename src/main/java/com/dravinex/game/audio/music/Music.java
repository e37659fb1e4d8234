/*
 * Wraps one prepared MediaPlayer so game code can play, pause, resume and stop a track. The paused
 * flag records whether pause() really halted playback, so resume() restarts only a track that
 * pause() stopped.
 */
package com.dravinex.game.audio.music;

import android.media.MediaPlayer;

/**
 * A loaded music track.
 */
public class Music {
	private final MediaPlayer player;
	private boolean paused;

	public Music(MediaPlayer player) {
		this.player = player;
	}

	public void play() {
		paused = false;
		player.start();
	}

	/**
	 * Pauses a playing track; {@link #resume()} continues it.
	 */
	public void pause() {
		if (player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	public void resume() {
		// A track that was stopped or was never playing stays silent here.
		if (paused) {
			play();
		}
	}

	public void stop() {
		paused = false;
		if (player.isPlaying()) {
			player.pause();
		}
		// Rewinds without starting, so the next play() begins from the start.
		player.seekTo(0);
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	public void setVolume(float volume) {
		player.setVolume(volume, volume);
	}

	public void release() {
		player.release();
	}
}
