/*
 * Plays a timed burst animation as a sprite. create loads a 4x2 frame grid texture and places the
 * sprite at a fixed spot, but only for a nonzero level. start attaches it to a scene and resets a
 * frame counter. Each update advances that counter, adds child bursts on a schedule, then detaches
 * the sprite and notifies the listener. create must come before start, since update reloads
 * textures through the atlas and context it stores.
 */
package com.dravinex.xrck.attack;

import android.content.Context;

import com.dravinex.game.input.InputScene;
import com.dravinex.game.widget.CountedSprite;
import com.dravinex.game.texture.FrameTexture;
import com.dravinex.game.texture.TextureCache;
import com.dravinex.game.texture.TextureLoader;

import java.io.IOException;

public class BurstAttack extends CountedSprite {
	private int level = 0;
	/**
	 * Starting far above 33 keeps isRunning false until start sets the counter to 0.
	 */
	private int frame = Integer.MAX_VALUE;
	private Context context;
	private TextureCache atlas;
	private OnCompleteListener listener;
	public BurstAttack(float x, float y, FrameTexture gridTexture) {
		super(x, y, gridTexture);
	}
    /**
     * Returns null when lv is 0, so callers must check the result; any other lv, negatives
     * included, builds the sprite at 240,300 with scale 1.5.
     */
    public static BurstAttack create(TextureCache atlas, Context context, int lv) {
    	BurstAttack s = null;
    	if (lv == 0) {
    		return s;
    	}
		try {
			FrameTexture f = TextureLoader.loadGrid(atlas, context, "t_atk_lxyl.png", 4, 2);
			s = new BurstAttack(240f, 300f, f);	
			s.setUniformScale(1.5f);
		} catch (IOException e) {
			e.printStackTrace();
		}
		s.atlas = atlas;
		s.context = context;
		s.level = lv;
    	return s;
    }

    
    public boolean isRunning() {
    	// The counter goes up by one per update, so the sprite reports running for frames 0
    	// through 32, that is 33 updates after start.
    	return frame < 33;
    }
    
    public void start(InputScene parent)  {
    	// The parent check makes a repeat call while still attached do nothing, so the counter is
    	// not reset mid-play.
    	if (getParent() == null) {
			setLayer(8);
	        setIndex(0);
	        
	    	parent.attachChild(this);
	    	parent.setRenderBackground(false);
	    	super.playAnimation(2, false, null);
	    	frame = 0;
    	}
    }
    
    public void setOnCompleteListener(OnCompleteListener l) {
    	listener = l;
    }

    // Adds extra bursts at fixed frames and finishes at frame 33.
    @Override
	protected void update(float dt) {   	
        super.update(dt);

		try {
            // The schedule counts update calls, not elapsed time. Every third frame from 3 to 18
            // adds one child burst at its own fixed position, six in all, each loading its own
            // grid from the stored atlas.
            if (frame == 3) {
            	FrameTexture f = TextureLoader.loadGrid(atlas, context, "t_atk_lxyl.png", 4, 2);
            	CountedSprite s1 = new CountedSprite(220f, 90f, f);
            	s1.setUniformScale(1.5f);
            	s1.playAnimation(2, false, null);
                addChild(s1);
            }
            else if (frame == 6) {
            	FrameTexture f = TextureLoader.loadGrid(atlas, context, "t_atk_lxyl.png", 4, 2);
            	CountedSprite s1 = new CountedSprite(300f, 180f, f);
            	s1.setUniformScale(1.5f);
            	s1.playAnimation(2, false, null);
                addChild(s1);
            }
            else if (frame == 9) {
            	FrameTexture f = TextureLoader.loadGrid(atlas, context, "t_atk_lxyl.png", 4, 2);
            	CountedSprite s1 = new CountedSprite(200f, 220f, f);
            	s1.setUniformScale(1.5f);
            	s1.playAnimation(2, false, null);
                addChild(s1);
            }
            else if (frame == 12) {
            	FrameTexture f = TextureLoader.loadGrid(atlas, context, "t_atk_lxyl.png", 4, 2);
            	CountedSprite s1 = new CountedSprite(150f, 100f, f);
            	s1.setUniformScale(1.5f);
            	s1.playAnimation(2, false, null);
                addChild(s1);
            }
            else if (frame == 15) {
            	FrameTexture f = TextureLoader.loadGrid(atlas, context, "t_atk_lxyl.png", 4, 2);
            	CountedSprite s1 = new CountedSprite(300f, 150f, f);
            	s1.setUniformScale(1.5f);
            	s1.playAnimation(2, false, null);
                addChild(s1);
            }
            else if (frame == 18) {
            	FrameTexture f = TextureLoader.loadGrid(atlas, context, "t_atk_lxyl.png", 4, 2);
            	CountedSprite s1 = new CountedSprite(360f, 60f, f);
            	s1.setUniformScale(1.5f);
            	s1.playAnimation(2, false, null);
                addChild(s1);
            } 
		} catch (IOException e) {
			e.printStackTrace();
		}

        // At frame 33 the sprite detaches before the listener runs; the increment below then moves
        // frame to 34, so isRunning stays false afterwards.
        if(frame == 33) {
            removeFromParent();
        	if (listener != null) {
        		listener.onComplete();
            }
        }
        ++frame;
    }
}
