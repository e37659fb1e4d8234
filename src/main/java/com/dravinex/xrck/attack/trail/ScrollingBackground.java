/*
 * Draws tile strips over a solid background. Each draw moves every strip down by its scroll speed.
 * Each update checks strips that have moved past baseY: it drops their tiles that have gone below,
 * shifts the rest, and adds a mirrored tile on top, so alternating tiles keep covering the view.
 * Sideways, the shared offset follows plane.body.getOffset() while the plane is alive, or eases
 * toward a target set by resetScroll over 20 updates. Call load first, then beginScroll, then
 * update and draw.
 */
package com.dravinex.xrck.attack.trail;

import android.content.Context;
import android.graphics.Matrix;

import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.graphics.render.scene.SolidBackground;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;
import com.dravinex.xrck.enemy.PlaneController;
import com.dravinex.xrck.config.BgPicture;
import com.dravinex.xrck.config.MapConfig;

import java.io.IOException;
import java.util.ArrayList;

/** Background of tile strips that scroll down and shift sideways with the
 * offset of the plane controller.
 */
public class ScrollingBackground extends SolidBackground {
	/**
	 * Shared by all instances and reset before each tile is drawn.
	 */
	private static Matrix matrix = new Matrix();

	/**
	 * One strip per background picture, built by load.
	 */
	private BackgroundStrip[] strips;
	// Animation-related fields
	private float speed = 0;
	/**
	 * Steps taken in the current resetScroll move.
	 */
	private int frameCount = 0;
	private boolean moving = false;
	/**
	 * Horizontal offset added to every tile's x when drawn, and copied into each strip on update.
	 */
	private float offset = 0;
	private float spacing = 0;
	/**
	 * Wrap height: surviving tiles move by it, new tiles sit at -baseY, and flipped tiles shift by
	 * it.
	 */
	private float baseY = 0;
	private PlaneController plane;
	
	public ScrollingBackground(float spacing, float baseY, PlaneController plane) {
		super();
		this.spacing = spacing;
		this.baseY = baseY;
		this.plane = plane;
	}
	
	/**
	 * Moves offset by speed for 20 calls, then stops and clears speed.
	 */
	private void advance() {
		// Calls with frameCount 0 to 19 each add speed, and the 21st call stops, so exactly 20
		// steps reach the target, up to float rounding.
		if (moving) {
			if (frameCount >= 20) {
				moving = false;
				frameCount = 0;
				speed = 0;
			} else {
				offset += speed;
				frameCount++;
			}
		}
	}
	
	/**
	 * Example: tileOffset 2, tileWidth 60 and spacing 30 give -4.
	 */
	public float computeOffset(float tileOffset, float tileWidth) {
		// A spacing of 0 makes this infinite or NaN.
		return -tileOffset * tileWidth / spacing;
	}

	@Override
    public void update(float dt) {		
		// strips is built by load, so update needs load first.
		final int len = strips.length;
		int i = 0;
		for(i = 0; i < len; i++) {
			BackgroundStrip strip = strips[i];
			// After a strip scrolls past baseY, tiles below baseY are dropped. The rest move by
			// baseY to make up for distance returning to 0. A new tile, reusing a dropped one if
			// any, goes on top with the opposite flip so neighbours mirror.
			if (strip.distance > baseY) {
				BackgroundTile p = null;
				int j = strip.nodes.size() - 1;
				while (j >= 0) {
					BackgroundTile n = (BackgroundTile)strip.nodes.get(j);
					// Checked from the end of the list down: with distance 310 and baseY 300, a
					// tile at offsetY 0 gives 310, which is past 300, so it is removed, while a
					// tile at -300 gives 10 and moves to 0.
					if (n.offsetY + strip.distance > baseY) {
						// When several tiles drop, only the one at the lowest index is kept for
						// reuse.
						p = (BackgroundTile)strip.nodes.remove(j);
					} else {
						n.offsetY += baseY;
					}
					j--;
				}
				if (p == null) {
					p = new BackgroundTile();
				}
				p.region = strip.texture;
				p.offsetX = 0.0f;
				p.offsetY = -baseY;
				p.flipped = strip.flipped ? false : true;
				strip.nodes.add(p);
				strip.flipped = p.flipped;
				strip.distance = 0.0f;
			}
		}

		// Without a running scroll, the offset follows the controller directly.
		if (plane.alive) {
			if (moving) {
				advance();
			} else {
				offset = plane.body.getOffset();
			}
		}
		for(i = 0; i < len; i++) {
			BackgroundStrip strip = strips[i];
			strip.offset = offset;
			// Every tile in a strip gets the same x, derived from the shared offset.
			float px = computeOffset(strip.offset, strip.texture.getWidth());
			int j = strip.nodes.size() - 1;
			while (j >= 0) {
				BackgroundTile n = (BackgroundTile)strip.nodes.get(j);
				n.offsetX = px;
				j--;
			}
		}
	}
	
