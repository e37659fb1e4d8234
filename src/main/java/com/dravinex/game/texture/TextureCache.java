/*
 * Maps file names to loaded textures. put rejects a key already present, and also a texture
 * already stored under another key, which it finds by a linear scan of the values. releaseAll
 * releases every texture before emptying the map, so textures handed out earlier must not be drawn
 * afterward.
 */
package com.dravinex.game.texture;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TextureCache {
	private final HashMap textures;
	
	public TextureCache()
	{
		textures = new HashMap();
	}
	
	public void releaseAll() {
		for(Map.Entry<String, Texture> entry:((Set<Map.Entry<String, Texture>>) this.textures.entrySet())) {
			(entry.getValue()).release();
		}
		this.textures.clear();
	}

	
	public void put(String pKey,Texture pValue){
		if(this.textures.containsKey(pKey)) {
			throw new IllegalStateException("GfxManager has the key:"+pKey);
		} else if(this.textures.containsValue(pValue)) {
			throw new IllegalStateException("GfxManager has the value, key:" + pKey);
		} else {
			this.textures.put(pKey, pValue);
		}
    }
	

	public boolean contains(String filePath) {
		return this.textures.containsKey(filePath);
	}
	
	public Texture get(String file){
		return (Texture) this.textures.get(file);	
	}
}
