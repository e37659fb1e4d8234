/*
 * Holds the map and the stage, marker and path views that initViews fills for the activity.
 */
package com.dravinex.xrck.activity;

import android.widget.ImageView;

class PlayChooseViews {
    StageCell[] stageCells;
    ImageView[] stateImages;
    PlayChooseMap map;
    WayViews[] wayCells;
    final PlayChoose activity;

    PlayChooseViews(PlayChoose activity) {
        this.activity = activity;
    }
}
