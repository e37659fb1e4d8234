package com.dravinex.xrck.config;

/**
 * 属性数据
 */
public class Attribute {

	/** 数值类型 */
	public int valueType;

	/** 属性名称 */
	public String key;

	/** 属性数值 */
	public float value;

}
