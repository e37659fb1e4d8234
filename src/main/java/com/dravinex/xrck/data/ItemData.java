package com.dravinex.xrck.data;

public class ItemData {

	public String name;
	public float startX;
	public float startY;
	public float speed;

	public float angle;
	public boolean visible;
	public boolean solid;
	public float radius;

	/**
	 * Copies every field; name refers to the same String instance as the source.
	 */
	public void copyFrom(ItemData itemData) {
		name = itemData.name;
		visible = itemData.visible;
		solid = itemData.solid;
		startX = itemData.startX;
		startY = itemData.startY;
		speed = itemData.speed;
		angle = itemData.angle;
		radius = itemData.radius;
	}

}
