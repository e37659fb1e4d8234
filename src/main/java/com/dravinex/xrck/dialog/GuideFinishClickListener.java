/*
 * Closes the guide dialog on click, plays the select sound, then tells the optional callback that
 * the guide finished.
 */
package com.dravinex.xrck.dialog;

import android.app.Dialog;
import android.view.View;

import com.dravinex.xrck.LogoActivity;

/**
 * Reports consumed=true with null info and no payment. It dismisses before playing the sound, the
 * reverse order of the other listeners.
 */
class GuideFinishClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final ResultCallback callback;

    GuideFinishClickListener(Dialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        LogoActivity.playSelectSound();
        // callback is optional; when it is null, the click only dismisses the dialog and plays the
        // sound.
        if (callback != null) {
            callback.onResult(true, null);
        }
    }
}
