/*
 * Returns true only for the back key, marking it handled so the dialog ignores it; every other key
 * returns false and is processed normally.
 */
package com.dravinex.xrck.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes back-key events, so back cannot close any dialog passed to blockBackKey.
 */
class BackKeyBlockListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
