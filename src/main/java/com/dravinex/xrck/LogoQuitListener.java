/*
 * Dialog button handler that plays the select sound, finishes the activity, cancels the dialog,
 * and then ends the whole process with System.exit(0).
 */
package com.dravinex.xrck;

import android.content.DialogInterface;

class LogoQuitListener implements DialogInterface.OnClickListener {

	final LogoActivity activity;
	
	LogoQuitListener(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		LogoActivity.playSelectSound();
        activity.finish();
        dialog.cancel();
        System.exit(0);
	}
}
