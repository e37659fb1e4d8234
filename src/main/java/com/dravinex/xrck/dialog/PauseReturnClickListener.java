/*
 * Handles the return button of the pause dialog by reporting false with info "fail".
 */
package com.dravinex.xrck.dialog;

import android.app.Dialog;
import android.view.View;

import com.dravinex.xrck.LogoActivity;

class PauseReturnClickListener implements View.OnClickListener {

    private final ResultCallback callback;
    private final Dialog dialog;

    PauseReturnClickListener(ResultCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LogoActivity.playSelectSound();
        // Only a non-null callback closes the dialog, via cancel(), and the dialog is closed
        // before the callback runs.
        if (callback != null) {
            dialog.cancel();
            callback.onResult(false, "fail");
        }
    }
}
