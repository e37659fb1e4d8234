/*
 * Holds pooled bodies inside a rectangular boundary. Each update reports two things to an optional
 * PhysicsListener: bodies with no part overlapping the boundary, and pairs of bodies whose part
 * bounds overlap. Part bounds are relative to their body, so every test offsets them by the body's
 * x and y. Bodies come from, and return to, one pool shared by all World instances, so a removed
 * Body must not be kept or reused.
 */
package com.dravinex.game.sprite;

import android.graphics.PointF;
import android.graphics.RectF;

import com.dravinex.game.engine.core.Updatable;
import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.util.collision.Collision;

import java.util.ArrayList;

public class World implements Updatable {
	/**
	 * Shared scratch point for every World. It is overwritten for each overlapping pair before its
	 * x and y are passed on.
	 */
	private static PointF tmpPoint = new PointF();
	private static final BodyPool bodyPool = new BodyPool(20,10);
	private final ArrayList bodies;
	private float left;
	private float top;
	private float right;
	private float bottom;
	private PhysicsListener listener;
	
	public World(float left,float top,float right,float bottom)
	{
		this.bodies = new ArrayList();
		this.left= left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	/**
	 * Collision resolving method.
	 * @param p If resolved, collision point is returned in this parameter.
	 * @return True if resolved, false otherwise.
	 */
	private boolean resolveCollision(Body b1, Body b2, PointF p)
	{
		int j2;
		RectF r1, r2;
		int c2 = b2.getPartCount();
		boolean resolved = false;
		
		// Stops at the first overlapping pair of parts. The point written is the intersection of
		// those two parts, even if other parts overlap too.
		for(int i1 = b1.getPartCount()-1;i1 >= 0&&!resolved;i1--)
		{
			r1 = b1.getPart(i1).bounds;
			for(j2 = c2 -1; j2 >= 0&&!resolved; j2--)
			{
				r2 = b2.getPart(j2).bounds;
				// Pre-test for broad-phase
				if(Collision.intersects(
						b1.getX() + r1.left, b1.getY() + r1.top, b1.getX() + r1.right, b1.getY() + r1.bottom, 
						b2.getX() + r2.left, b2.getY() + r2.top, b2.getX() + r2.right, b2.getY() + r2.bottom )) 
				{
					Collision.getIntersection(
							b1.getX() + r1.left, b1.getY() + r1.top, b1.getX() + r1.right, b1.getY() + r1.bottom, 
							b2.getX() + r2.left, b2.getY() + r2.top, b2.getX() + r2.right, b2.getY() + r2.bottom, p );
					resolved = true;
				}
			}
		}
		return resolved;
	}

	/**
	 * Obtains a body from the pool and adds it to this world.
	 * @return Newly created body instance.
	 */
	public Body createBody() {
		Body body = (Body) bodyPool.obtain();
		body.setAngle(270);
		bodies.add(body);
		return body;
	}

	public Body getBody(int i) {
		return (Body) bodies.get(i);
	}
	
	@Override
	public void update(float dt) {
		int j;
		
		RectF r;
		Body b1, b2;
		boolean resolved = false;
		final ArrayList bodies = this.bodies;
		
		// Check for in-range 
		for(int i = 0, c1 = bodies.size(); i < c1; i++) {
			b1 = (Body) bodies.get(i);
			b1.update(dt);
			resolved = false;
			// A body counts as in range once any part overlaps the boundary. A body with zero
			// parts is always reported as having left the world.
			for(j = b1.getPartCount()-1;j >= 0&&!resolved;j--) {
				r = b1.getPart(j).bounds;
				resolved = Collision.intersects(
						b1.getX()+r.left,b1.getY()+r.top,b1.getX()+r.right,b1.getY()+r.bottom,
						left, top, right, bottom);
			}
			if(!resolved){
				// out of map
				if(listener != null) listener.onBodyLeftWorld(b1);
			}
		}
		
		//Collision detection.
		resolved = false;
		// Visits each unordered pair once, with i2 below i1. Once the listener returns true,
		// resolved stays true and stops every later inner loop. With bodies 0, 1 and 2, a true
		// result for (2,1) skips both (2,0) and (1,0). With no listener, pairs are still tested
		// but nothing is reported.
		for(int i1 = bodies.size()-1, i2;i1 >= 1; i1--) {
			b1 = (Body) bodies.get(i1);
			for(i2 = i1-1;i2 >= 0&&!resolved;i2--) {
				if(resolveCollision(b1, b2 = (Body) bodies.get(i2),tmpPoint))
				{
					if(listener != null) {
						resolved = listener.onCollision(b1, b2,tmpPoint.x, tmpPoint.y);
					}
				}
			}
		}
	}
	
	public void draw(Canvas canvas,Camera camera) {
		for(int i = bodies.size() - 1;i >= 0;i--)((Body)bodies.get(i)).draw(canvas,camera);
	}

	public void setListener(PhysicsListener listener) {
		this.listener = listener;
	}

	public boolean removeBody(Body b) {
		// Recycles only what was in this world's list, so a body from elsewhere is not pushed into
		// the pool.
		boolean res = bodies.remove(b);
		if(res)
			bodyPool.recycle(b);
		return res;
	}

	public int getBodyCount() {
		return bodies.size();
	}

}
