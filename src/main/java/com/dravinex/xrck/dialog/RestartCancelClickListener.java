/*
 * Handles the cancel button of the revive dialog by cancelling the dialog and reporting false.
 */
package com.dravinex.xrck.dialog;

import android.app.Dialog;
import android.view.View;

import com.dravinex.xrck.LogoActivity;

class RestartCancelClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final ResultCallback callback;

    RestartCancelClickListener(Dialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        LogoActivity.playSelectSound();
        dialog.cancel();
        // There is no null check here, so the callback must be non-null; info is null rather than
        // a string.
        callback.onResult(false, null);
    }
}
