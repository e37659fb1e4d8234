/*
 * Front for one World and one BindingList. Bodies are created, removed and drawn through the
 * world, while bindings copy body poses onto shapes. update steps the world before the bindings,
 * so shapes get positions after this frame's body moves and collision callbacks. Removing a body
 * leaves any binding to it in place. clearBodies empties both.
 */
package com.dravinex.game.sprite;

import com.dravinex.game.engine.core.DrawHandler;
import com.dravinex.game.engine.core.Updatable;
import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.sprite.body.Body;

public class SpriteManager implements DrawHandler,Updatable {
	protected final World world;
	protected final BindingList bindings;
	
	public SpriteManager(float left, float top, float right, float bottom) {
		this.bindings = new BindingList();
		this.world = new World(left, top, right, bottom);
	}

	public Body getBody(int i) {
		return world.getBody(i);
	}

	public BindingList getBindings() {
		return bindings;
	}

	@Override
	public void update(float dt) {
		world.update(dt);
		bindings.update(dt);
	}

	@Override
	public void draw(Canvas canvas, Camera camera) {
		world.draw(canvas,camera);
	}

	public void setListener(PhysicsListener l) {
		world.setListener(l);
	}

	public void addBinding(BodyBinding b) {
		bindings.add(b);
	}

	public boolean removeBody(Body b) {
		return world.removeBody(b);
	}

	public boolean destroyBody(Body b) {
		return removeBody(b);
	}

	public Body createBody() {
		return world.createBody();
	}

	public boolean removeBinding(BodyBinding b) {
		return bindings.remove(b);
	}

	public int getBodyCount() {
		return world.getBodyCount();
	}
	
	public void clearBodies(){
		int cnt = world.getBodyCount()-1;
		// Removes from the end so the indexes still to visit stay valid as the list shrinks.
		for(int i=cnt;i>=0;i--){
			world.removeBody(world.getBody(i));
		}
		bindings.clear();
	}
}
