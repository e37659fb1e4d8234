/*
 * Second step of the resume scroll: once the jump has ended, it runs the slow scroll to the
 * current stage.
 */
package com.dravinex.xrck.activity;

class ScrollFinishListener implements ComputeScrollListener {
    final ScrollStartTask scrollStartTask;

    ScrollFinishListener(ScrollStartTask scrollStartTask) {
        this.scrollStartTask = scrollStartTask;
    }

    @Override
    public void onScrollFinished() {
        System.out.println("ok");
        // Unregistered first; otherwise the idle map would call this again on every redraw.
        scrollStartTask.activity.views.map.setComputeScrollListener(null);
        scrollStartTask.activity.views.map.setDuration(3000);
        scrollStartTask.activity.scrollToCurrentStage();
    }
}
