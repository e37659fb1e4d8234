/*
 * Wraps the five images of one path segment and paints them all with either the normal or the
 * active path drawable, as refreshStages chooses.
 */
package com.dravinex.xrck.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravinex.xrck.R;

class WayViews {
    final int[] pveIds = {
            R.id.pve_1,
            R.id.pve_2,
            R.id.pve_3,
            R.id.pve_4,
            R.id.pve_5
    };

    /**
     * Declared after pveIds so that its length is already set when this initializer runs.
     */
    ImageView[] pveImages = new ImageView[pveIds.length];
    RelativeLayout container;
    final PlayChoose activity;

    public WayViews(PlayChoose activity,RelativeLayout container) {
        this.activity = activity;
        this.container = container;
        bindImages();
    }

    /**
     * Looks up each image inside this segment's container, since every segment uses the same child
     * ids.
     */
    void bindImages() {
        for (int i = 0; i < pveIds.length; i++) {
            pveImages[i] = (ImageView) container.findViewById(pveIds[i]);
        }
    }

    public void showPathNormal() {
        for (int i = 0; i < pveIds.length; i++) {
            pveImages[i].setBackgroundResource(R.drawable.stage_path_1);
        }
    }

    public void showPathActive() {
        for (int i = 0; i < pveIds.length; i++) {
            pveImages[i].setBackgroundResource(R.drawable.stage_path_2);
        }
    }
}
