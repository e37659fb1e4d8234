/*
 * Holds a frame texture with x and y offsets as public fields.
 */
package com.dravinex.xrck.data;

import com.dravinex.game.texture.FrameTexture;

public class Anchor {

	public FrameTexture frames;
	
	public float offsetX;
	public float offsetY;
}
