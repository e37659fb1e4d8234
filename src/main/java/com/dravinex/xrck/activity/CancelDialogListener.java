/*
 * Click handler that cancels the dialog it was built with; PlayChoose attaches it to the close
 * area of the not-open dialog.
 */
package com.dravinex.xrck.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    private final Dialog dialog;
    final PlayChoose activity;

    CancelDialogListener(PlayChoose activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
