/*
 * Turns a stage-cell click into a stage entry: the view id is searched in numberIds, its index
 * goes to enterStage, and then the select sound plays; unknown ids do nothing.
 */
package com.dravinex.xrck.activity;

import android.view.View;

import com.dravinex.xrck.LogoActivity;

class GridClickListener implements View.OnClickListener {
    private final PlayChoose activity;

    GridClickListener(PlayChoose activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        for (int i = 0; i < activity.numberIds.length; i++) {
            if (activity.numberIds[i] == id) {
                activity.enterStage(i);
                LogoActivity.playSelectSound();
                break;
            }
        }
    }
}
