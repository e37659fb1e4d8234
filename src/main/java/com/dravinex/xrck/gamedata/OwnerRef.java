/*
 * Keeps a fixed reference to the owning GameManager, set once in the constructor.
 */
package com.dravinex.xrck.gamedata;

/**
 * 只是有一个引用
 *
 */
public class OwnerRef {
	final GameManager owner;
	
	public OwnerRef(GameManager gameManager){
		this.owner = gameManager;
	}
	
	
}
