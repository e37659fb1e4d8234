/*
 * Ties a shape to a physics body. Each update copies the body's position and rotation onto the
 * shape, so the body leads and the shape follows.
 */
package com.dravinex.game.sprite;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.shape.Shape;
import com.dravinex.game.shape.ShapeTarget;
import com.dravinex.game.sprite.body.Body;

public class BodyBinding implements Updatable {
	protected final ShapeTarget target;
	protected final Body body;
	
	public BodyBinding(Shape target,Body body)
	{
		this.target = target;
		this.body = body;
	}
	
	@Override
	public void update(float dt){
		target.setPosition(body.getX(),body.getY());
		target.setRotation(body.getRotation());
	}

}
