/*
 * Writes messages at debug level through android.util.Log.
 */
package com.dravinex.game.util.log;

import android.util.Log;

/**
 * Engine log, under the tag "engine".
 */
public class Logger {

	public static void log(String message) {
		Log.d("engine", message);
	}
}
