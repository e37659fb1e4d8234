/*
 * Upgrade shop with three rows: the main plane, the left wingman and the right wingman. Each row
 * shows a price, a set of stars for the current level and a looping frame animation. Once a row is
 * maxed, its price becomes the maxed text, its coin icon is cleared and its button is hidden. The
 * plane's price comes from GameManager.coinRewards and the wings' prices from gemRewards, but
 * every purchase is checked against and deducted from the coin balance. Wing levels are the wing
 * id minus 21 (left) or 26 (right), capped below 24 and 29, and the plane's tier comes from its
 * level in bands of five.
 */
package com.dravinex.xrck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.xrck.config.Analytics;
import com.dravinex.xrck.config.AudioUtil;
import com.dravinex.xrck.dialog.DialogHelper;
import com.dravinex.xrck.gamedata.GameManager;

public class ShopActivity extends Activity implements View.OnClickListener {
  /**
   * Static and reset to 0 by start(); onKeyUp returns result 1 on Back only when this is 1.
   */
  private static int resultCode = 0;
  private int[] bombIds = { R.id.bomb1, R.id.bomb2, R.id.bomb3 };
  /**
   * Indexed by tier - 1 (tiers 1..5 map to 0..4), and tier 0 is mapped to index 4; tiers 2 and 3
   * share an animation, as do tiers 4 and 5.
   */
  private int[] gunAnimRes = { R.drawable.gun_anim_3_1, R.drawable.gun_anim_3_2, R.drawable.gun_anim_3_2, R.drawable.gun_anim_3_3, R.drawable.gun_anim_3_3 };
  private int[] star1Ids = { R.id.star_1_1, R.id.star_1_2, R.id.star_1_3, R.id.star_1_4, R.id.star_1_5 };
  /**
   * Left then right wing animation, indexed by row - 1 for rows 1 and 2.
   */
  private int[] sideAnimRes = { R.drawable.l_anim, R.drawable.r_anim };
  /**
   * Only its length, 3, is used, as the row count in initBombViews.
   */
  private int[] planeIds = { R.id.type1_plane, R.id.type2_plane, R.id.type3_plane };

  private int[] star2Ids = { R.id.star_2_1, R.id.star_2_2, R.id.star_2_3 };
  private int[] star3Ids = { R.id.star_3_1, R.id.star_3_2, R.id.star_3_3 };
  private final int[] upgradeButtonIds = { R.id.imgBtn1, R.id.imgBtn2, R.id.imgBtn3 };
  private int[] planeViewIds = { R.id.myView_1, R.id.myView_2, R.id.myView_3 };
  private int[] planeOverlayIds = { R.id.myView_1_1, R.id.myView_2_1, R.id.myView_3_1 };
  private ImageView[] planeViews;
  private ImageView[] planeOverlayViews;
  private ImageView[] bombViews;
  GameManager game;
  private TextView[] priceTexts;
  /**
   * One label per row: 0 plane, 1 left wing, 2 right wing.
   */
  private int[] priceIds = { R.id.needCoin_1, R.id.needCoin_2, R.id.needCoin_3, };
  TextView coinText;

