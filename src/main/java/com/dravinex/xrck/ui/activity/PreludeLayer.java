/*
 * Sprite layer for a level prelude. It carries a fading text label as a child, and as a
 * frame-animation listener it removes itself when its animation finishes, then tells the activity
 * to start the burst.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.game.widget.CountedSprite;
import com.dravinex.game.widget.FrameAnimationListener;
import com.dravinex.game.texture.FrameTexture;
import com.dravinex.game.texture.Texture;

class PreludeLayer extends CountedSprite implements FrameAnimationListener {

    /**
     * Kept after construction so onFinished can rewind its fade.
     */
    private FadingLabel label;
    private final PVEActivity activity;

    public PreludeLayer(PVEActivity activity, float x, float y, 
                FrameTexture backgrounds, Texture imgText) {
        super(x, y, backgrounds);
        this.activity = activity;
        // Label is centred at 240,400 in the 480x800 layout, anchored at 20,20, with z-order -1.
        label = new FadingLabel(240.0f, 400.0f, imgText);
        label.setAnchor(20.0f, 20.0f);
        label.setZOrder(-1);
        addChild(label);
        // Hidden until shown.
        setVisible(false);
    }

    @Override
    public void onFinished(CountedSprite caller) {
        // Detaches, rewinds the label's fade so it replays next time, then notifies the activity.
        detach();
        label.resetFade();
        // This is called after detach and the label reset, so the burst begins only once the
        // prelude is off the scene.
        activity.startBurst();
    }
}
