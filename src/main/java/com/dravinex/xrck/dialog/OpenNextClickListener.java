/*
 * Handles the open_next button of the purchase dialog the same way as the decline button: it
 * dismisses and reports false with empty info to a non-null callback, so callers cannot tell the
 * two apart.
 */
package com.dravinex.xrck.dialog;

import android.app.Dialog;
import android.view.View;

import com.dravinex.xrck.LogoActivity;

class OpenNextClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final ResultCallback callback;

    OpenNextClickListener(Dialog dialog, ResultCallback callback) {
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
