/*
 * Called by PlaneController.endFlight when a flying period stops.
 */
package com.dravinex.xrck.enemy;

public interface FlightEndListener {

    void onFlightEnd();
}
