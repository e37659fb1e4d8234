/*
 * Maps a tap on the insurance-guide dialog into 480×800 layout coordinates. It calls
 * resumeFromDialog when the tap falls inside the insurance button.
 */
package com.dravinex.xrck.ui.activity;

import android.view.MotionEvent;

import com.dravinex.xrck.dialog.TouchCallback;

class TouchListener implements TouchCallback {

    final ActivityHandler handler;

    TouchListener(ActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void dispatchTouch(MotionEvent event) {
        // Only ACTION_DOWN counts, and only while the insurance guide is pending.
        if (handler.activity.insuranceGuidePending) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float touchX = event.getX();
                float touchY = event.getY();
                // Scales from screen pixels to the 480×800 layout. On a 720×1280 screen, a tap at
                // (360, 640) becomes (240, 400).
                float clientX = 480 * touchX / handler.activity.screenWidth;
                float clientY = 800 * touchY / handler.activity.screenHeight;
                if (handler.activity.insuranceButton.contains(clientX, clientY)) {
                    handler.activity.resumeFromDialog();
                }
            }
        }

    }

}
