/*
 * Task listener that, on each run, posts empty message 7 to the activity's UI handler and sets the
 * activity's sceneReady flag.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.xrck.effect.Task;
import com.dravinex.xrck.effect.TaskListener;

class PurchaseOfferListener implements TaskListener {

    final PVEActivity activity;

    PurchaseOfferListener(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskEnd() {
    }

    @Override
    public void onTaskRun(Task task, int tick) {
        // Posts message 7, the quit dialog, on every run and marks the scene ready. The handler
        // skips the dialog once settled.
        activity.uiHandler.sendEmptyMessage(7);
        // The flag is set right after posting on every run, not only the first.
        activity.sceneReady = true;
    }

    @Override
    public void onTaskStart() {
    }

}
