package com.dravinex.xrck.animation;

/**
 * Called from Animation.update: start on the first update, end once on completion.
 */
public interface AnimationListener {
    void onAnimationStart(Animation animation);
    void onAnimationEnd(Animation animation);
}
