/*
 * Handles the pay dialog's result. In every case it first unpauses, clears quitShown and resumes.
 * An exact "success" grants insurance and coins, marks the game settled and adds wing planes. A
 * failure counts toward the daily count unless the game is already settled.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.xrck.config.Analytics;
import com.dravinex.xrck.dialog.ResultCallback;
import com.dravinex.xrck.gamedata.GameManager;

class SettleCallback implements ResultCallback {

    final PVEActivity activity;

    SettleCallback(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String response) {
        activity.paused = false;
        activity.quitShown = false;
        activity.onResumeGame();
        if (success) {
            GameManager gm = GameManager.getInstance();
            // Success with any other response changes nothing beyond the resume above.
            if (response.equals("success")) {
                Analytics.trackPayDialog(activity, 5);
                // Reloads the stored count before adding, so a stored 3 becomes 13 and 13 is
                // saved.
                activity.playerStats.insurance = gm
                        .getInsuranceCount(activity);
                activity.playerStats.insurance += 10;
                gm.saveInsuranceCount(activity,
                        activity.playerStats.insurance);
                // Once settled, ActivityHandler ignores messages 5 through 8.
                gm.setSettled(activity, true);
                gm.addCoin(activity, 1000);
                activity.playerStats.coins = gm.getCoin();
                activity.showScore(activity.playerStats.insurance);
                activity.addWingPlanes();
            }
        }
        else {
            Analytics.trackPayDialog(activity, 2);
            GameManager gm = GameManager.getInstance();
            // A refusal after settling does not raise the daily count.
            if (gm.isSettled(activity)) {
            }
            else {
                gm.setDailyCount(activity, gm.getDailyCount(activity) + 1);
            }
        }
    }
}
