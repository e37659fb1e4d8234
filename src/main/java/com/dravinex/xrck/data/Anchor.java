package com.dravinex.xrck.data;

import com.dravinex.game.texture.FrameSheet;

/**
 * Plain holder of a frame sheet and its x and y offset.
 */
public class Anchor {

	public FrameSheet point;
	
	public float offsetX;
	public float offsetY;
}
