/*
 * Callback that PlayChooseMap fires from computeScroll whenever its scroller has no scroll
 * running.
 */
package com.dravinex.xrck.activity;

interface ComputeScrollListener {
    public void onScrollFinished();
}
