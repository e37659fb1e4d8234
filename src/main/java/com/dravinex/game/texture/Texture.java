/*
 * Contract for a bitmap image loaded from assets by path and file name, with size queries and an
 * explicit release.
 */
package com.dravinex.game.texture;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

public interface Texture {
	
	public Texture load(Context context,String path,String fileName) throws IOException;
	
	public void release();
	
	public int getWidth();
	
	public int getHeight();
	
	public Bitmap getBitmap();
}
