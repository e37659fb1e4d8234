/*
 * Ignores the result. It always unpauses and resumes the game, then adds the wing planes.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.xrck.dialog.ResultCallback;

class ResumeCallback implements ResultCallback {

    final PVEActivity activity;

    ResumeCallback(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String response) {
        activity.paused = false;
        activity.onResumeGame();
        activity.addWingPlanes();
    }
}
