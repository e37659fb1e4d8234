/*
 * A sprite that, counting one frame per onUpdate, fades in over frames 0–5, stays fully opaque
 * through 15, and fades out over 16–19. resetFade restarts the cycle.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.texture.Texture;
import com.dravinex.xrck.config.XmlLoader;

class FadingLabel extends SpriteBase {
    
    private int fadeFrame;

    public FadingLabel(float x, float y, Texture skin) {
        super(x, y, skin);
    }
    
    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);
        // From frame 20 on, no branch sets alpha, so the label keeps the alpha set at frame 19.
        if (fadeFrame <= 5) {
            setAlpha((int)(255 * XmlLoader.lerp(fadeFrame, 0, 5, 0, 1)));
        }
        else if (fadeFrame <= 15) {
            setAlpha(255);
        }
        else if (fadeFrame <= 19) {
            setAlpha((int)(255 * XmlLoader.lerp(fadeFrame, 16, 19, 1, 0)));
        }
        // Counts on until resetFade().
        fadeFrame++;
    }

    public void resetFade() {
        fadeFrame = 0;
    }
}
