/*
 * Task listener that turns each run of its task into an empty message 8 on the activity's UI
 * handler. Start and end are ignored, and so are the task and tick arguments.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.xrck.effect.Task;
import com.dravinex.xrck.effect.TaskListener;

class EscortListener implements TaskListener {

    final PVEActivity activity;

    EscortListener(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskEnd() {
    }

    @Override
    public void onTaskRun(Task task, int tick) {
        // Posts message 8, which activates the escorts unless the game is settled.
        activity.uiHandler.sendEmptyMessage(8);
    }

    @Override
    public void onTaskStart() {
    }
}
