/*
 * Handles the pay button of the revive dialog: it plays the select sound, cancels the dialog, then
 * starts a purchase with RESTART_ID.
 */
package com.dravinex.xrck.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dravinex.xrck.LogoActivity;

class RestartPayClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Context context;
    private final ResultCallback callback;

    RestartPayClickListener(Dialog dialog, Context context, ResultCallback callback) {
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        LogoActivity.playSelectSound();
        // Using cancel() rather than dismiss() also fires any OnCancelListener on the dialog
        // before it closes.
        dialog.cancel();
        DialogHelper.pay(context, callback, DialogHelper.RESTART_ID);
    }
}
