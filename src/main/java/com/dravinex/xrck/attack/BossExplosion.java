/*
 * When explode is called, the explosion starts its sheet animation; each update also counts a tick
 * whatever explode did. At fixed tick counts it adds three more copies of its own sheet around its
 * position, each faster than the last, then attaches the follow-up sprite, and finally removes
 * itself. Child priorities rise from -1 for the fade sprite to 4 for followUp, so later pieces
 * take higher priority.
 */
package com.dravinex.xrck.attack;

import com.dravinex.game.widget.CountedSprite;
import com.dravinex.game.widget.FrameAnimationListener;
import com.dravinex.game.texture.FrameTexture;

/**
 * Plays its sheet animation, then spawns three offset child animations at ticks 10, 20 and 30 and
 * removes itself at tick 84.
 */
public class BossExplosion extends CountedSprite implements FrameAnimationListener{
	private int tick = 0;
	
	private FadeOutSprite followUp;

	/**
	 * The fade sprite is attached at once at priority -1; followUp is only attached at tick 30.
	 */
	public BossExplosion(float x, float y, FrameTexture sheet, FadeSprite fadeSprite, FadeOutSprite followUp) {
		super(x, y, sheet);
		fadeSprite.setPriority(-1);
		addChild(fadeSprite);
		setVisible(false);
		setSpeed(1.6f);
		
		this.followUp = followUp;
	}
	
	/**
	 * Only starts the animation: the tick schedule runs from the first update whether or not
	 * explode was called.
	 */
	public void explode(){
		start(2, false, null);
	}
	
	/**
	 * Left empty: the end of the sheet removes nothing, so removal waits for tick 84.
	 */
	@Override
	public void onFinished(CountedSprite sprite) {
		
	}
	@Override
	protected void update(float delta) {
		// super.update runs first, so the sheet advances before the tick check.
		super.update(delta);
		// tick counts update calls, not delta time.
		if(tick == 10){
			// Offsets use this sprite's position at the moment the tick is reached, so moving it
			// between ticks moves the children that come later.
			CountedSprite cs = new CountedSprite(getX() + 70f, getY() - 80f, getSheet());
			cs.setSpeed(2.2f);
			cs.setPriority(1);
			cs.start(2, false, null);
			
			addChild(cs);
			setVisible(false);
		}else if(tick == 20){
			CountedSprite cs = new CountedSprite(getX() - 90f, getY() + 40f, getSheet());
			cs.setSpeed(2.0f);
			cs.setPriority(2);
			cs.start(2, false, null);

			addChild(cs);
			setVisible(false);
		}else if(tick == 30){
			CountedSprite cs = new CountedSprite(getX() , getY() + 80f, getSheet());
			cs.setSpeed(3.3f);
			cs.setPriority(3);
			cs.start(3, false, null);

			addChild(cs);
			setVisible(false);
			
			// followUp is placed at the third child's offset, y + 80.
			followUp.setPosition(getX(), getY() + 80f);
			followUp.setPriority(4);
			addChild(followUp);
			setVisible(false);
		}else if(tick == 84){
			remove();
		}
		tick++;
	}
}