	/**
	 * One strip per eg.bgPictures entry: its name names the texture and its speed sets the scroll
	 * speed.
	 */
	public void load(Context context, MapConfig eg, TextureCache atlas) {
		int len = eg.bgPictures.size();
		strips = new BackgroundStrip[len];
		for (int i = 0; i < len; i++) {
			strips[i] = new BackgroundStrip();
			try {
				// On IOException the stack trace is printed and texture stays null, so the width
				// read below throws.
				strips[i].texture = TextureLoader.loadTexture(atlas, context,((BgPicture)eg.bgPictures.get(i)).name);
			} catch (IOException e) {
				e.printStackTrace();
			}
			strips[i].flipped = false;
			strips[i].scrollSpeed = ((BgPicture)eg.bgPictures.get(i)).speed;
			strips[i].distance = 0;
			// Centres a tile wider than spacing. Width 60 with spacing 30 gives -15.
			strips[i].offset = -(strips[i].texture.getWidth() - spacing) / 2.0f;
			strips[i].nodes = new ArrayList();
		}
	}
	
	/** Draws every strip, then moves each one on by its scroll speed. */
	@Override
	public void draw(Canvas canvas, Camera paint) {
		super.draw(canvas, paint);
		final int len = strips.length;
		for (int i = 0; i < len; i++) {
			BackgroundStrip strip = strips[i];
			int j = strip.nodes.size() - 1;
			while (j >= 0) {
				BackgroundTile p = (BackgroundTile)strip.nodes.get(j);
				matrix.reset();
				if (p.flipped) {
					matrix.postScale(1f, -1f);
					matrix.postTranslate(0, baseY);
				} 
				// x is offset plus the tile's offsetX; with offset 2, width 60 and spacing 30,
				// that is 2 - 4 = -2.
				matrix.postTranslate(offset + p.offsetX, strip.distance + p.offsetY);
				canvas.drawBitmap(p.region.getBitmap(), matrix, null);
				j--;
			}
			// distance grows after drawing, so the move shows on the next draw, and update wraps
			// it once it passes baseY.
			strip.distance += strip.scrollSpeed;
		}
	}

	/**
	 * Starts a 20-step move to value. It is ignored while a move runs or when offset already
	 * equals value. From 0 to 100 each step adds 5.
	 */
	public void resetScroll(float value) {
		if (!moving) {
			if (offset == value) {
				return;
			}
			speed = (value - offset) / 20.0f;
			moving = true;
		}
	}
	
	/**
	 * Call after load(). Each strip gets two tiles: one at 0 and one with the opposite flip at
	 * -baseY above it.
	 */
	public void beginScroll(float curPos) {
		// Sets offset but leaves strip.offset alone, so the first tiles take their x from load's
		// centring value until the first update.
		offset = curPos;
		final int len = strips.length;
		for (int i = 0; i < len; i++) {
			BackgroundStrip s = strips[i];
			// Each call adds two more tiles per strip, so call it once per load.
			BackgroundTile p1 = new BackgroundTile();
			p1.region = s.texture;
			p1.offsetX = computeOffset(s.offset, s.texture.getWidth());
			p1.offsetY = 0.0f;
			p1.flipped = false;
			s.flipped = false;
			
			BackgroundTile p2 = new BackgroundTile();
			p2.region = p1.region;
			p2.offsetX = p1.offsetX;
			p2.offsetY = -baseY;
			p2.flipped = s.flipped ? false : true;
			s.flipped = p2.flipped;
			s.nodes.add(p1);
			s.nodes.add(p2);
		}
	}
}
