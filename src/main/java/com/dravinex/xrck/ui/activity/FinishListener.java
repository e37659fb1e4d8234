/*
 * When an animation ends, passes false to the activity's setDoorState. Animation start is ignored.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.xrck.animation.Animation;
import com.dravinex.xrck.animation.AnimationListener;

class FinishListener implements AnimationListener {

    final PVEActivity activity;

    FinishListener(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.setDoorState(false);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
