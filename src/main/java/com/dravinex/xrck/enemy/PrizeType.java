/*
 * Pickup kinds; spawn in Prize only ever creates COIN.
 */
package com.dravinex.xrck.enemy;

public enum PrizeType {

	COIN,

	GEM,

	YUANBAO,

	INSURANCE,

	WEAPON,

	SCORE,
}