  /**
   * Resets resultCode before launching, so each visit starts with the plain-finish Back behaviour.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, ShopActivity.class);
    resultCode = 0;
    context.startActivity(intent);
  }

  private void initBombViews() {
    bombViews = new ImageView[bombIds.length];
    priceTexts = new TextView[priceIds.length];
    // Rows 1 and 2 (the wings) are filled in the loop with the wing animations; row 0 (the plane)
    // comes after because its animation depends on the plane tier.
    for (int index = 1; index < planeIds.length; index++) {
      bombViews[index] = (ImageView) findViewById(bombIds[index]);
      bombViews[index].setBackgroundResource(sideAnimRes[index - 1]);
      // Starting the animation is posted to the view's message queue, so it runs on a later UI
      // pass, after the view is attached.
      bombViews[index].post(new ShopButtonAnimationStarter(this, bombViews[index]));
      priceTexts[index] = (TextView) findViewById(priceIds[index]);
    }
    bombViews[0] = (ImageView) findViewById(bombIds[0]);
    // Example: level 7 gives tier 2 and animation index 1; level 25 or more gives tier 0, which
    // the ternary maps to index 4.
    bombViews[0].setBackgroundResource(gunAnimRes[getPlaneTier() - 1 == -1 ? 4 : getPlaneTier() - 1]);
    bombViews[0].post(new ShopButtonAnimationStarter(this, bombViews[0]));
    priceTexts[0] = (TextView) findViewById(priceIds[0]);
    // Needs priceTexts filled above, because each refresh method writes into it.
    refreshPlaneLevel();
    refreshLeftWingLevel();
    refreshRightWingLevel();
  }

  private void initViews() {
    game = GameManager.getInstance();
    // Every getter below dereferences the plane, so stored state is restored when it is missing.
    if (game.getState().getPlane() == null) {
      game.restoreState(this);
    }
    coinText = (TextView) findViewById(R.id.coinNum);
    refreshCoinText();
    planeViews = new ImageView[planeViewIds.length];
    planeOverlayViews = new ImageView[planeOverlayIds.length];
    for (int index = 0; index < planeViewIds.length; index++) {
      planeViews[index] = (ImageView) findViewById(planeViewIds[index]);
      planeOverlayViews[index] = (ImageView) findViewById(planeOverlayIds[index]);
      // The three upgrade buttons, and back_main below, all send clicks to onClick.
      findViewById(upgradeButtonIds[index]).setOnClickListener(this);
    }
    initBombViews();
    findViewById(R.id.back_main).setOnClickListener(this);
  }

  void refreshPlaneLevel() {
    // A cost of -1 marks the plane as maxed.
    if (getPlaneUpgradeCost() != -1) {
      priceTexts[0].setText("" + getPlaneUpgradeCost());
    } else {
      priceTexts[0].setText("已最强");
      priceTexts[0].setCompoundDrawables(null, null, null, null);
      findViewById(upgradeButtonIds[0]).setVisibility(View.INVISIBLE);
    }
    // Tier 0 gives all five stars pve_star2; otherwise the first tier - 1 stars get pve_star2 and
    // the rest pve_star1. Example: tier 3 gives stars 0 and 1 pve_star2.
    for (int index = 0; index < star1Ids.length; index++) {
      if (getPlaneTier() == 0) {
        findViewById(star1Ids[index]).setBackgroundResource(R.drawable.pve_star2);
      } else {
        if (index < getPlaneTier() - 1) {
          findViewById(star1Ids[index]).setBackgroundResource(R.drawable.pve_star2);
        } else {
          findViewById(star1Ids[index]).setBackgroundResource(R.drawable.pve_star1);
        }
      }
    }
  }

  void refreshLeftWingLevel() {
    if (getLeftWingUpgradeCost() != -1) {
      priceTexts[1].setText("" + getLeftWingUpgradeCost());
    } else {
      priceTexts[1].setText("已最强");
      priceTexts[1].setCompoundDrawables(null, null, null, null);
      findViewById(upgradeButtonIds[1]).setVisibility(View.INVISIBLE);
    }
    // Stars below the level get pve_star2; example: left wing id 23 is level 2, so two of the
    // three stars.
    for (int index = 0; index < star2Ids.length; index++) {
      if (index < getLeftWingLevel()) {
        findViewById(star2Ids[index]).setBackgroundResource(R.drawable.pve_star2);
      } else {
        findViewById(star2Ids[index]).setBackgroundResource(R.drawable.pve_star1);
      }
    }
  }

  void refreshRightWingLevel() {
    if (getRightWingUpgradeCost() != -1) {
      priceTexts[2].setText("" + getRightWingUpgradeCost());
    } else {
      priceTexts[2].setText("已最强");
      priceTexts[2].setCompoundDrawables(null, null, null, null);
      findViewById(upgradeButtonIds[2]).setVisibility(View.INVISIBLE);
    }
    for (int index = 0; index < star3Ids.length; index++) {
      if (index < getRightWingLevel()) {
        findViewById(star3Ids[index]).setBackgroundResource(R.drawable.pve_star2);
      } else {
        findViewById(star3Ids[index]).setBackgroundResource(R.drawable.pve_star1);
      }
    }
  }

  /**
   * Level bands: under 5 is 1, 5–9 is 2, 10–14 is 3, 15–19 is 4, 20–24 keeps the default 5, and 25
   * or more is 0. The tier drives the star count and indexes gunAnimRes and coinRewards.
   */
  int getPlaneTier() {
    int tier = 5;
    if (game.getState().getPlane().getLevel() < 5) {
      tier = 1;
    } else if (game.getState().getPlane().getLevel() < 10) {
      tier = 2;
    } else if (game.getState().getPlane().getLevel() < 15) {
      tier = 3;
    } else if (game.getState().getPlane().getLevel() < 20) {
      tier = 4;
    } else if (game.getState().getPlane().getLevel() >= 25) {
      tier = 0;
    }
    return tier;
  }

  void refreshCoinText() {
    coinText.getPaint().setFakeBoldText(true);
    coinText.setText(getString(R.string.coinNum, game.getCoin()));
  }

  int getPlaneUpgradeCost() {
    int result = -1;
    // Upgrades are allowed while the level is below maxLevel - 5, at the price coinRewards[tier -
    // 1]; example: level 12 is tier 3, so coinRewards[2].
    if (game.getState().getPlane().getLevel() < game.getLevelConfig().maxLevel - 5) {
      result = GameManager.coinRewards[getPlaneTier() - 1];
    }
    return result;
  }

