/*
 * Mutable state for one strip, read and changed by ScrollingBackground; nodes holds BackgroundTile
 * objects.
 */
package com.dravinex.xrck.attack.trail;

import com.dravinex.game.texture.Texture;

import java.util.ArrayList;

/** One vertically scrolling strip of tiles. */
public class BackgroundStrip {
	public Texture texture = null;
	public ArrayList nodes;
	/**
	 * The flip of the newest tile; the next tile takes the opposite one.
	 */
	public boolean flipped = false;
	/**
	 * Set by load to a centring value, then replaced on each update by the background's offset.
	 */
	public float offset = 0;
	/**
	 * Scroll since the last tile was added. Reset to 0 once it exceeds baseY.
	 */
	public float distance = 0;
	/** Distance the strip moves on each draw. */
	public float scrollSpeed = 0;
}
