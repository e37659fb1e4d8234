/*
 * Laser emitter set up from a LaserMaker: loadConfig copies its offset, frame window, count,
 * period, angle, spread, texture name, blink period and width. The monitor calls step every frame.
 * step runs onTick, which counts down the blink window and applies FireRule changes to period,
 * angle or spread. It then uses frame, startFrame and endFrame to decide whether the beam begins,
 * blinks off or ends. createLaser builds the sprites and collision body, and the listener hears
 * onBodyAdded at startFrame and onEmitEnd at endFrame.
 */
package com.dravinex.xrck.effect;

import android.content.Context;
import android.util.Log;

import com.dravinex.game.input.InputScene;
import com.dravinex.game.widget.TimedSprite;
import com.dravinex.game.sprite.BodyBinding;
import com.dravinex.game.sprite.SpriteManager;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.sprite.body.DefenseArea;
import com.dravinex.game.texture.FrameTexture;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;
import com.dravinex.xrck.attack.LaserSprite;
import com.dravinex.xrck.enemy.PlaneController;
import com.dravinex.xrck.enemy.LaserBeam;
import com.dravinex.xrck.config.LaserMaker;
import com.dravinex.xrck.config.XmlLoader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Emitter built from LaserMaker. It draws a laser sprite with tail and glow children and is backed
 * by a body whose hit area matches the scaled sprite.
 */
public class LaserEmitter extends Emitter {
	/**
	 * Counts steps since firing was last set; it returns to 0 when it reaches blinkPeriod.
	 */
	private int blinkCounter = 0;
	public float width;
	public int blinkPeriod;
	public String textureName;
	/**
	 * Filled in by EmitterMonitor after construction.
	 */
	public float attack;
	
	/**
	 * onTick applies no rules while this is null.
	 */
	ArrayList fireRules;
	
	/**
	 * Only copies configuration; no sprites or textures exist until createLaser is called.
	 */
	public LaserEmitter(Context context, LaserMaker data, EmitterListener listener) {
		this.listener = listener;
		
		loadConfig(data);
	}
	
	private void loadLaserFrames(TextureCache cache
			, Context context
			, TimedSprite sprite) throws IOException{
		// Only these three names load frames. Any other textureName adds nothing, and a null one
		// throws. Each set matches the strip sizes used in createLaser: 10 laser, 4 tail and 3 glow
		// frames.
		if(textureName.equals("laser_1_01.png")){
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_01.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_02.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_03.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_04.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_05.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_06.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_07.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_08.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_09.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_10.png"));
		}else if(textureName.equals("laser_2_01.png")){
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_01.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_02.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_03.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_04.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_05.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_06.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_07.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_08.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_09.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_10.png"));
		}else if(textureName.equals("laser_3_01.png")){
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_01.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_02.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_03.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_04.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_05.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_06.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_07.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_08.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_09.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_10.png"));
		}
	}
	
	private void loadConfig(LaserMaker data){
		offsetX = data.posX;
		offsetY = data.posY;
		
		startFrame = data.startFrame;
		// liveFrame is used as the absolute frame at which the laser ends, compared directly with
		// frame in step.
		endFrame = data.liveFrame;
		
		count = data.bunch;
		period = data.fireCycle;
		
		angle = data.angle;
		spread = data.rangle;
		
		textureName = data.picture;
		// fireFrame sets how many counter ticks a firing stays on before it blinks off.
		blinkPeriod = data.fireFrame;
		
		width = data.laserWidth;	
	}
	
	private void loadTailFrames(TextureCache cache
			, Context context
			, TimedSprite sprite) throws IOException{
		// Uses the same three names as loadLaserFrames, adding four tail frames each.
		if(textureName.equals("laser_1_01.png")){
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_t_01.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_t_02.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_t_03.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_t_04.png"));
		}else if(textureName.equals("laser_2_01.png")){
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_t_01.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_t_02.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_t_03.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_t_04.png"));
		}else if(textureName.equals("laser_3_01.png")){
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_t_01.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_t_02.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_t_03.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_t_04.png"));
		}
	}

	private void loadGlowFrames(TextureCache cache
			, Context context
			, TimedSprite sprite) throws IOException{
		// Adds three glow frames for each of the three known names.
		if(textureName.equals("laser_1_01.png")){
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_b_01.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_b_02.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_1_b_03.png"));
		}else if(textureName.equals("laser_2_01.png")){
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_b_01.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_b_02.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_2_b_03.png"));
		}else if(textureName.equals("laser_3_01.png")){
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_b_01.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_b_02.png"));
			sprite.addFrame(TextureLoader.loadTexture(cache, context, "laser_3_b_03.png"));
		}
	}
	