  void upgradePlane() {
    Analytics.trackStrClick(this, 1, 1);
    // Repeats the cap check, so once the plane is maxed a click does nothing, not even the
    // lack-of-coins dialog.
    if (game.getState().getPlane().getLevel() < game.getLevelConfig().maxLevel - 5) {
      int beforeCost = game.getCoin();
      int needCoin = getPlaneUpgradeCost();
      // A balance equal to the price is enough.
      if (beforeCost >= needCoin) {
        game.getState().getPlane().upgrade(this, game);
        // Stops the current animation before swapping the background and restarts it through post,
        // because the new level may have changed the tier.
        AnimationDrawable frameAnim = (AnimationDrawable) bombViews[0].getBackground();
        if (frameAnim != null && frameAnim.isRunning()) {
          frameAnim.stop();
        }
        bombViews[0].setBackgroundResource(gunAnimRes[getPlaneTier() - 1 == -1 ? 4 : getPlaneTier() - 1]);
        bombViews[0].post(new ShopButtonAnimationStarter(this, bombViews[0]));
        // Coins are deducted after the upgrade, using the balance and price read before it.
        game.setCoin(this, beforeCost - needCoin);
        refreshPlaneLevel();
        Toast.makeText(this, "主机强化成功", Toast.LENGTH_LONG).show();
      } else {
        Analytics.trackStrClick(this, 1, 2);
        // With too few coins the lack-of-coins dialog opens with a listener bound to this
        // activity, and the analytics event uses action 2 instead of 1.
        DialogHelper.showCoinLackDialog(this, new ShopPurchaseListener1(this));
      }
    }
  }

  int getLeftWingUpgradeCost() {
    int result = -1;
    if (game.getWingLeftId() < 24) {
      // Left wing ids 21..23 index gemRewards 0..2; from 24 on the wing is maxed and -1 is
      // returned.
      result = GameManager.gemRewards[game.getWingLeftId() - 21];
    }
    return result;
  }

  int getLeftWingLevel() {
    // Id 21 gives level 0 and 24 gives level 3, matching the three stars.
    return game.getWingLeftId() - 21;
  }

  int getRightWingLevel() {
    return game.getWingRightId() - 26;
  }

  void upgradeLeftWing() {
    Analytics.trackStrClick(this, 2, 1);
    if (game.getWingLeftId() < 24) {
      int beforeCost = game.getCoin();
      int needCoin = getLeftWingUpgradeCost();
      if (beforeCost >= needCoin) {
        // The price was read before equipWingLeft, so the amount charged is the price that was
        // shown.
        game.equipWingLeft(this);
        game.setCoin(this, beforeCost - needCoin);
        refreshLeftWingLevel();
        Toast.makeText(this, "左僚机强化成功  ", Toast.LENGTH_SHORT).show();
      } else {
        Analytics.trackStrClick(this, 2, 2);
        DialogHelper.showCoinLackDialog(this, new ShopPurchaseListener2(this));
      }
    }
  }

  int getRightWingUpgradeCost() {
    int result = -1;
    if (game.getWingRightId() < 29) {
      // Right wing ids 26..28 index gemRewards 0..2; from 29 on the wing is maxed.
      result = GameManager.gemRewards[game.getWingRightId() - 26];
    }
    return result;
  }

  void upgradeRightWing() {
    Analytics.trackStrClick(this, 3, 1);
    if (game.getWingRightId() < 29) {
      int beforeCost = game.getCoin();
      int needCoin = getRightWingUpgradeCost();
      if (beforeCost >= needCoin) {
        game.equipWingRight(this);
        game.setCoin(this, beforeCost - needCoin);
        refreshRightWingLevel();
        Toast.makeText(this, "右僚机 强化成功", Toast.LENGTH_SHORT).show();
      } else {
        Analytics.trackStrClick(this, 3, 2);
        DialogHelper.showCoinLackDialog(this, new ShopPurchaseListener3(this));
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_main:
        finish();
        break;
      case R.id.imgBtn1:
        upgradePlane();
        break;
      case R.id.imgBtn2:
        upgradeLeftWing();
        break;
      case R.id.imgBtn3:
        upgradeRightWing();
        break;
    }
    // Runs after every click, including back_main, so the label reflects any purchase.
    refreshCoinText();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.shop_layout);
    initViews();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Back is handled on key up, and only its first event acts; repeats and other keys fall
    // through to super.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      // resultCode 0 finishes with no result and 1 returns result code 1 with an empty intent. Any
      // other value leaves the screen open but still consumes the key.
      if (resultCode == 0)
        finish();
      else if (resultCode == 1) {
        Intent intent = new Intent();
        setResult(1, intent);
        finish();
      }
    } else {
      return super.onKeyUp(keyCode, event);
    }
    return true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Music is paused only when it is not stopped and sound is on (1); onResume uses the same
    // check to resume it.
    if (!AudioUtil.isBgmStopped() && GameManager.getInstance().getSound(this) == 1) {
      AudioUtil.pauseBgm();
    }
    Analytics.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!AudioUtil.isBgmStopped() && GameManager.getInstance().getSound(this) == 1) {
      AudioUtil.playBgm();
    }
    Analytics.onResume(this);
  }

}
