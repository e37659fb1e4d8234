/*
 * Consumes every back-key event, down and up, so the coin-lack dialog stays open on back.
 */
package com.dravinex.xrck.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CoinLackBackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
