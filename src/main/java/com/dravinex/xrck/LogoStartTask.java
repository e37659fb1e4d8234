/*
 * Startup Runnable: with no network it switches mobile data on and sets App.mobileDataOff,
 * otherwise it uploads pending pay records; in both cases it then calls onDataLoaded and then
 * createShortcut.
 */
package com.dravinex.xrck;

import com.dravinex.xrck.pay.PayManager;

class LogoStartTask implements Runnable {

	final LogoActivity activity;
	
	LogoStartTask(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!App.isNetworkAvailable(activity)) {
			App.setMobileData(activity, true);
			App.mobileDataOff = true;
		} else {
			PayManager.uploadPendingRecords(activity);
		}
		
		activity.onDataLoaded();
		
		activity.createShortcut();
	}
}
