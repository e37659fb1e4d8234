/*
 * Texture split into equal frames laid out in columns and rows. hasNextFrame tells whether a frame
 * index comes before the last frame.
 */
package com.dravinex.game.texture;

import android.content.Context;

import java.io.IOException;

public interface FrameTexture extends Texture {
	
	public FrameTexture loadFrames(Context context,String path,String fileName,int columns,int rows) throws IOException;
	
	public int getFrameWidth();
	
	public int getFrameHeight();
	
	public int getColumns();
	
	public int getFrameCount();
	
	public boolean hasNextFrame(int currentTile);
}
