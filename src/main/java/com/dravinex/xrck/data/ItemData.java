package com.dravinex.xrck.data;

public class ItemData {

	public String textureFile;
	public float scaleX;
	public float scaleY;
	public float rotation;

	public float x;
	public boolean visible;
	public boolean solid;
	public float y;

	/**
	 * Copies every field; textureFile refers to the same String instance as the source.
	 */
	public void copyFrom(ItemData itemData) {
		textureFile = itemData.textureFile;
		visible = itemData.visible;
		solid = itemData.solid;
		scaleX = itemData.scaleX;
		scaleY = itemData.scaleY;
		rotation = itemData.rotation;
		x = itemData.x;
		y = itemData.y;
	}

}
