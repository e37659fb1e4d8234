package com.dravinex.xrck.ui.activity;

import com.dravinex.game.audio.music.Music;
import com.dravinex.game.audio.sound.Sound;

class SceneState {

    public boolean shooting;

    public int shotCounter;

    public boolean laserMode;

    public Music sound;

    public Sound sprite1;

    public Sound sprite2;

    public Sound sprite3;

    public Sound sprite4;

    public Sound sprite5;

    public Sound sprite6;

    /**
     * Sets the Java defaults explicitly. The sound and the sprites start null.
     */
    public SceneState() {
        shooting = false;
        shotCounter = 0;
        laserMode = false;
    }
}
