/*
 * Animation listener that, when its animation ends, stops the lead plane and opens a guide dialog.
 * It does this by setting a static flight mode, building a GuideDialog from the activity's input
 * scene and texture manager, and registering that dialog with the engine.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.xrck.animation.Animation;
import com.dravinex.xrck.animation.AnimationListener;
import com.dravinex.xrck.enemy.FlightMode;
import com.dravinex.xrck.ui.guide.GuideDialog;

class GuideStartListener implements AnimationListener {

    final PVEActivity activity;

    GuideStartListener(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each time the animation ends, the plane becomes static and another GuideDialog is
        // created and registered for updates.
        activity.leadPlane.flightMode = FlightMode.FLIGHT_MODE_STATIC;
        // The activity is passed twice, for two separate constructor roles. The new dialog
        // replaces any reference the activity held before.
        activity.guideDialog = new GuideDialog(activity.getInputScene(), activity.getTextureManager(), activity, activity);
        // Without registration the dialog would be built but never receive per-frame updates.
        activity.getEngine().registerUpdateHandler(activity.guideDialog);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
