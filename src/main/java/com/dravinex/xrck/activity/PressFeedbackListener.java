/*
 * Marks a cell's number image pressed during down and move, and unpressed on any other action.
 */
package com.dravinex.xrck.activity;

import android.view.MotionEvent;
import android.view.View;

class PressFeedbackListener implements View.OnTouchListener {
    final StageCell cell;

    PressFeedbackListener(StageCell cell) {
        this.cell = cell;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cell stays pressed while the finger moves.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            cell.numberImage.setPressed(true);
        } else {
            cell.numberImage.setPressed(false);
        }

        // Returns false so the touch is not consumed and the cell's click listener still fires.
        return false;
    }
}
