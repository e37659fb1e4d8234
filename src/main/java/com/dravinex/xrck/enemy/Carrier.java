/*
 * Moves a body upward while enabled and keeps the sprite and the current part's shadow on that
 * body. When enabled, each update lowers y by 20 and reports to the CarrierListener once y is past
 * -80. Whether moving or not, update ends by copying the body's position to the sprite and the
 * shadow. frameIndex picks the part from parts, and setStage changes which part's shadow sprite is
 * attached.
 */
package com.dravinex.xrck.enemy;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.shape.ShapeTarget;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.xrck.data.Attachment;
import com.dravinex.xrck.data.PlaneShape;

import java.util.ArrayList;

public class Carrier extends Actor implements Updatable {

    /**
     * Holds PlaneShape objects. frameIndex starts at 0 and is read without bounds checks, so parts
     * must be non-empty before update, setPosition or getCurrentPart runs.
     */
    public ArrayList parts;

    public Body body;

    public ShapeTarget sprite;

    private boolean moving;

    private int frameIndex;

    private CarrierListener listener;

    public PlaneShape getCurrentPart() {

        return (PlaneShape) parts.get(frameIndex);
    }

    @Override
    public void update(float elapsedTime) {

        if (moving) {
            float x = body.getX();
            float y = body.getY();

            float deltaY = -20;

            body.setPosition(x, y + deltaY);

            // The test is strict, so y = -80 does not fire. Starting from y 100, the 10th update
            // reaches -100 and fires first. Nothing clears moving here, so the listener is called
            // again on every later update.
            if (body.getY() < -80) {

                if (listener != null) {

                    listener.onCarrierLost();
                }
            }
        }

        // Runs even when not moving, so a position written straight into body elsewhere, as
        // PlaneController does for resting wings, still reaches the sprite and shadow.
        setPosition(body.getX(), body.getY());
    }

    public void setPosition(float x, float y) {

        body.setPosition(x, y);

        sprite.setPosition(body.getX(), body.getY());

        PlaneShape frame = (PlaneShape) parts.get(frameIndex);

        Attachment attachment = frame.shadow;

        // The shadow may be null here, unlike in setStage.
        if (attachment != null) {

            attachment.sprite.setPosition(body.getX() + attachment.offsetX, body.getY() + attachment.offsetY);

            attachment.sprite.setRotation(body.getRotation());
        }
    }

    /**
     * Detaches the old frame's path sprite before switching, attaches the new one at layer -1,
     * then hides the carrier sprite. Both parts need a non-null path.
     */
    public void setStage(int index) {

        PlaneShape cFrame = (PlaneShape) parts.get(frameIndex);

        SpriteBase sActor = cFrame.shadow.sprite;

        // remove the prev one
        sprite.remove(sActor);

        frameIndex = index;

        PlaneShape nFrame = (PlaneShape) parts.get(frameIndex);

        sActor = nFrame.shadow.sprite;

        sprite.add(sActor);

        sActor.setLayer(-1);

        sprite.setVisible(false);
    }

    public void setListener(CarrierListener listener) {

        this.listener = listener;
    }

    /**
     * Only toggles the upward climb. While it is true, PlaneController stops snapping this carrier
     * beside the plane.
     */
    public void setEnabled(boolean b) {

        moving = b;
    }

    public boolean isMoving() {

        return moving;
    }

}
