/*
 * Handles the continue button of the pause dialog by reporting true with info "fail".
 */
package com.dravinex.xrck.dialog;

import android.app.Dialog;
import android.view.View;

import com.dravinex.xrck.LogoActivity;

class PauseContinueClickListener implements View.OnClickListener {

    private final ResultCallback callback;
    private final Dialog dialog;

    PauseContinueClickListener(ResultCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LogoActivity.playSelectSound();
        // With a null callback the dialog stays open; cancel() runs first, so the dialog is closed
        // before the callback runs.
        if (callback != null) {
            dialog.cancel();
            callback.onResult(true, "fail");
        }
    }
}
