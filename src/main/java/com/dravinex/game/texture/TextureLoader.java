/*
 * Static loaders that return the cached texture for a file name, or else create, load from assets
 * and cache a new one. The asset base path is prefixed when loading, but the cache key is the bare
 * file name.
 */
package com.dravinex.game.texture;

import android.content.Context;

import java.io.IOException;

public class TextureLoader {
	private static String assetBasePath = "";
	private static String sdCardBasePath = "";
	
	public static Texture loadTexture(TextureCache cache,Context context,String fileName) throws IOException {
		Texture tex;
		if(cache.contains(fileName)){
			tex = cache.get(fileName);
		}else{
			tex = new BaseTexture();
			// If load throws, put is never reached, so nothing is cached and the next call tries
			// again.
			tex.load(context, assetBasePath,fileName);
			cache.put(fileName,tex);
		}
		return tex;
	}
	
	public static FrameTexture loadGrid(TextureCache cache,Context context,String fileName,int pColumns,int pRows) throws IOException
	{
		FrameTexture tex;
		// On a cache hit, the columns and rows given here play no part. A name first loaded by
		// loadTexture is a plain BaseTexture, and this cast throws ClassCastException.
		if(cache.contains(fileName)){
			tex = (FrameTexture) cache.get(fileName);
		}else{
			tex = new GridTexture();
			tex.loadFrames(context, assetBasePath, fileName, pColumns, pRows);
			cache.put(fileName, tex);
		}
		return tex;
	}
	
	public static FrameTexture loadStrip(TextureCache cache,Context context,String fileName,int pColumns,int pRows) throws IOException {
		FrameTexture tex;
		if(cache.contains(fileName)){
			tex = (FrameTexture) cache.get(fileName);
		}else{
			tex = new StripTexture();
			tex.loadFrames(context, assetBasePath, fileName, pColumns, pRows);
			cache.put(fileName, tex);
		}
		return tex;
	}

	public static void setAssetBasePath(String pAssetBasePath) {
		// The path is joined to file names without a separator, so it must end in '/' or be empty.
		// For example, "sprites/" plus "hero.png" gives "sprites/hero.png".
		if(pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			TextureLoader.assetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}

	public static void setSdCardBasePath(String pSDCardBasePath) {
		if(pSDCardBasePath.endsWith("/") || pSDCardBasePath.length() == 0) {
			TextureLoader.sdCardBasePath = pSDCardBasePath;
		} else {
			throw new IllegalStateException("pSDCardBasePath must end with '/' or be length zero.");
		}
	}

}
