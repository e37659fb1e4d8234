/*
 * Turns numbered UI messages into actions on the PVEActivity: the revive, game-over, continue,
 * guide-finish and quit dialogs, the insurance guide, and enabling the lead plane's wings. Cases 5
 * to 8 do nothing once GameManager reports the game as settled. Because the handler is built with
 * the no-argument Handler constructor, messages run on the looper of the thread that creates it.
 */
package com.dravinex.xrck.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.dravinex.game.texture.TextureLoader;
import com.dravinex.xrck.dialog.DialogHelper;
import com.dravinex.xrck.gamedata.GameManager;

import java.io.IOException;
import java.util.ArrayList;

class ActivityHandler extends Handler {

    final PVEActivity activity;

    ActivityHandler(PVEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Handled codes are 1, 2, 3, 5, 6, 7 and 8. Any other value, including 4, falls to default
        // and is ignored.
        switch (msg.what) {
            case 1: // show revive
                // Both task queues are paused before the revive dialog opens.
                activity.taskQueueA.pause(1);
                activity.taskQueueB.pause(1);
                activity.showReviveDialog();
                break;
            case 2: // show game over
                activity.showGameOver();
                break;
            case 3: // show continue dialog
                activity.showContinueDialog();
                break;
            case 5: // show insurance guide
                // No insurance guide while the prelude runs, the lead plane's death animation plays,
                // or the game is settled.
                if (activity.preludeSprite.isRunning() || activity.leadPlane.dead || GameManager.getInstance().isSettled(activity)) {
                } else {
                    // Set before the dialog opens, so TouchListener acts on the first tap. It is
                    // also the flag that tells TouchListener the guide is waiting.
                    activity.insuranceGuidePending = true;
                    // An IOException is only logged, so insuranceButton can receive fewer than three
                    // frames.
                    ArrayList frames = new ArrayList();
                    try {
                        frames.add(TextureLoader.loadTexture(activity.getTextureManager(),
                                activity, "t_a_1.png"));
                        frames.add(TextureLoader.loadTexture(activity.getTextureManager(),
                                activity, "t_a_2.png"));
                        frames.add(TextureLoader.loadTexture(activity.getTextureManager(),
                                activity, "t_a_3.png"));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    // The button gets the list whether it holds three, fewer, or no frames.
                    activity.insuranceButton.setFrames(frames);
                    activity.insuranceGuideDialog = DialogHelper.showTouchDialog(activity,
                            new TouchListener(this));
                    // Tasks and input are paused after the dialog opens. TouchListener handles the
                    // tap through insuranceGuidePending.
                    activity.pauseTasks();
                    activity.getEngine().setPaused(true);
                }
                break;
            case 6: // show guide finish dialog
                if (GameManager.getInstance()
                        .isSettled(activity)) {
                } else {
                    activity.showGuideFinishDialog();
                }
                break;
            case 7: // show quit dialog
                if (GameManager.getInstance()
                        .isSettled(activity)) {
                } else {
                    activity.showQuitDialog();
                }
                break;
            // Marks wing removal as pending and enables whichever wings exist. A null wing is
            // skipped. Only the right wing gets the activity as its listener.
            case 8:
                if (GameManager.getInstance()
                        .isSettled(activity)) {
                } else {
                    activity.pendingWingRemoval = true;
                    if (activity.leadPlane.rightWing != null) {
                        activity.leadPlane.rightWing.setEnabled(true);
                        activity.leadPlane.rightWing.setListener(activity);
                    }
                    if (activity.leadPlane.leftWing != null) {
                        activity.leadPlane.leftWing.setEnabled(true);
                    }
                }
                break;
            default:
                break;
        }
    }
}
