/*
 * Drives the stage map that the menu's start button opens, with a chosen unlocked level. It checks
 * the current-stage marks, the wait dialog for locked stages and the not-open dialog above stage
 * ten. It also checks that stage one starts, and that stage two stays behind a payment until it is
 * paid. A stage start shows up as the queued PVEActivity intent with a PVE extra and GameManager's
 * level set, while paid or unpaid billing comes from SMSPurchase's test switch.
 */
package com.dravinex.xrck.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dravinex.xrck.MenuSteps;
import com.dravinex.xrck.LogoActivity;
import com.dravinex.xrck.R;
import com.dravinex.xrck.gamedata.GameManager;
import com.dravinex.xrck.pay.PayManager;
import com.dravinex.xrck.ui.activity.PVEActivity;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayChooseTest {

    /**
     * The level is set on the menu before the start button is clicked, so the map is built with
     * it.
     */
    private static PlayChoose openMap(int levelValue) throws Exception {
        LogoActivity logo = MenuSteps.menu();
        GameManager.getInstance().setLevelValue(logo, levelValue);
        logo.findViewById(R.id.begin_game).performClick();
        return MenuSteps.next(logo, PlayChoose.class);
    }

    private static Dialog tapStage(PlayChoose map, int id) {
        map.findViewById(id).performClick();
        // Returns the latest dialog, which is the one before if the tap showed none, so callers
        // check isShowing themselves.
        return ShadowDialog.getLatestDialog();
    }

    private static void assertLevelStarted(PlayChoose map, int stage) {
        // The intent is taken off the queue, so a later call sees only starts that happen after
        // this one.
        Intent level = shadowOf(map).getNextStartedActivity();
        assertEquals(PVEActivity.class.getName(), level.getComponent().getClassName());
        assertNotNull(level.getParcelableExtra("PVE"));
        assertEquals(stage, GameManager.getInstance().getLevel());
    }

    @Test
    public void mapMarksTheCurrentStageAndALockedStageShowsTheWaitDialog() throws Exception {
        // At level 2 the state mark is on stage 2, not stage 1, and stage 1's NumSingular view
        // shows while stage 3's is hidden.
        PlayChoose map = openMap(2);
        assertEquals(View.VISIBLE, map.findViewById(R.id.pve_state_2).getVisibility());
        assertEquals(View.INVISIBLE, map.findViewById(R.id.pve_state_1).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.startPvE_Numb_1).findViewById(R.id.NumSingular).getVisibility());
        assertEquals(View.INVISIBLE, map.findViewById(R.id.startPvE_Numb_3).findViewById(R.id.NumSingular).getVisibility());
        // Stage 3 lies past level 2, so tapping it shows a dialog whose text differs from the
        // not-open text, and closing it starts nothing.
        Dialog wait = tapStage(map, R.id.startPvE_Numb_3);
        assertTrue(wait.isShowing());
        assertNotEquals("还未开启", MenuSteps.text(wait.findViewById(R.id.dialogtext1)));
        wait.findViewById(R.id.closeDialog).performClick();
        MenuSteps.idle();
        assertFalse(wait.isShowing());
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void anOpenStageAboveTenShowsTheNotOpenDialog() throws Exception {
        // At level 11 stage 11 is unlocked, but tapping it shows the not-open text instead of
        // starting.
        PlayChoose map = openMap(11);
        Dialog notOpen = tapStage(map, R.id.startPvE_Numb_11);
        assertTrue(notOpen.isShowing());
        assertEquals("还未开启", MenuSteps.text(notOpen.findViewById(R.id.dialogtext1)));
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void stageOneStartsTheLevel() throws Exception {
        PlayChoose map = openMap(1);
        map.findViewById(R.id.startPvE_Numb_1).performClick();
        assertLevelStarted(map, 1);
    }

    @Test
    public void stageTwoUnpaidAsksForTheOpenGamePurchaseAndDoesNotStart() throws Exception {
        PlayChoose map = openMap(2);
        // Clearing productName lets the check show that the yes button asked for the open-game
        // product. Unpaid, isSettled stays false, no level starts, and a second tap on stage 2
        // shows the pay dialog again.
        PayManager.productName = null;
        Dialog pay = tapStage(map, R.id.startPvE_Numb_2);
        assertTrue(pay.isShowing());
        pay.findViewById(R.id.dialog_btn_insurance_recharge_yes).performClick();
        MenuSteps.idle();
        assertEquals("6元开启游戏", PayManager.productName);
        assertFalse(GameManager.getInstance().isSettled(map));
        assertNull(shadowOf(map).getNextStartedActivity());
        assertTrue(tapStage(map, R.id.startPvE_Numb_2).isShowing());
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void paidOpenGameLetsStageTwoStart() throws Exception {
        PlayChoose map = openMap(2);
        Dialog pay = tapStage(map, R.id.startPvE_Numb_2);
        // The paid switch covers only the yes click and is cleared in finally; after that, tapping
        // stage 2 starts level 2 directly.
        SMSPurchase.setPaidForTest(true);
        try {
            pay.findViewById(R.id.dialog_btn_insurance_recharge_yes).performClick();
            MenuSteps.idle();
        } finally {
            SMSPurchase.setPaidForTest(false);
        }
        map.findViewById(R.id.startPvE_Numb_2).performClick();
        assertLevelStarted(map, 2);
    }
}
