/*
 * Links the fade and slide animations. onAnimationEnd builds the slide through buildSlideAnimation
 * and starts it with startFlight; onAnimationStart does nothing.
 */
package com.dravinex.xrck.enemy;

import com.dravinex.xrck.animation.Animation;
import com.dravinex.xrck.animation.AnimationListener;

/**
 * Installed on the fade animation. When the fade ends, it replaces the plane's animation with the
 * slide and passes reverse and nextListener through.
 */
class StartSlideListener implements AnimationListener {

    final PlaneController plane;

    /**
     * Passed unchanged to buildSlideAnimation, which decides what it means for the slide.
     */
    private final boolean reverse;

    /**
     * Becomes the slide's listener, so it fires only after both the fade and the slide end.
     */
    private final AnimationListener nextListener;

    StartSlideListener(PlaneController plane, boolean reverse, AnimationListener nextListener) {

        this.plane = plane;

        this.reverse = reverse;
        this.nextListener = nextListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        plane.startFlight(plane.buildSlideAnimation(reverse, nextListener));
    }
}
