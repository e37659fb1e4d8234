package com.dravinex.xrck.attack;

import android.graphics.RectF;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.widget.TimedSprite;
import com.dravinex.game.texture.FrameTexture;

/**
 * Animated sprite drawn clipped to its bounds; the two optional children are positioned from those
 * bounds.
 */
public class HealthBarSprite extends TimedSprite {
	private TimedSprite leftChild;

	private TimedSprite rightChild;

	private RectF bounds = new RectF();
	
	public HealthBarSprite(float x, float y, FrameTexture sheet) {
		super(x, y, sheet);
	}
	
	public void setBounds(float l, float t, float r, float b){
		bounds.set(l, t, r, b);
		
		if(leftChild != null){
			// The left child sits at the horizontal centre of the top edge. The right child sits
			// below the bottom edge by half its height minus 20.
			leftChild.setPosition((l + r) / 2f, t);
		}
		
		if(rightChild != null){
			rightChild.setPosition((l + r) / 2f, b + rightChild.getHeight() / 2f - 20f);
		}
	}

	public void setLeftChild(TimedSprite leftChild) {
		this.leftChild = leftChild;
	}


	public void setRightChild(TimedSprite rightChild) {
		this.rightChild = rightChild;
	}


	@Override
	protected void draw(Canvas canvas, Camera paint) {
		canvas.save();
		// save and restore keep the clip from applying to later drawing.
		canvas.clipRect(bounds);
		super.draw(canvas, paint);
		canvas.restore();
	}
	
	
	
}
