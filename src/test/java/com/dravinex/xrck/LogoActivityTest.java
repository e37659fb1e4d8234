/*
 * Drives the launcher screen, always starting from a menu that MenuSteps.menu has fully loaded. It
 * checks what first launch sets up: player data, the gun row and the home-screen shortcut
 * broadcast. It also checks the sound toggle stored in shared preferences, and the back-key exit
 * dialog with both answers. The quit test swaps in its own SecurityManager so that the exit call
 * can be seen without ending the JVM, and it always puts the previous manager back.
 */
package com.dravinex.xrck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dravinex.xrck.database.PlayerGunDao;
import com.dravinex.xrck.gamedata.GameManager;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    @Test
    public void firstLaunchCreatesThePlayerAndClosesTheLoadingDialogOnTheMenu() throws Exception {
        LogoActivity logo = MenuSteps.menu();
        // The latest dialog is the loading dialog that menu() waited on, and its text view holds
        // the pvp_choose_1 string.
        assertEquals(logo.getString(R.string.pvp_choose_1),
                MenuSteps.text(ShadowDialog.getLatestDialog().findViewById(R.id.text)));
        GameManager game = GameManager.getInstance();
        // The level and wing ids checked next are the values a fresh player gets: level 1, wings
        // 21 and 26.
        assertFalse("no player row was saved", game.restoreState(logo));
        assertEquals(1, game.getLevelValue());
        assertEquals(21, game.getWingLeftId());
        assertEquals(26, game.getWingRightId());
        // The gun row queried with key "2" reads its cur_level column back as the string "1".
        assertEquals("1", PlayerGunDao.queryGunField(logo, "cur_level", "2"));
        boolean shortcut = false;
        // The |= keeps the flag true once any broadcast carries the launcher's install-shortcut
        // action, so other broadcasts and their order don't matter.
        for (Intent intent : shadowOf(logo.getApplication()).getBroadcastIntents()) {
            shortcut |= "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction());
        }
        assertTrue("no shortcut", shortcut);
    }

    @Test
    public void soundToggleStoresTheSettingAndSwapsTheIcon() throws Exception {
        LogoActivity logo = MenuSteps.menu();
        ImageView sound = logo.findViewById(R.id.begin_game_set);
        assertEquals(R.drawable.game_set2, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        // Each default is the opposite of the expected value, so a key that was never stored fails
        // the check instead of passing.
        assertEquals(0, MenuSteps.prefs(logo).getInt("key_hassound", 1));
        assertEquals(0, GameManager.getInstance().getSoundValue());
        assertEquals(R.drawable.game_set1, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertEquals(1, MenuSteps.prefs(logo).getInt("key_hassound", 0));
        assertEquals(R.drawable.game_set2, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    /**
     * Sends the back key-down straight to the activity, which must report it handled, and returns
     * the exit alert after checking that it shows the exit_game message.
     */
    private static AlertDialog pressBack(LogoActivity logo) {
        assertTrue(logo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals(logo.getString(R.string.exit_game), shadowOf(exit).getMessage().toString());
        return exit;
    }

    @Test
    public void backThenNoKeepsTheMenu() throws Exception {
        LogoActivity logo = MenuSteps.menu();
        AlertDialog exit = pressBack(logo);
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted to the main looper before the dialog and activity are
        // checked.
        MenuSteps.idle();
        assertFalse(exit.isShowing());
        assertFalse(logo.isFinishing());
    }

    @Test
    public void backThenYesQuits() throws Exception {
        LogoActivity logo = MenuSteps.menu();
        AlertDialog exit = pressBack(logo);
        // A one-element array lets the anonymous SecurityManager record the status; -1 remains if
        // exit is never reached, which fails the status check.
        final int[] status = { -1 };
        SecurityManager before = System.getSecurityManager();
        // Stops System.exit, which would end the test run, and records its status.
        System.setSecurityManager(new SecurityManager() {
            // Empty permission checks allow everything else, so only the exit call is stopped.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            MenuSteps.idle();
        } catch (RuntimeException stopped) {
            // the stopped System.exit
        } finally {
            // The finally block restores the earlier manager even when the click throws something
            // else.
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
        assertTrue(logo.isFinishing());
    }
}
