package com.dravinex.xrck.ui.activity;

/**
 * SlideFinishCallback either flags the scene start or requests game over.
 */
public interface TransitionCallback {
    
    /**
     * Called by SpriteSlideAnimation when its animation has finished.
     * 
     * @param slideInMode true if this animation is slide-in mode
     */
    public void onFinished(boolean slideInMode);
}
