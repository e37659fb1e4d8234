package com.dravinex.xrck;

import com.dravinex.xrck.database.NumericalDb;
import com.dravinex.xrck.pay.PayManager;

class LogoStartTask implements Runnable {

	final LogoActivity activity;
	
	LogoStartTask(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The bundled numerical database must be in place before the player data loads.
		NumericalDb.copyNumericalDb(activity);
		// Offline: switch mobile data on and set mobileDataOff. Online: upload pending pay
		// records.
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
