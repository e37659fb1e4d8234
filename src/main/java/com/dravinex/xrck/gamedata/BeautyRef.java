/*
 * Holds a fixed reference to one BeautyData, which creates it in its own constructor.
 */
package com.dravinex.xrck.gamedata;

public class BeautyRef {
	final BeautyData beauty;

	public BeautyRef(BeautyData beauty) {
		this.beauty = beauty;
	}
}
