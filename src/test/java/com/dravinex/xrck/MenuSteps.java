/*
 * Gives the tests one shared way into the game and onward from it. menu() builds the launcher
 * activity and polls the main looper until loading ends. next() builds whichever activity the
 * previous one queued, and idle(), prefs() and text() are the small steps the tests repeat. menu()
 * also sets static state that later steps depend on: PayManager's record server and Robolectric's
 * media info provider.
 */
package com.dravinex.xrck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravinex.xrck.pay.PayManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test helper: plays the device's part in starting the game and in moving between its screens.
 */
public final class MenuSteps {

    /**
     * Starts the launcher screen and waits until its loader thread has run and the loading dialog
     * has closed on the menu.
     */
    public static LogoActivity menu() throws InterruptedException {
        // No record server on this machine's closed port: pay records stay pending.
        PayManager.recordServer = "http://127.0.0.1:9/record";
        // The host's media layer: the menu music plays as a one-second track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        SharedPreferences prefs = prefs(logo);
        // Polls at most 500 times, 20 ms apart, about ten seconds in all, until the dialog has
        // closed and first_enter has been stored as false; a missing key counts as still loading.
        for (int i = 0; i < 500 && (loading.isShowing() || prefs.getBoolean("first_enter", true)); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse("the loading dialog stays open", loading.isShowing());
        return logo;
    }

    /** Starts the screen that the given one asked for, which must be of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // is built once; if nothing was started, the null intent throws at getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static SharedPreferences prefs(Activity activity) {
        // Mode 0 is private mode; this package-named file is where the tests read settings such as
        // first_enter and key_hassound.
        return activity.getSharedPreferences(activity.getPackageName(), 0);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
