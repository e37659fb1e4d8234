package com.dravinex.xrck.ui.activity;

import com.dravinex.xrck.animation.Animation2;
import com.dravinex.xrck.animation.AnimationListener;
import com.dravinex.xrck.enemy.FlightMode;
import com.dravinex.xrck.ui.guide.GuideDialog;

class SceneLoadListener implements AnimationListener {

    final PVEActivity activity;

    SceneLoadListener(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation2 animation) {
        // Each time the animation ends, the plane becomes static and another GuideDialog is
        // created and added to the input scene.
        activity.leadPlane.flightMode = FlightMode.FLIGHT_MODE_STATIC;
        activity.touchArea = new GuideDialog(activity.getInputScene().getUpdateManager(), activity.getTextureManager(), activity, activity);
        activity.getInputScene().addTarget(activity.touchArea);
    }

    @Override
    public void onAnimationStart(Animation2 animation) {
    }
}
