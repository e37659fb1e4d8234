/*
 * Task listener that turns each run of its task into an empty message 6 on the activity's UI
 * handler. Nothing happens on start or end, and the tick is unused.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.xrck.effect.Task;
import com.dravinex.xrck.effect.TaskListener;

class GuideFinishListener implements TaskListener {

    final PVEActivity activity;

    GuideFinishListener(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskEnd() {
    }

    @Override
    public void onTaskRun(Task task, int tick) {
        // Posts message 6, the guide finish dialog request. It is ignored once the game is settled.
        activity.uiHandler.sendEmptyMessage(6);
    }

    @Override
    public void onTaskStart() {
    }

}
