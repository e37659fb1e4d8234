/*
 * Composite sprite that is active from construction and whose update replaces the parent's without
 * calling super, so the flip and fade phase sequence never runs.
 */
package com.dravinex.xrck.attack;

import com.dravinex.game.texture.Texture;
import com.dravinex.xrck.config.XmlLoader;

public class DriftSprite extends CompositeSprite{
	
	public DriftSprite(Texture texture1, Texture texture2, Texture texture3) {
		super(texture1, texture2, texture3);
		active = true;
	}

	@Override
	protected void update(float interval) {
		if(tick < 5){
			float alpha = XmlLoader.lerp(tick, 0, 4, 0f, 1f);
			setAlpha((int) (alpha * 255f));
		}else if(tick == 5){
			setAlpha(255);
		}
		// active is set in the constructor and nothing here clears it, so remove is called on
		// every update, including the first. The fade-in and the rotations still run after the
		// call.
		if(this.active){
			remove();
		}
		
		float lastDegree = getRotation();
		float rotateDegree = 3.3f;
		setRotation(lastDegree + rotateDegree);
		
		lastDegree = leftChild.getRotation();
		rotateDegree = 2.2f;
		leftChild.setRotation(lastDegree - rotateDegree);
		
		lastDegree = rightChild.getRotation();
		rotateDegree = 1.1f;
		rightChild.setRotation(lastDegree + rotateDegree);
		tick++;
	}
	
}
