/*
 * Handles the result of the revive dialog. It reloads coins and insurance from GameManager and
 * clears reviveShowing. Then it either revives the lead plane and resumes, or shows the score and
 * finishes the game.
 */
package com.dravinex.xrck.ui.activity;

import android.util.Log;

import com.dravinex.xrck.config.Analytics;
import com.dravinex.xrck.dialog.ResultCallback;
import com.dravinex.xrck.gamedata.GameManager;

class PlayerDieCallback implements ResultCallback {

    final PVEActivity activity;

    PlayerDieCallback(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String response) {
        activity.playerStats.coins = GameManager.getInstance().getCoin();
        activity.playerStats.insurance = GameManager.getInstance().getInsuranceCount(activity);
        activity.reviveShowing = false;
        if (success) {
            Analytics.trackRevive(activity, 1);
            // A true success flag is not enough: the response must equal "success", and it must
            // not be null here. Any other response ends the game the same way a failure does.
            if (response.equals("success")) {
                Analytics.trackRevive(activity, 4);
                // Adds five to the count just reloaded. Only the in-memory stat changes; this
                // method saves nothing.
                activity.playerStats.insurance += 5;
                activity.paused = false;
                activity.showScore(activity.playerStats.insurance);
                activity.reviveLeadPlane();
                activity.onResumeGame();
            }
            else {
                Log.e("GameSceneActivity", "onPlayerDie: send msg's callback info is ok but result:" + response);
                activity.showScoreDialog();
                activity.finishGame();
            }
        }
        else {
            activity.showScoreDialog();
            activity.finishGame();
        }
    }
}
