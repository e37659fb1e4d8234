/*
 * Forwards every touch event on a view to a TouchCallback, if one is set, and returns false so the
 * view does not consume it.
 */
package com.dravinex.xrck.dialog;

import android.view.MotionEvent;
import android.view.View;

class DialogTouchListener implements View.OnTouchListener {

    private final TouchCallback listener;

    DialogTouchListener(TouchCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (listener != null) {
            listener.dispatchTouch(event);
        }
        return false;
    }
}
