/*
 * Plane movement modes; AUTO plays animations, MANUAL enables dragging.
 */
package com.dravinex.xrck.enemy;

public enum FlightMode {

	FLIGHT_MODE_STATIC,

	FLIGHT_MODE_AUTO,

	FLIGHT_MODE_MANUAL,

	FLIGHT_MODE_INVALID,
}
