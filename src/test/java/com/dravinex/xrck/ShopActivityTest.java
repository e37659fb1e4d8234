/*
 * Exercises the shop screen opened from the menu. It covers the coin count and upgrade prices
 * shown, paid plane and wing upgrades, the top-level state, and the coin-shortage dialog that
 * leads to a coin purchase. openShop sets the balance through GameManager before the shop opens,
 * so each test starts from a known number of coins. Results are checked on screen, in the gun
 * table and in GameManager's restored state, while billing outcomes come from SMSPurchase's test
 * switch and PayManager.productName.
 */
package com.dravinex.xrck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.dravinex.xrck.database.PlayerGunDao;
import com.dravinex.xrck.gamedata.GameManager;
import com.dravinex.xrck.pay.PayManager;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    /**
     * The coins are set on the menu before the shop button is clicked, so the shop reads the new
     * balance when it is created.
     */
    private static ShopActivity openShop(int coins) throws Exception {
        LogoActivity logo = MenuSteps.menu();
        GameManager.getInstance().setCoin(logo, coins);
        logo.findViewById(R.id.begin_game_shop).performClick();
        return MenuSteps.next(logo, ShopActivity.class);
    }

    private static String coins(ShopActivity shop) {
        return MenuSteps.text(shop.findViewById(R.id.coinNum));
    }

    @Test
    public void shopShowsCoinsAndPricesAndBackLeaves() throws Exception {
        ShopActivity shop = openShop(100);
        assertEquals(shop.getString(R.string.coinNum, 100), coins(shop));
        assertEquals("3000", MenuSteps.text(shop.findViewById(R.id.needCoin_1)));
        assertEquals("6000", MenuSteps.text(shop.findViewById(R.id.needCoin_2)));
        assertEquals("6000", MenuSteps.text(shop.findViewById(R.id.needCoin_3)));
        assertTrue(shop.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(shop.isFinishing());
    }

    @Test
    public void enoughCoinsUpgradeThePlaneAndTakeThePrice() throws Exception {
        // 5000 coins minus the 3000 plane price leaves 2000. The next price then reads 12000, and
        // the gun row's cur_level goes from 1 to 6.
        ShopActivity shop = openShop(5000);
        shop.findViewById(R.id.imgBtn1).performClick();
        assertEquals("主机强化成功", ShadowToast.getTextOfLatestToast());
        assertEquals(shop.getString(R.string.coinNum, 2000), coins(shop));
        assertEquals("12000", MenuSteps.text(shop.findViewById(R.id.needCoin_1)));
        assertEquals("6", PlayerGunDao.queryGunField(shop, "cur_level", "2"));
        GameManager game = GameManager.getInstance();
        // restoreState reloads saved data, so the check below proves the balance was stored and
        // not only displayed.
        game.restoreState(shop);
        assertEquals(2000, game.getCoin());
    }

    @Test
    public void wingUpgradesTakeTheirPriceAndSaveTheNextWing() throws Exception {
        // 12000 coins pay both 6000 wing prices and leave 0; the wing ids move from 21 and 26 to
        // 22 and 27, and both wing prices read 12000 afterwards.
        ShopActivity shop = openShop(12000);
        shop.findViewById(R.id.imgBtn2).performClick();
        shop.findViewById(R.id.imgBtn3).performClick();
        assertEquals("12000", MenuSteps.text(shop.findViewById(R.id.needCoin_2)));
        assertEquals("12000", MenuSteps.text(shop.findViewById(R.id.needCoin_3)));
        GameManager game = GameManager.getInstance();
        game.restoreState(shop);
        assertEquals(0, game.getCoin());
        assertEquals(22, game.getWingLeftId());
        assertEquals(27, game.getWingRightId());
    }

    @Test
    public void atTheTopLevelThePriceReadsMaxedAndTheButtonHides() throws Exception {
        ShopActivity shop = openShop(1000000);
        View upgrade = shop.findViewById(R.id.imgBtn1);
        // The ten-click bound ends the loop even if the button never hides, so the visibility
        // check below then fails instead of the loop running forever.
        for (int i = 0; i < 10 && upgrade.getVisibility() == View.VISIBLE; i++) {
            upgrade.performClick();
        }
        assertEquals(View.INVISIBLE, upgrade.getVisibility());
        assertEquals("已最强", MenuSteps.text(shop.findViewById(R.id.needCoin_1)));
    }

    @Test
    public void tooFewCoinsOpenTheCoinDialogAndUnpaidBillingAddsNone() throws Exception {
        ShopActivity shop = openShop(100);
        // Clearing productName lets the check below show that the dialog's submit button asked for
        // the coin product; with no paid result, the coins, the display and the gun level stay as
        // they were.
        PayManager.productName = null;
        shop.findViewById(R.id.imgBtn1).performClick();
        Dialog lack = ShadowDialog.getLatestDialog();
        assertTrue(lack.isShowing());
        assertEquals(shop.getString(R.string.coin_lack), MenuSteps.text(lack.findViewById(R.id.text_d)));
        lack.findViewById(R.id.sibmit).performClick();
        MenuSteps.idle();
        assertFalse(lack.isShowing());
        assertEquals("2元购买金币", PayManager.productName);
        assertEquals(100, GameManager.getInstance().getCoin());
        assertEquals(shop.getString(R.string.coinNum, 100), coins(shop));
        assertEquals("1", PlayerGunDao.queryGunField(shop, "cur_level", "2"));
    }

    @Test
    public void cancelClosesTheCoinDialog() throws Exception {
        ShopActivity shop = openShop(100);
        // The wing button also opens the shortage dialog at 100 coins; cancelling changes neither
        // the coins nor the left wing id 21.
        shop.findViewById(R.id.imgBtn2).performClick();
        Dialog lack = ShadowDialog.getLatestDialog();
        lack.findViewById(R.id.dialog_btn_no).performClick();
        MenuSteps.idle();
        assertFalse(lack.isShowing());
        assertEquals(100, GameManager.getInstance().getCoin());
        assertEquals(21, GameManager.getInstance().getWingLeftId());
    }

    @Test
    public void paidCoinPurchaseAddsTenThousand() throws Exception {
        ShopActivity shop = openShop(100);
        shop.findViewById(R.id.imgBtn3).performClick();
        // The paid switch is set only around the submit click and is always cleared in finally, so
        // later tests run unpaid; a paid purchase adds 10000, turning 100 into 10100.
        SMSPurchase.setPaidForTest(true);
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.sibmit).performClick();
            MenuSteps.idle();
        } finally {
            SMSPurchase.setPaidForTest(false);
        }
        assertEquals(10100, GameManager.getInstance().getCoin());
        assertEquals(shop.getString(R.string.coinNum, 10100), coins(shop));
    }
}
