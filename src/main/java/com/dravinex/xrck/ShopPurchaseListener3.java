/*
 * Purchase callback: when success is true it tracks click (3, 3), and if errorMsg also equals
 * "success" it tracks (3, 6), adds 10000 coins through GameManager and refreshes the coin text.
 * errorMsg must be non-null whenever success is true.
 */
package com.dravinex.xrck;

import com.dravinex.xrck.config.Analytics;
import com.dravinex.xrck.dialog.ResultCallback;
import com.dravinex.xrck.gamedata.GameManager;

class ShopPurchaseListener3 implements ResultCallback {

	final ShopActivity activity;
	
	ShopPurchaseListener3(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, String errorMsg) {
		if (success) {
			Analytics.trackStrClick(activity, 3, 3);
			if (errorMsg.equals("success")) {
				Analytics.trackStrClick(activity, 3, 6);
				GameManager.getInstance().addCoin(activity, 10000);
				activity.refreshCoinText();
			}
		}
	}
}
