package com.dravinex.xrck.ui.activity;

import com.dravinex.game.media.sound.Sound;
import com.dravinex.game.media.sprite.Sprite;

class SceneState {

    public boolean shooting;

    public int shotCounter;

    public boolean laserMode;

    public Sound sound;

    public Sprite sprite1;

    public Sprite sprite2;

    public Sprite sprite3;

    public Sprite sprite4;

    public Sprite sprite5;

    public Sprite sprite6;

    /**
     * Sets the Java defaults explicitly. The sound and the sprites start null.
     */
    public SceneState() {
        shooting = false;
        shotCounter = 0;
        laserMode = false;
    }
}