	/**
	 * Builds the beam: a LaserSprite scaled so its drawn width equals width, tail and glow sprites
	 * attached as children, and a body on layer 4 whose area spans the scaled sprite. All of these
	 * are joined in one LaserBeam. posX and posY must already hold the emitter position, because
	 * every part is placed from them.
	 */
	public LaserBeam createLaser(SpriteManager world
			, InputScene input
			, TextureCache cache
			, Context context
			, PlaneController plane) {
		FrameTexture frames = null;
		try {
			frames = TextureLoader.loadStrip(cache, context, "laser_1_01.png", 10, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Example: a width of 60 with a texture width of 30 gives scale 2, doubling the sprite
		// horizontally, while its height is always doubled.
		float scale = width / frames.getWidth();

		// The position from the plane body plus offset is replaced by setPosition below.
		LaserSprite laser = new LaserSprite(plane.body.getX() + offsetX
				, plane.body.getY() + offsetY, frames);
		try {
			loadLaserFrames(cache, context, laser);
		} catch (IOException e) {
			e.printStackTrace();
		}
		laser.setScale(scale, 2.0f);
		// Moved up by half the scaled height; the body below uses the same point, so sprite and
		// hit area line up.
		laser.setPosition(posX, posY - laser.getScaledHeight() * 0.5f);
		laser.setLayer(6);
		laser.start(1, true, null);
		
		
		try {
			frames = TextureLoader.loadStrip(cache, context, "laser_1_t_01.png", 4, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		TimedSprite laserTail = new TimedSprite(posX, posY, frames);
		try {
			loadTailFrames(cache, context, laserTail);
		} catch (IOException e) {
			e.printStackTrace();
		}
		laserTail.setLayer(2);
		laserTail.start(1, true, null);
		laser.addChild(laserTail);
		laser.setTail(laserTail);
		
		try {
			frames = TextureLoader.loadStrip(cache, context, "laser_1_b_01.png", 3, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The glow's y is posY plus half a glow frame height, minus 20.
		TimedSprite laserGlow = new TimedSprite(posX, posY + frames.getFrameHeight() / 2 - 20, frames);
		try {
			loadGlowFrames(cache, context, laserGlow);
		} catch (IOException e) {
			e.printStackTrace();
		}
		laserGlow.setLayer(1);
		laserGlow.setScale(0.4f, 1.0f);
		laserGlow.start(1, true, null);
		laser.addChild(laserGlow);
		laser.setGlow(laserGlow);
		
		laser.setVisible(false);
		
		Body body = world.createBody();
		body.setPosition(posX, posY - laser.getScaledHeight() * 0.5f);
		body.setLayer(4);
		DefenseArea area = new DefenseArea();
		// The area is centred on the body, e.g. a width of 60 and a scaled height of 200 give
		// bounds from (-30, -100) to (30, 100).
		area.setBounds(-width * 0.5f
				, -laser.getScaledHeight() * 0.5f
				, width * 0.5f
				, laser.getScaledHeight() * 0.5f);
		body.setArea(area);
		
		LaserBeam beam = new LaserBeam();
		beam.length = 0.0f;
		beam.emitter = this;
		beam.sprite = laser;
		beam.body = body;
		// The body keeps a reference back to the beam, which links this emitter, the sprite and
		// the body.
		body.setTracker(beam);
		
		input.attachChild(laser);
		input.setVisible(false);
		world.addBinding(new BodyBinding(laser, body));
		
		return beam;
	}
	
	@Override
	public MonitorState step(){
		MonitorState state = MonitorState.MONITOR_EXE;
		
		onTick();
		
		// frame is compared exactly; EmitterMonitor adds one per update, so each equality branch
		// is taken on a single step.
		if(frame == startFrame){
			firing = true;
			if(listener != null) listener.onBodyAdded(this);
		}else if(frame < endFrame){
			if(firing){
				++blinkCounter;
				if(blinkCounter >= blinkPeriod){
					firing = false;
					blinkCounter = 0;
				}
			}
		}else if(frame == endFrame){
			if(listener != null) listener.onEmitEnd(this);
			state = MonitorState.MONITOR_END;
		}else if(startFrame > endFrame){
			state = MonitorState.MONITOR_END;
		}
		
		return state;
	}
	
	@Override
	public void onTick() {
		if(firing){
			++blinkCounter;
			if(blinkCounter >= blinkPeriod){
				firing = false;
				blinkCounter = 0;
			}
		}
		
		if(fireRules == null) return;
		
		FireRule rule = null;
		for(int i = fireRules.size() - 1; i >= 0; --i)
		{
			rule = (FireRule)fireRules.get(i);
			if(rule.fireAt(frame))
			{
				// target 0 changes period, 1 changes angle and 2 changes spread; operation 0 sets
				// the value, 1 adds it and 2 subtracts it, and other codes change nothing.
				switch(rule.target)
				{
				case 0:
					if (rule.operation == 0) {
						// period is cast to int, so fractions are dropped: a period of 10 plus a
						// value of 2.5 becomes 12.
						period = (int) rule.value;
					}else if(rule.operation == 1) {
						period = (int) (period + rule.value);
					}else if(rule.operation == 2){
						period = (int) (period - rule.value);
					}
					Log.v("emitter", "fireCycle:" + period);
					break;
				case 1:
					if (rule.operation == 0) {
						angle = (int) rule.value;
					}else if(rule.operation == 1) {
						angle += rule.value;
					}else if(rule.operation == 2){
						angle -= rule.value;
					}
					angle = XmlLoader.normalizeAngle(angle);
					break;
				case 2:
					if (rule.operation == 0) {
						spread = (int) rule.value;
					}else if(rule.operation == 1) {
						spread += rule.value;
					}else if(rule.operation == 2){
						spread -= rule.value;
					}
					spread = XmlLoader.normalizeAngle(spread);
					break;
				}
			}
		}
	}
}
