/*
 * Draws the timed sprite only inside the rectangle given to setBounds. The same call moves the
 * tail and glow sprites to match that rectangle. This class only positions the tail and glow; it
 * never adds or draws them. Set them before setBounds, or they won't be moved.
 */
package com.dravinex.xrck.attack;

import android.graphics.RectF;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.widget.TimedSprite;
import com.dravinex.game.texture.FrameTexture;

/**
 * Animated sprite drawn clipped to its bounds; the optional tail and glow are positioned from those
 * bounds.
 */
public class LaserSprite extends TimedSprite {
	private TimedSprite tail;

	private TimedSprite glow;

	/**
	 * Empty until setBounds runs, so a draw before that clips everything away.
	 */
	private RectF bounds = new RectF();
	
	public LaserSprite(float x, float y, FrameTexture sheet) {
		super(x, y, sheet);
	}
	
	public void setBounds(float l, float t, float r, float b){
		bounds.set(l, t, r, b);
		
		if(tail != null){
			// The tail sits at the horizontal centre of the top edge. The glow sits
			// below the bottom edge by half its height minus 20.
			tail.setPosition((l + r) / 2f, t);
		}
		
		if(glow != null){
			// With glow height 60 and bottom 300, the glow's y is 300 + 30 - 20 = 310.
			glow.setPosition((l + r) / 2f, b + glow.getHeight() / 2f - 20f);
		}
	}

	public void setTail(TimedSprite tail) {
		this.tail = tail;
	}


	public void setGlow(TimedSprite glow) {
		this.glow = glow;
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
