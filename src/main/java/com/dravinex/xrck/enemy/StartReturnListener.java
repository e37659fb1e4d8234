/*
 * Serves as the end listener of the zoom animation. onAnimationEnd builds the return animation
 * around the wrapped listener and hands it to startFlight, replacing the finished zoom;
 * onAnimationStart does nothing.
 */
package com.dravinex.xrck.enemy;

import com.dravinex.xrck.animation.Animation;
import com.dravinex.xrck.animation.AnimationListener;

/**
 * Chains zoom into return. The caller's listener is attached to the return animation, so it fires
 * only after both finish.
 */
class StartReturnListener implements AnimationListener {

    final PlaneController plane;

    private final AnimationListener listener;

    StartReturnListener(PlaneController plane, AnimationListener listener) {

        this.plane = plane;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        plane.startFlight(plane.buildReturnAnimation(listener));
    }
}
