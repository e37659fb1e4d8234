/*
 * Handles the purchase dialog's outcome: a true result with message success logs code 5, raises
 * coins and sets the settled flag that lifts enterStage's purchase gate; a false result logs code
 * 2, and a true result with another message changes nothing.
 */
package com.dravinex.xrck.activity;

import com.dravinex.xrck.config.Analytics;
import com.dravinex.xrck.dialog.ResultCallback;
import com.dravinex.xrck.gamedata.GameManager;

class PurchaseResultCallback implements ResultCallback {
    final PlayChoose activity;

    PurchaseResultCallback(PlayChoose activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, String msg) {
        if (result) {
            if (msg.equals("success")) {
                Analytics.trackPayDialog(activity, 5);
                int gameCoins = activity.progress.getCoin();
                // Adds 10 coins: 50 becomes 60. The settled (open-game) flag is set as well.
                gameCoins += 10;
                activity.progress.setCoin(activity, gameCoins);
                activity.progress.setSettled(activity,true);
                // A further 1000 coins are added after the value written by setCoin.
                activity.progress.addCoin(activity,1000);
                GameManager.getInstance().setSettled(activity,true);
            }
        } else {
            Analytics.trackPayDialog(activity, 2);
        }
    }
}
