/*
 * Pairs a SoundPool sample id with the manager that loaded it, so playing goes through the
 * manager's volume check.
 */
package com.dravinex.game.audio.sound;

/**
 * A loaded sound effect.
 */
public class Sound {
	private final SoundManager manager;
	private final int soundId;

	public Sound(SoundManager manager, int soundId) {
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
