/*
 * Handles the decline button of the purchase dialog. It plays the select sound and dismisses the
 * dialog, then reports false with empty info to the callback when one was given.
 */
package com.dravinex.xrck.dialog;

import android.app.Dialog;
import android.view.View;

import com.dravinex.xrck.LogoActivity;

class CancelClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final ResultCallback callback;

    CancelClickListener(Dialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        LogoActivity.playSelectSound();
        dialog.dismiss();
        if (callback != null) {
            callback.onResult(false, "");
        }
    }
}
