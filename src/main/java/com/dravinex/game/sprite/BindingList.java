/*
 * Raw list of BodyBinding entries updated together each frame. Lookup scans from the end and
 * returns the first binding whose target is the same object, compared by identity, or null if none
 * matches.
 */
package com.dravinex.game.sprite;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.shape.ShapeTarget;

import java.util.ArrayList;

public class BindingList extends ArrayList implements Updatable {
	
	BindingList()
	{
		
	}
	
	public BodyBinding findBinding(ShapeTarget target)
	{
		BodyBinding b;
		for(int i = size() - 1 ; i >= 0 ; i--)
		{
			b = (BodyBinding) get(i);
			if(b.target == target) return b;
		}
		return null;
	}

	public BodyBinding findByNode(ShapeTarget target) {
		return findBinding(target);
	}

	@Override
	public void update(float dt)
	{
		for(int i = size() - 1 ; i >= 0 ; i-- ) ((BodyBinding)get(i)).update(dt);
	}
}
