/*
 * Handles the result of the insurance purchase. It records analytics and buys insurance only when
 * the response is exactly "success". Success, failure and other responses all end the same way:
 * paused and continueShown are cleared and the game resumes.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.xrck.config.Analytics;
import com.dravinex.xrck.dialog.ResultCallback;

class ReviveCallback implements ResultCallback {

    final PVEActivity activity;

    ReviveCallback(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String response) {
        if (success) {
            Analytics.trackInsure(activity, 2);
            if (response.equals("success")) {
                Analytics.trackInsure(activity, 5);
                activity.buyInsurance();
            }
            // Reached both after a purchase and after any other response, so the game resumes
            // either way.
            activity.paused = false;
            activity.continueShown = false;
            activity.onResumeGame();
        }
        else {
            activity.paused = false;
            activity.continueShown = false;
            activity.onResumeGame();
        }
    }
}
