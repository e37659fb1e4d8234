/*
 * Receives each touch event forwarded from the touch dialog's in_show layout.
 */
package com.dravinex.xrck.dialog;

import android.view.MotionEvent;

public interface TouchCallback {

    void dispatchTouch(MotionEvent event);
}
