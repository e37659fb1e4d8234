/*
 * Callback for a moving Carrier that has climbed past y -80.
 */
package com.dravinex.xrck.enemy;

public interface CarrierListener {

    void onCarrierLost();
}
