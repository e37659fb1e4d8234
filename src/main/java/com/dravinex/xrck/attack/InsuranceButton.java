/*
 * Builds a button that cannot be pressed, made of layers. A spinning icon is added at
 * construction. setFrames adds an optional group whose first texture spins and whose other two
 * alternate in update. setCountTextures adds a row of textures side by side. Touches still reach
 * Button.hit but are always reported as misses. Every added sprite uses layer 1, and all but the
 * count row are stretched vertically by PVEActivity.screenScale. reset tracks only the group from
 * setFrames; the count row is tracked in pending.
 */
package com.dravinex.xrck.attack;

import android.content.Context;

import com.dravinex.game.input.pool.TouchPoint;
import com.dravinex.game.input.TouchTarget;
import com.dravinex.game.widget.Button;
import com.dravinex.game.widget.ButtonListener;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.texture.FrameTexture;
import com.dravinex.game.texture.Texture;
import com.dravinex.xrck.ui.activity.PVEActivity;

import java.util.ArrayList;

/**
 * A button that never accepts touches. It shows a spinning icon, an optional leader and two
 * alternating followers.
 */
public class InsuranceButton extends Button{
	/**
	 * Sprites from the last setCountTextures call, detached on the next call.
	 */
	private ArrayList pending = new ArrayList();
	private ArrayList currentGroup = null;
	private SpinSprite leader = null;
	public InsuranceButton(Context context, float x, float y,
			FrameTexture sheet, Texture texture, ButtonListener listener) {
		super(x, y, sheet, listener);
		// Only y is scaled by screenScale; x stays at 1.
		setScale(1.0f, PVEActivity.screenScale);
		SpinSprite s = new SpinSprite(x, y, texture);
		s.setScale(1.0f, PVEActivity.screenScale);
		s.setLayer(1);
		addChild(s);
		// Together with hit returning false, this keeps the button from reacting to touches.
		setTouchable(false);
		
	}
	
	/**
	 * Removes what setFrames added. Does nothing when no group is set.
	 */
	public void reset() {
		// A set currentGroup means leader was set too, because setFrames assigns both together.
		if (currentGroup != null) {
			removeChild(leader);
			leader = null;
			for (int i = 0; i < currentGroup.size();i++) {
				TouchTarget s2 = (TouchTarget)currentGroup.get(i);
				removeChild(s2);
			}
			currentGroup = null;
		} 
	}
	
	/**
	 * Needs exactly three textures: index 0 is the spinning leader and 1 and 2 are the followers.
	 * Any other size is ignored.
	 */
	public void setFrames(ArrayList group) {
		// Call reset before a second setFrames: the fields are overwritten, so the earlier sprites
		// would stay attached but would no longer be tracked.
		if (group != null && group.size() == 3) {
			leader = new SpinSprite(getX(), getY(), (Texture)group.get(0));
			leader.setScale(1.0f, PVEActivity.screenScale);
			leader.setLayer(1);
			addChild(leader);
			currentGroup = new ArrayList();
			for (int i = 1; i < group.size(); i++) {
				SpriteBase s = new SpriteBase(getX(), getY(), (Texture)group.get(i));
				s.setScale(1.0f, PVEActivity.screenScale);
				s.setLayer(1);
				addChild(s);
				currentGroup.add(s);
			}
		}
	}
	
	@Override
	public boolean hit(TouchPoint p, float x, float y) {
		// Button's hit still runs, but its result is discarded.
		super.hit(p, x, y);
		return false;
	}

    /**
     * Replaces the previous row, centred on this button's x. With size 3 and width 40 the offsets
     * are 40, 0 and -40, so index 0 lands rightmost.
     */
    public void setCountTextures(ArrayList group) {
    	// The old row is cleared first, so a null group just empties the row.
    	removeAll(pending);
        if (group != null) {
            int size = group.size();
            for (int i = 0; i < size; ++i) {
                Texture region = (Texture)group.get(i);
                float offset = ((size - 1) * 1.0f / 2.0f - i) * region.getWidth();
                SpriteBase t = new SpriteBase(getX() + offset, getY(), (Texture)group.get(i));
                t.setLayer(1);
                addChild(t);
                setTouchable(false);
                pending.add(t);
            }
        }
    }
    
    /**
     * Detaches every listed child, then empties the list.
     */
    void removeAll(ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			removeChild((TouchTarget) list.get(i));
		}
		list.clear();
    }
    /**
     * Counts update calls within the alternation cycle. reset and setFrames leave it unchanged, so
     * a new group can start partway through a cycle.
     */
    int step = 0;
    int interval = 5;
    // Shows the two followers in turn, switching every interval frames.
    @Override
	protected void update(float dt) {
        super.update(dt);
        // Runs only after setFrames has built the two followers.
        if(currentGroup != null && currentGroup.size() == 2) {
        	if (step == 0) {
        		((SpriteBase)currentGroup.get(0)).setVisible(true);
        		((SpriteBase)currentGroup.get(1)).setVisible(false);
        	} else if (step == interval) {
        		((SpriteBase)currentGroup.get(0)).setVisible(false);
        		((SpriteBase)currentGroup.get(1)).setVisible(true);
        	} else if (step == interval * 2) {
        		// With interval 5, follower 0 shows for steps 0 to 4 and follower 1 for steps 5 to
        		// 10. The -1 plus the increment restarts at 0, giving an 11-call cycle.
        		step = -1;
        	}
        	step++;
        }
    }

}
