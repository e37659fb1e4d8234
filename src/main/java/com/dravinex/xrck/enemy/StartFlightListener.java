/*
 * Animation listener that buildSlideAnimation uses when not reversed. When the slide ends it calls
 * resetFlight, which switches the plane to manual flight and starts its flying period. Start
 * events are ignored.
 */
package com.dravinex.xrck.enemy;

import com.dravinex.xrck.animation.Animation;
import com.dravinex.xrck.animation.AnimationListener;

/**
 * Start plane flying when animation end.
 */
class StartFlightListener implements AnimationListener {

    final PlaneController plane;

    StartFlightListener(PlaneController plane) {

        this.plane = plane;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        plane.resetFlight();
    }
}
