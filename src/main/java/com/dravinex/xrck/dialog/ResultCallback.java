/*
 * Reports a dialog's outcome as a consumed flag and an info string, which may be null.
 */
package com.dravinex.xrck.dialog;

public interface ResultCallback {

    void onResult(boolean consumed, String info);
}
