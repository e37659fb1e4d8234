package com.dravinex.game.audio.music;

import com.dravinex.game.media.sound.Sound;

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
			((Sound) sounds.get(i)).setVolume(volume);
		}
	}

	void add(Sound sound) {
		sound.setVolume(volume);
		sounds.add(sound);
	}

	public void release() {
		for (int i = sounds.size() - 1; i >= 0; i--) {
			((Sound) sounds.get(i)).release();
		}
		sounds.clear();
	}
}
