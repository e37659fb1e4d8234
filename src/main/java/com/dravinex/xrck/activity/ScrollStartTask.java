/*
 * First step of the resume scroll: jumps the map down by its own height at once, then registers
 * the listener for the next step.
 */
package com.dravinex.xrck.activity;

class ScrollStartTask implements Runnable {
    final PlayChoose activity;

    ScrollStartTask(PlayChoose activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.views.map.jumpScrollTo(0, activity.views.map.getHeight());
        activity.views.map.setComputeScrollListener(new ScrollFinishListener(this));
    }
}
