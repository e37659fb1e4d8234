package com.dravinex.game.widget;

/**
 * The possible states of a button.
 * 
 * 
 */
public enum ButtonState {
	/**
	 * The normal not touched state.
	 */
	NORMAL(0),
	/**
	 * The pressed state.
	 */
	PRESSED(1),
	/**
	 * The disabled state.
	 */
	DISABLED(2);

	/**
	 * Doubles as the frame index into the button's sheet (see Button#setState).
	 */
	private final int value;

	ButtonState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
