/*
 * Moves two sprites vertically in opposite directions, driven by a tick counter. Slide-in holds
 * them at y 206 and 597 for 20 ticks, closes them to 150 and 650 over 8 ticks, then moves them off
 * screen to −206 and 1006 over 32 ticks. Slide-out brings them from off screen to 150 and 650 over
 * 32 ticks, then to 206 and 597 over 8 ticks. attach must come before either start, and release
 * undoes attach.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.game.input.InputScene;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.engine.core.Updatable;
import com.dravinex.xrck.config.XmlLoader;

public class SpriteSlideAnimation implements Updatable {
    
    final SpriteBase topSprite;
    final SpriteBase bottomSprite;
    private TransitionCallback callback;
    private int tick = 0;
    private boolean running;
    private boolean slidingIn;
    
    public SpriteSlideAnimation(SpriteBase top, SpriteBase bottom, TransitionCallback callback) {
        this.topSprite = top;
        this.bottomSprite = bottom;
        this.callback = callback;
    }
    
    /**
     * Removes the animation from the top sprite's update manager, the same one attach added it to.
     */
    public void release() {
        topSprite.getUpdateManager().remove(this);
        topSprite.detach();
        bottomSprite.detach();
    }

    @Override
    public void update(float delta) {
        // The tick still advances while not running, but only a running animation moves the
        // sprites or fires the callback.
        if (running) {
            if (slidingIn) {
                if (tick < 20) { }
                else if (tick < 28) {
                    float x, y;
                    x = topSprite.getX();
                    // The end tick is 27, the last tick of this segment, so the sprites land
                    // exactly on 150 and 650.
                    y = XmlLoader.lerp(tick, 20, 28-1, 206, 150);
                    topSprite.setPosition(x, y);
                    y = XmlLoader.lerp(tick, 20, 28-1, 597, 650);
                    bottomSprite.setPosition(x, y);
                }
                else if (tick < 60) {
                    float x, y;
                    x = topSprite.getX();
                    y = XmlLoader.lerp(tick, 28, 60-1, 150, -206);
                    topSprite.setPosition(x, y);
                    y = XmlLoader.lerp(tick, 28, 60-1, 650, 1006);
                    bottomSprite.setPosition(x, y);
                }
            }
            else {
                if (tick < 32) {
                    float x, y;
                    x = topSprite.getX();
                    y = XmlLoader.lerp(tick, 0, 32-1, -206, 150);
                    topSprite.setPosition(x, y);
                    y = XmlLoader.lerp(tick, 0, 32-1, 1006, 650);
                    bottomSprite.setPosition(x, y);
                }
                else if (tick < 40) {
                    float x, y;
                    x = topSprite.getX();
                    y = XmlLoader.lerp(tick, 31, 40-1, 150, 206);
                    topSprite.setPosition(x, y);
                    y = XmlLoader.lerp(tick, 31, 40-1, 650, 597);
                    bottomSprite.setPosition(x, y);
                }
            }
            
            // Fires once, at tick 60, because running turns false here. In slide-out mode, ticks
            // 40–59 leave the sprites where they are.
            if (tick == 60) { // finished
                running = false;
                if (callback != null) {
                    callback.onFinished(slidingIn);
                }
            }
        }
        // Keeps counting after the finish. startSlideIn and startSlideOut reset it to 0.
        tick++;
    }

    public void attach(InputScene inputScene) {
        topSprite.getUpdateManager().add(this);
        inputScene.attachChild(topSprite);
        inputScene.attachChild(bottomSprite);
        
        // Both sprites get the same z-order, 9.
        topSprite.setZOrder(9);
        bottomSprite.setZOrder(9);
        
        inputScene.setRenderBackground(false);
    }
    
    public void startSlideIn() {
        running = true;
        slidingIn = true;
        // Slide-in starts from the resting positions that slide-out ends on.
        topSprite.setPosition(240, 206);
        bottomSprite.setPosition(240, 597);
        tick = 0;
    }
    
    public void startSlideOut() {
        running = true;
        slidingIn = false;
        // Slide-out starts off screen, at the positions where slide-in ends.
        topSprite.setPosition(240, -206);
        bottomSprite.setPosition(240, 1006);
        tick = 0;
    }
}
