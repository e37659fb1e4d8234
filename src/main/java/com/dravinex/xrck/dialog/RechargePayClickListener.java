/*
 * Handles the pay button of the purchase dialog. It plays the select sound, dismisses the dialog,
 * then starts a purchase with RECHARGE_ID; the callback goes to DialogHelper.pay rather than being
 * called here.
 */
package com.dravinex.xrck.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dravinex.xrck.LogoActivity;

class RechargePayClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Context context;
    private final ResultCallback callback;

    RechargePayClickListener(Dialog dialog, Context context, ResultCallback callback) {
        this.dialog = dialog;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        LogoActivity.playSelectSound();
        dialog.dismiss();
        DialogHelper.pay(context, callback, DialogHelper.RECHARGE_ID);
    }
}
