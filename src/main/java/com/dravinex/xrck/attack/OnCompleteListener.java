/*
 * Callback that BurstAttack runs once, right after leaving its scene.
 */
package com.dravinex.xrck.attack;

public interface OnCompleteListener {
	void onComplete();
}
