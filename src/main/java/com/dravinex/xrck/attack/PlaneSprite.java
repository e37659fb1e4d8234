/*
 * A plane sprite with two optional effect children, a composite cover and a drift effect. Each
 * update moves both to 10 units below the plane's y. The setters only store the children; the
 * reset methods attach them once and rewind them, and the start methods play them. Removal depends
 * on child state: a finished child with state 1 is detached, and removing the plane detaches every
 * child whose state is 1.
 */
package com.dravinex.xrck.attack;

import com.dravinex.game.node.Node;
import com.dravinex.game.widget.SpriteAnimationListener;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.widget.TimedSprite;
import com.dravinex.game.texture.Texture;

/**
 * Carries a composite and a drift child, keeps them 10 units below its own y, and drops children
 * in state 1.
 */
public class PlaneSprite extends SpriteBase implements SpriteAnimationListener{
	private CompositeSprite compositeChild;

	private DriftSprite driftChild;
	

	public PlaneSprite(float x, float y, Texture texture) {
		super(x, y, texture);
	}

	/**
	 * Does nothing until setCover has stored a child; call it before startCompositeChild so the
	 * child is attached and rewound.
	 */
	public void resetCompositeChild(){
		if(compositeChild != null){
			// Re-attached only when detached, so repeated resets add no duplicate child.
			if(compositeChild.getParent() == null){
				addChild(compositeChild);
			}
			compositeChild.resetAnimation();
		}
	}
	
	public void startCompositeChild(){
		if(compositeChild != null){
			compositeChild.start();
		}
	}
	
	@Override
	public void onFinished(TimedSprite sprite) {
		// Only children whose state is 1 are detached.
		if(sprite.getState() == 1){
			removeChild(sprite);
		}
	}

	public void setCoverEffect(DriftSprite driftChild) {
		this.driftChild = driftChild;
	}

	public void setCover(CompositeSprite compositeChild) {
		this.compositeChild = compositeChild;
	}

	@Override
	protected void update(float interval) {
		super.update(interval);
		if(compositeChild != null){
			// Runs after super.update, so the children use the plane's position for this frame.
			compositeChild.setPosition( getX(), getY() + 10);
		}
		if(driftChild != null){
			driftChild.setPosition(getX(), getY() + 10);
		}
	}

	@Override
	public void onRemove() {
		// Walks backwards so removing a child does not skip the next one.
		for(int i = children.size() - 1; i >= 0; i --){
			Node node = (Node) children.get(i);
			if(node.getState() == 1){
				removeChild(node);
			}
		}
	}

	public boolean isDriftActive(){
		// driftChild must be set before this is called.
		return driftChild.active;
	}
	
	public void resetDriftChild(){
		if(driftChild != null){
			// Uses the same attach-once check as resetCompositeChild.
			if(driftChild.getParent() == null){
				addChild(driftChild);
			}
			driftChild.resetAnimation();
		}
	}
	
	public void startDriftChild(){
		if(driftChild != null){
			driftChild.start();
		}
	}
	
}
