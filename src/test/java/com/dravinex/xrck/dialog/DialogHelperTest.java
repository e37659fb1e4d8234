/*
 * Feeds stage results built by result() to DialogHelper.showResultDialog and checks what it saves.
 * The saved values are the coins, the stars under the "1-1" preference key chosen by
 * setLevelAndBranch(1, 1), and the unlocked level. Only the rating and the coin count vary between
 * results.
 */
package com.dravinex.xrck.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.dravinex.xrck.MenuSteps;
import com.dravinex.xrck.LogoActivity;
import com.dravinex.xrck.gamedata.GameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    private static StageData result(int rating, int coins) {
        StageData data = new StageData(0, 0, 0, 100, 100, rating, 0, 0, 0);
        data.setCoins(coins);
        return data;
    }

    @Test
    public void levelCompleteSavesCoinsAndStarsAndUnlocksTheNextStage() throws Exception {
        LogoActivity logo = MenuSteps.menu();
        GameManager game = GameManager.getInstance();
        SharedPreferences prefs = MenuSteps.prefs(logo);
        game.setLevelAndBranch(1, 1);
        DialogHelper.showResultDialog(logo, result(8000, 500));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("8000"));
        // A rating of 8000 stores 4 stars and appears in the toast.
        assertEquals(4, prefs.getInt("1-1", 0));
        // A weaker replay of the same stage keeps the best stars and unlocks nothing more.
        DialogHelper.showResultDialog(logo, result(2000, 600));
        assertEquals(4, prefs.getInt("1-1", 0));
        game.restoreState(logo);
        assertEquals(2, game.getLevelValue());
        // The saved coins are the last result's 600, not 500 plus 600.
        assertEquals(600, game.getCoin());
    }
}
