/*
 * Task listener whose only action is to post empty message 5 to the activity's UI handler each
 * time the task runs. Start and end are no-ops, and the task and tick are not read.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.xrck.effect.Task;
import com.dravinex.xrck.effect.TaskListener;

class InsuranceGuideListener implements TaskListener {

    final PVEActivity activity;

    InsuranceGuideListener(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskEnd() {
    }

    @Override
    public void onTaskRun(Task task, int tick) {
        // Posts message 5, the insurance guide request, on every run. The handler decides whether to
        // show it.
        activity.uiHandler.sendEmptyMessage(5);
    }

    @Override
    public void onTaskStart() {
    }

}
