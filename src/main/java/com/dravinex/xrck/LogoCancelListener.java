/*
 * Dialog button handler that plays the select sound through a static LogoActivity call, then
 * cancels the dialog.
 */
package com.dravinex.xrck;

import android.content.DialogInterface;

class LogoCancelListener implements DialogInterface.OnClickListener {

	final LogoActivity activity;
	
	LogoCancelListener(LogoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		LogoActivity.playSelectSound();
		dialog.cancel();
	}
}
