package com.dravinex.xrck.enemy;

import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.shape.ShapeTarget;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.xrck.data.Attachment;
import com.dravinex.xrck.data.Snapshot;

import java.util.ArrayList;

/**
 * Side unit that PlaneController pins beside the plane until it is set moving. From then on it
 * moves itself.
 */
public class Carrier extends Actor implements Updatable {

    public ArrayList frames;

    public Body transform;

    public ShapeTarget sprite;

    private boolean moving;

    private int frameIndex;

    private CarrierListener listener;

    public Snapshot getCurrentFrame() {

        return (Snapshot) frames.get(frameIndex);
    }

    @Override
    public void update(float elapsedTime) {

        // Moves 20 units toward negative y per update call, regardless of elapsedTime.
        if (moving) {
            float x = transform.getX();
            float y = transform.getY();

            float deltaY = -20;

            transform.setPosition(x, y + deltaY);

            // Not latched: onCarrierLost fires on every update while the carrier is moving and
            // below y = -80.
            if (transform.getY() < -80) {

                if (listener != null) {

                    listener.onCarrierLost();
                }
            }
        }

        setPosition(transform.getX(), transform.getY());
    }

    /**
     * Moves the body, the sprite and the current frame's attachment together. frameIndex must
     * index a valid frame.
     */
    public void setPosition(float x, float y) {

        transform.setPosition(x, y);

        sprite.setPosition(transform.getX(), transform.getY());

        Snapshot frame = (Snapshot) frames.get(frameIndex);

        Attachment attachment = frame.path;

        if (attachment != null) {

            attachment.sprite.setPosition(transform.getX() + attachment.offsetX, transform.getY() + attachment.offsetY);

            attachment.sprite.setRotation(transform.getRotation());
        }
    }

    /**
     * Detaches the old frame's path sprite before switching, attaches the new one at layer -1,
     * then hides the carrier sprite. Both frames need a non-null path.
     */
    public void setFrameIndex(int index) {

        Snapshot cFrame = (Snapshot) frames.get(frameIndex);

        SpriteBase sActor = cFrame.path.sprite;

        // remove the prev one
        sprite.remove(sActor);

        frameIndex = index;

        Snapshot nFrame = (Snapshot) frames.get(frameIndex);

        sActor = nFrame.path.sprite;

        sprite.add(sActor);

        sActor.setLayer(-1);

        sprite.setVisible(false);
    }

    public void setListener(CarrierListener listener) {

        this.listener = listener;
    }

    public void setMoving(boolean b) {

        moving = b;
    }

    public boolean isMoving() {

        return moving;
    }

}
