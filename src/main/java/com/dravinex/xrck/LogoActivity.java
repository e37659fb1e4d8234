/*
 * Launch screen that sets up audio and payment, wires the three main buttons, starts the
 * background animations and shows a modal loading dialog while a LogoStartTask runs on a
 * background thread. The dialog closes only after both onDataLoaded and markLoadFinished have been
 * called. When GameManager.restoreState returns true, onDataLoaded first wipes and reseeds the
 * stored data and equips the starter plane and wingmen. The start button opens PlayChoose and the
 * shop button opens ShopActivity. The settings button toggles and stores the sound flag and swaps
 * its icon, and Back asks for confirmation before quitting.
 */
package com.dravinex.xrck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dravinex.xrck.activity.PlayChoose;
import com.dravinex.xrck.config.Analytics;
import com.dravinex.xrck.config.AudioUtil;
import com.dravinex.xrck.database.DragonForceDbReset;
import com.dravinex.xrck.database.PlayerBeautyDao;
import com.dravinex.xrck.database.PlayerGunDao;
import com.dravinex.xrck.dialog.DialogHelper;
import com.dravinex.xrck.gamedata.BeautyData;
import com.dravinex.xrck.gamedata.GameManager;
import com.dravinex.xrck.pay.PayManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LogoActivity extends Activity implements View.OnClickListener {

  /**
   * Static so other screens can read the display size without a reference to this activity; both
   * stay 0 until initDisplayMetrics runs in onCreate.
   */
  public static int screenWidth = 0;
  public static int screenHeight = 0;
  public DisplayMetrics displayMetrics;
  private boolean destroyed = false;
  /**
   * enterEnabled and ready must both be true, and destroyed false, for enterGameIfReady to open
   * the game.
   */
  private boolean enterEnabled = true;
  private boolean ready = true;
  /**
   * Static, so once markLoadFinished sets it, it stays true for the life of the process, including
   * later instances of this activity.
   */
  private static boolean loadFinished = false;
  private Dialog loadingDialog = null;
  /**
   * Set by onDataLoaded; together with loadFinished it decides when the loading dialog may close.
   */
  private boolean dataLoaded = false;
  final int mode = Context.MODE_PRIVATE;
  private boolean firstRun = false;
  public float density = 0;

  /**
   * Returns true as soon as any network reports both CONNECTED and isConnected(); a null manager
   * or info array gives false.
   */
  public static boolean isNetworkConnected(Context context) {
    ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (mConnectivityManager != null) {
      NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
      if (mNetworkInfo != null) {
        for (int i = 0; i < mNetworkInfo.length; i++) {
          if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED && mNetworkInfo[i].isConnected()) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public static void playSelectSound() {
    // A sound value of 1 means on; any other value plays nothing.
    if (GameManager.getInstance(). getSoundValue() == 1) {
      AudioUtil.playSound(R.raw.select_effect);
    }
  }

  private void initDisplayMetrics() {
    displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // Physical pixel size of the default display.
    screenWidth = displayMetrics.widthPixels;
    screenHeight = displayMetrics.heightPixels;
    density = displayMetrics.density;
  }

  private void initButtons() {
    findViewById(R.id.begin_game).setOnClickListener(this);
    findViewById(R.id.begin_game_shop).setOnClickListener(this);
    findViewById(R.id.begin_game_set).setOnClickListener(this);
    // The icon mirrors the stored sound state: game_set2 for 1, game_set1 otherwise. onClick keeps
    // the same mapping.
    if (GameManager.getInstance().getSound(this) == 1) {
      ((android.widget.ImageView) findViewById(R.id.begin_game_set)).setImageResource(R.drawable.game_set2);
    } else {
      ((android.widget.ImageView) findViewById(R.id.begin_game_set)).setImageResource(R.drawable.game_set1);
    }
  }

  private void showLoadingDialog() {
    loadingDialog = DialogHelper.showLoadingDialog(this, getString(R.string.pvp_choose_1));
    // Touches outside the dialog do not cancel it, so the screen stays blocked until loading ends.
    loadingDialog.setCanceledOnTouchOutside(false);
    loadingDialog.show();
    // The dialog is assigned before the worker starts, so even a worker that finishes at once
    // finds a non-null dialog to dismiss.
    new Thread(new LogoStartTask(this)).start();
  }

  private void startBackgroundAnimation() {
    AnimationDrawable frameAnim = (AnimationDrawable) findViewById(R.id.begin_game_bg1).getBackground();
    // The frame animation is started only if the background exists and is not already running; the
    // cast requires the background to be an AnimationDrawable.
    if (frameAnim != null && !frameAnim.isRunning()) {
      frameAnim.start();
    }
    Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.drawable.start_rotate);
    findViewById(R.id.begin_game_bg2).startAnimation(rotateAnimation);
  }

  final void onDataLoaded() {
    // A true result triggers the full reset. loadGameData wipes and reseeds the stored data, then
    // initPlaneSlots reloads and equips from that reseeded data, so the order matters.
    if (GameManager.getInstance().restoreState(this)) {
      firstRun = true;
      loadGameData(this);
      initPlaneSlots();
    } else {
      firstRun = false;
    }
    // Set before dismissLoadingDialog so this call can close the dialog if markLoadFinished
    // already ran.
    dataLoaded = true;
    dismissLoadingDialog();
  }

  
  private void startPlayChoose() {
    Intent intent = new Intent(this, PlayChoose.class);
    startActivity(intent);
  }

  /**
   * Synchronized on the activity together with dismissLoadingDialog; the analytics event is
   * recorded only when PlayChoose is actually started.
   */
  private synchronized void enterGameIfReady() {
    if (enterEnabled && ready && !destroyed) {
      startPlayChoose();
      Analytics.trackMainButton(this, 1);
    }
  }
  private synchronized void dismissLoadingDialog() {
    // Needs both the data callback and markLoadFinished, so whichever arrives second closes the
    // dialog, unless the activity is destroyed first; nulling the field turns repeat calls into
    // no-ops.
    if (loadingDialog != null && (dataLoaded && loadFinished || isDestroyed())) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }
  /**
   * The cancel and quit actions are handled by LogoCancelListener and LogoQuitListener, each given
   * this activity.
   */
  private void showExitDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.dialog_register).setMessage(R.string.exit_game)
        .setNegativeButton(R.string.exit_no, new LogoCancelListener(this))
        .setPositiveButton(R.string.exit_yes, new LogoQuitListener(this)).create().show();
  }

  // 创建启动程序的快捷方式
  void createShortcut() {
    SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    // Runs once: first_enter defaults to true and is set to false after the broadcast.
    // loadGameData clears this same preferences file, which resets the flag to its default.
    if (prefs.getBoolean("first_enter", true)) {
      Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
      shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
      // duplicate=false asks the launcher not to add a second icon with the same name.
      shortcutIntent.putExtra("duplicate", false);

      Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      // The shortcut targets this launch activity by class name, so it opens the app the same way
      // as the launcher icon.
      intent.setComponent(new ComponentName(this.getPackageName(), "com.dravinex.xrck.LogoActivity"));

      shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

      Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
      shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
      sendBroadcast(shortcutIntent);

      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("first_enter", false);
      editor.commit();
    }
  }

  /*
   * 初始化装扮，初始关卡等
   */

  public void loadGameData(Context context) {
    Log.d("UserNameChoose", "initTable");
    // The database is dropped and the package preferences are cleared before any starter record is
    // inserted, so nothing from an earlier save survives.
    DragonForceDbReset.deleteDb(context);
    SharedPreferences preference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = preference.edit();
    edit.clear();
    edit.commit();
    PlayerGunDao.insertGun(context, new String[]{String.valueOf(2), String.valueOf(1) });
    GameManager.getInstance().getLevelConfig().init(context);

    // The same array is reused: the first insert uses 21, then only element 0 changes to 26 for
    // the second. These are the base values ShopActivity subtracts from the left and right wing
    // ids.
    String[] params = new String[] { String.valueOf(21), String.valueOf(true),
        String.valueOf(1), String.valueOf(1) };
    PlayerBeautyDao.insertBeauty(context, params);
    params[0] = String.valueOf(26);
    PlayerBeautyDao.insertBeauty(context, params);

    GameManager.getInstance().reset();
  }

  void initPlaneSlots() {
    GameManager gameManager = GameManager.getInstance();
    gameManager.getState().selectGun(this, 2);

    gameManager.reload(this);

    // Scans the reloaded beauties for quality-1 entries, taking icon 0 as the left wing and icon 1
    // as the right; a later match overwrites an earlier one.
    BeautyData right = null, left = null;
    for (BeautyData wing : (List<BeautyData>) gameManager.getBeauties()) {
      if (wing.getQuality() == 1) {
        if (wing.getIcon() == 0) {
          left = wing;
        } else if (wing.getIcon() == 1) {
          right = wing;
        }
      }
    }
    // Precondition: the reload must have produced a quality-1 entry for each icon, otherwise these
    // calls dereference null.
    left.saveRecruited(this, true, gameManager);
    right.saveRecruited(this, true, gameManager);
    gameManager.getState().equipLeftWing(this, left, gameManager);
    gameManager.getState().equipRightWing(this, right, gameManager);

    // Progress starts at level 1, branch 1.
    gameManager.setLevelAndBranch(1, 1);
  }

  public void markLoadFinished() {
    // Writes the static flag, so it stays set for later instances of this activity too.
    LogoActivity.loadFinished = true;
    dismissLoadingDialog();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.begin_game:
        // The click sound plays whether or not the launch went ahead.
        enterGameIfReady();
        playSelectSound();
        break;
      case R.id.begin_game_shop:
        playSelectSound();
        ShopActivity.start(this);
        Analytics.trackMainButton(this, 2);
        break;
      case R.id.begin_game_set:
        playSelectSound();
        // Toggles between 1 and 0, stores the value through GameManager and swaps the icon to
        // match the mapping in initButtons.
        if (GameManager.getInstance().getSound(this) == 1) {
          GameManager.getInstance().setSound(this, 0);
          ((android.widget.ImageView) findViewById(R.id.begin_game_set)).setImageResource(R.drawable.game_set1);
        } else {
          GameManager.getInstance().setSound(this, 1);
          ((android.widget.ImageView) findViewById(R.id.begin_game_set)).setImageResource(R.drawable.game_set2);
        }
        Analytics.trackMainButton(this, 4);
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sessions resumed within 180000 ms (3 minutes) are counted as one by the analytics SDK.
    MobclickAgent.setSessionContinueMillis(180000);
    AudioUtil.init(this);
    // The layout must be set before initButtons and startBackgroundAnimation look up views.
    // initDisplayMetrics runs only after the loading thread has started, so screenWidth and
    // screenHeight may still be 0 while that thread is running.
    setContentView(R.layout.main);
    PayManager.initDeviceInfo(this);
    PayManager.initSdk(this, this);
    initButtons();
    showLoadingDialog();
    initDisplayMetrics();
    startBackgroundAnimation();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // destroyed is set after this call, and from then on enterGameIfReady refuses to open the
    // game.
    dismissLoadingDialog();
    destroyed = true;
    // One-shot: the flag is cleared before mobile data is turned off, so a later destroy does not
    // repeat it.
    if (App.mobileDataOff) {
      App.mobileDataOff = false;
      App.setMobileData(this, false);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled = false;
    switch (keyCode) {
      // Back always opens the confirmation dialog instead of finishing; returning true consumes
      // the event.
      case KeyEvent.KEYCODE_BACK: {
        showExitDialog();
        handled = true;
        break;
      }
      default:
        handled = super.onKeyDown(keyCode, event);
        break;
    }
    return handled;
  }

  @Override
  protected void onPause() {
    Analytics.onPause(this);
    super.onPause();
  }

  @Override
  protected void onResume() {
    Analytics.onResume(this);
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }
}
