/*
 * Holds a fixed reference to the GameManager that created it; reset builds three of these.
 */
package com.dravinex.xrck.gamedata;

public class WingSlot {
	final GameManager game;

	public WingSlot(GameManager game) {
		this.game = game;
	}
}
