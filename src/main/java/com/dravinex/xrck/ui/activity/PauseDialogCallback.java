/*
 * Result callback for the pause dialog. A success resumes play. A failure saves the run's coins
 * and insurance through GameManager, stops the music, shows the score and finishes the game. The
 * response string is never read.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.xrck.dialog.ResultCallback;
import com.dravinex.xrck.gamedata.GameManager;

class PauseDialogCallback implements ResultCallback {

    final PVEActivity activity;

    PauseDialogCallback(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String response) {
        // On success, clears the pause and exit-alert flags and resumes. On failure, stores coins
        // and lives, stops the music, shows the score and ends the game.
        if (success) {
            // Both flags are cleared before onResumeGame, so the resumed game does not see itself
            // as paused.
            activity.paused = false;
            activity.exitAlertShowing = false;
            activity.onResumeGame();
        }
        else {
            // Saving happens before finishGame, so the totals are stored while playerStats still
            // holds them.
            GameManager.getInstance().setCoin(activity, activity.playerStats.coins);
            GameManager.getInstance().saveInsuranceCount(activity, activity.playerStats.insurance);
            activity.soundEffects.music.stop();
            activity.showScoreDialog();
            activity.finishGame();
        }
    }
}
