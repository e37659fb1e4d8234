/*
 * Keeps every Music loaded through MusicLoader for one manager. Each track gets the current master
 * volume when it is added and again on every change, and all are released together.
 */
package com.dravinex.game.audio.music;

import java.util.ArrayList;

/**
 * Keeps the music of one activity at the master volume and releases it.
 */
public class MusicManager {
	private final ArrayList sounds = new ArrayList();
	private float volume = 1f;

	/**
	 * @param volume 0 (mute) to 1 (full), applied to every music loaded here.
	 */
	public void setMasterVolume(float volume) {
		this.volume = volume;
		for (int i = sounds.size() - 1; i >= 0; i--) {
			((Music) sounds.get(i)).setVolume(volume);
		}
	}

	void add(Music music) {
		music.setVolume(volume);
		sounds.add(music);
	}

	public void release() {
		for (int i = sounds.size() - 1; i >= 0; i--) {
			((Music) sounds.get(i)).release();
		}
		// Clearing the list after release keeps later volume changes from reaching released
		// players.
		sounds.clear();
	}
}
