/*
 * HUD button listener that spends from playerStats.insurance when any remains. At zero it pauses
 * the game and asks the UI handler, through message 3, for a dialog.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.game.widget.Button;
import com.dravinex.game.widget.ButtonListener;

class InsuranceButtonListener implements ButtonListener {

    final PVEActivity activity;

    InsuranceButtonListener(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Button button, float touchX, float touchY) {
        // Spends a life while any remain. At zero, pauses and posts 3 for the continue dialog.
        if (activity.playerStats.insurance > 0) {
            activity.startInsurance();
        } else {
            // The game is paused before the message is posted, so play is already frozen when the
            // handler shows the dialog.
            activity.onPauseGame();
            activity.uiHandler.sendEmptyMessage(3);
        }
    }
}
