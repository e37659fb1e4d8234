package com.dravinex.xrck.config;

/**
 * 背景图（地图的 BgPicture）
 */
public class BgPicture {

	/** 层次 */
	public int layer;

	/** 贴图文件 */
	public String name;

	/** 滚动速度 */
	public float speed;

}
