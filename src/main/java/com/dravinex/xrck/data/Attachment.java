/*
 * Holds a texture file name, a sprite and x and y offsets that are added to an owner body's
 * position.
 */
package com.dravinex.xrck.data;

import com.dravinex.game.widget.SpriteBase;

public class Attachment {

	public String textureFile;
	public SpriteBase sprite;
	
	public float offsetX;
	public float offsetY;
}
