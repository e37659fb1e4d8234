/*
 * Relays each run tick of an enemy task to PVEActivity.executePlaneTask. Start and end are
 * ignored.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.xrck.effect.Task;
import com.dravinex.xrck.effect.TaskData;
import com.dravinex.xrck.effect.TaskListener;

class EnemyListener implements TaskListener {

    final PVEActivity activity;

    EnemyListener(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskEnd() {
    }

    @Override
    public void onTaskRun(Task task, int tick) {
        // The cast throws ClassCastException if a queued task is not a TaskData.
        activity.executePlaneTask((TaskData)task);
    }

    @Override
    public void onTaskStart() {
    }
}
