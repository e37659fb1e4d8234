/*
 * Result of one emitter step: keep running, or be removed by the monitor.
 */
package com.dravinex.xrck.effect;

enum MonitorState {
	MONITOR_EXE,
	MONITOR_END
}
