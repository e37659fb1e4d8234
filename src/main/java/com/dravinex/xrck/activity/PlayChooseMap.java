/*
 * LinearLayout that scrolls its content with a Scroller: smoothScrollTo and jumpScrollTo start a
 * scroll, computeScroll applies each step during drawing, and an optional listener hears when no
 * scroll is running.
 */
package com.dravinex.xrck.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class PlayChooseMap extends LinearLayout{
    private Scroller scroller = null;
    /**
     * Length of smoothScrollTo in ms; it stays 0 until setDuration, so a smooth scroll before then
     * ends at once.
     */
    private int duration = 0;
    private ComputeScrollListener computeScrollListener = null;
    public PlayChooseMap(Context context,AttributeSet attrs) {
        super(context,attrs);
        scroller = new Scroller(context);
        computeScrollListener = null;
    }

    /**
     * x and y are offsets added to the end of the previous scroll, not absolute positions.
     */
    public void smoothScrollTo(int x, int y) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), x, y, duration);
        invalidate();
    }

    public void jumpScrollTo(int x, int y) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), x, y, 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // 保证重绘
            this.postInvalidate();
        } else {
            // Called on every computeScroll while idle, so a listener that starts a new scroll
            // must unregister itself first.
            if (computeScrollListener != null)
                computeScrollListener.onScrollFinished();
        }

        super.computeScroll();
    }

    public int getDuration() {
        return duration;
    }

    public void setComputeScrollListener(ComputeScrollListener l) {
        computeScrollListener = l;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
