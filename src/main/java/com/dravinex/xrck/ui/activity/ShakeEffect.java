/*
 * Shakes positions for ten updates. start registers the effect as an Updatable. Each active update
 * adds it as a PositionModifier and advances the frame, and apply offsets the target on both axes.
 * When the frame reaches 10, the effect deactivates and removes itself from the update manager.
 */
package com.dravinex.xrck.ui.activity;

import com.dravinex.game.display.PositionModifier;
import com.dravinex.game.node.Placeable;
import com.dravinex.game.engine.core.Updatable;

class ShakeEffect implements Updatable, PositionModifier {

    private boolean active;
    private int frame = 0;
    private PVEActivity activity;

    ShakeEffect(PVEActivity activity) {
        this.active = false;
        this.activity = activity;
    }

    private float offsetX() {
        // Even frames give −4 and odd frames +4, so the target jumps diagonally back and forth.
        return frame % 2 == 0 ? -4 : 4;
    }

    private float offsetY() {
        return frame % 2 == 0 ? -4 : 4;
    }

    public void start() {
        // Restarting mid-shake only rewinds the count and does not register the effect a second
        // time.
        if (active) { // reset frame counter if already active
            frame = 0;
        }
        else {
            active = true;
            frame = 0;
            activity.getInputScene().getUpdateManager().add((Updatable)this);
        }
    }

    @Override
    public void update(float delta) {
        if (active) {
            // Frames 0 through 9 give ten shaking updates. The eleventh update ends the effect.
            if (frame >= 10) {
                active = false;
                activity.getInputScene().getUpdateManager().remove(this);
            }
            else {
                activity.getInputScene().getUpdateManager().add((PositionModifier)this);
                frame++;
            }
        }
    }

    @Override
    public void apply(Placeable target) {
        float x = target.getX();
        float y = target.getY();
        target.setPosition(x + offsetX(), y + offsetY());
    }
}
