/*
 * After a slide-in, sets pendingSceneStart. After a slide-out, sends uiHandler message 2, the code
 * ActivityHandler handles as game over.
 */
package com.dravinex.xrck.ui.activity;

class SlideFinishCallback implements TransitionCallback {

    final PVEActivity activity;

    SlideFinishCallback(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean slideInMode) {
        if (slideInMode) {
            activity.pendingSceneStart = true;
        }
        else {
            activity.uiHandler.sendEmptyMessage(2);
        }
    }
}
