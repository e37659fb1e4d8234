package com.dravinex.xrck.ui.activity;

import com.dravinex.game.audio.music.Music;
import com.dravinex.game.audio.sound.Sound;

class SceneState {

    public boolean shooting;

    public int shotCounter;

    public boolean laserMode;

    public Music music;

    public Sound shotSound;

    public Sound hurtSound;

    public Sound prizeSound;

    public Sound dieSound;

    public Sound insurancePreludeSound;

    public Sound insuranceSound;

    /**
     * Sets the Java defaults explicitly. The music and the sound effects start null.
     */
    public SceneState() {
        shooting = false;
        shotCounter = 0;
        laserMode = false;
    }
}
