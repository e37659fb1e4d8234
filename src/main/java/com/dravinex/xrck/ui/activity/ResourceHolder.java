/*
 * Holds the explosion frames and the hurt texture. The protected constructor limits creation to
 * the package and to subclasses.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.game.texture.FrameTexture;
import com.dravinex.game.texture.Texture;

public class ResourceHolder {

    protected ResourceHolder() {
    }

    public FrameTexture explosionFrames;
    public Texture hurtTexture;
}
