package com.dravinex.game.media.sprite;

import com.dravinex.game.audio.sound.SoundManager;

/**
 * A loaded sound effect.
 */
public class Sprite {
	private final SoundManager manager;
	private final int soundId;

	public Sprite(SoundManager manager, int soundId) {
		this.manager = manager;
		this.soundId = soundId;
	}

	/**
	 * Plays the effect once at the manager's master volume.
	 */
	public void play() {
		manager.play(soundId);
	}
}
