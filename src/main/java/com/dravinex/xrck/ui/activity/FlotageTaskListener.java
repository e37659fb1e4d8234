/*
 * Task listener that passes every run of its task to the activity's executeTask, so the work
 * happens on whichever thread runs the task. The tick is ignored, and start and end do nothing.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.xrck.effect.Task;
import com.dravinex.xrck.effect.TaskFlotage;
import com.dravinex.xrck.effect.TaskListener;

class FlotageTaskListener implements TaskListener {

    final PVEActivity activity;

    FlotageTaskListener(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskEnd() {
    }

    @Override
    public void onTaskRun(Task task, int tick) {
        // Assumes every task delivered here is a TaskFlotage. Any other type throws
        // ClassCastException.
        activity.executeTask((TaskFlotage)task);
    }

    @Override
    public void onTaskStart() {
    }
}
