/*
 * Holds one picture's texture name, scale, rotation, mirroring and position. copyFrom overwrites
 * all eight fields from another picture, so PlaneShape can give each copied shape its own
 * pictures.
 */
package com.dravinex.xrck.data;

public class Picture {

	public String textureFile;
	public float scaleX;
	public float scaleY;
	public float rotation;

	public float x;
	public boolean mirrorHorizontal;
	public boolean mirrorVertical;
	public float y;

	/**
	 * Copies every field; textureFile refers to the same String instance as the source.
	 */
	public void copyFrom(Picture picture) {
		textureFile = picture.textureFile;
		mirrorHorizontal = picture.mirrorHorizontal;
		mirrorVertical = picture.mirrorVertical;
		scaleX = picture.scaleX;
		scaleY = picture.scaleY;
		rotation = picture.rotation;
		x = picture.x;
		y = picture.y;
	}

}
