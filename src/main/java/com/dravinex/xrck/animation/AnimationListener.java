package com.dravinex.xrck.animation;

/**
 * Called from Animation2.update: start on the first update, end once on completion.
 */
public interface AnimationListener {
    void onAnimationStart(Animation2 animation);
    void onAnimationEnd(Animation2 animation);
}
