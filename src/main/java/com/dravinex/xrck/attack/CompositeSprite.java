/*
 * Draws a parent sprite with two child sprites at the same point, fading all three in over the
 * first frames and spinning them at different rates on each update. Once start sets active, a
 * phase counter flips the parent horizontally at fixed phases, fades it and finally removes it.
 * setPosition and setAlpha forward to both children, so the three stay stacked and equally
 * transparent. resetAnimation rewinds both counters and turns the sequence off.
 */
package com.dravinex.xrck.attack;

import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.texture.Texture;
import com.dravinex.xrck.config.XmlLoader;

public class CompositeSprite extends SpriteBase{
	int tick = 0;
	int phase = 0;
	boolean active = false;
	
	SpriteBase leftChild;
	SpriteBase rightChild;

	public CompositeSprite(Texture texture, Texture texture2, Texture texture3) {
		super(0f, 0f, texture);
		
		leftChild = new SpriteBase(0f, 0f, texture2);
		addChild(leftChild);
		
		rightChild = new SpriteBase(0f, 0f, texture3);
		addChild(rightChild);
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		leftChild.setPosition(x, y);
		rightChild.setPosition(x, y);
	}

	@Override
	protected void update(float interval) {
		super.update(interval);
		
		// Fade-in runs lerp over ticks 0..4 from 0 to 1. Tick 5 pins alpha at 255, and later ticks
		// leave alpha to the phase sequence.
		if(tick < 5){
			float alpha = XmlLoader.lerp(tick, 0, 4, 0f, 1f);
			setAlpha((int) (alpha * 255f));
		}else if(tick == 5){
			setAlpha(255);
		}
		// The parent flips at phases 0, 3, 6 and 9, and phase 14 does nothing. Any other phase
		// below 20 sets alpha from lerp over 15..19, running from 255 to 0, and from phase 20 on
		// remove is called on every update.
		if(this.active){
			if(phase == 0){
				setFlipHorizontal(false);
			}else if(phase == 3){
				setFlipHorizontal(true);
			}else if(phase == 6){
				setFlipHorizontal(false);
			}else if(phase == 9){
				setFlipHorizontal(true);
			}else if(phase == 14){
				
			}else if(phase < 20){
				
				int a = (int) XmlLoader.lerp(phase, 15, 19, 255f, 0f);
				setAlpha(a);
			}else{
				remove();
			}
			phase ++;
		}
		
		// Per update the parent turns +3.3, the left child -2.2 and the right child +1.1, so after
		// 10 updates they have turned 33, -22 and 11.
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

	@Override
	public void setAlpha(int alpha) {
		super.setAlpha(alpha);
		leftChild.setAlpha(alpha);
		rightChild.setAlpha(alpha);
	}

	@Override
	public void onRemove() {
		super.onRemove();
		// Only the parent's rotation goes back to 0 on removal; the children keep the angles they
		// reached.
		setRotation(0f);
	}
	
	public void resetAnimation(){
		// Zeroing tick here makes the fade-in replay, while start leaves tick as it is and only
		// restarts phase.
		tick = 0;
		active = false;
		phase = 0;
	}
	
	public void start(){
		active = true;
		phase = 0;
	}
}
