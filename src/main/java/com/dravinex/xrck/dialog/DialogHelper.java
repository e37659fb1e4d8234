/*
 * Builds and shows the game's modal dialogs, saves level results and routes in-app payments. Each
 * show method inflates a layout into a Dialog with the dialog style, finds its buttons and wires
 * them to small listener classes that hold the Dialog and a ResultCallback. Each such listener
 * plays the select sound, closes the dialog, and either reports to the callback or calls pay with
 * one of the paycode constants. Back-key handling is set per dialog, either by blockBackKey or by
 * a dedicated key listener. Level progress is read from and written to the GameManager singleton,
 * keyed by its current level and branch.
 */
package com.dravinex.xrck.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinex.xrck.R;
import com.dravinex.xrck.gamedata.GameManager;
import com.dravinex.xrck.gamedata.LevelData;
import com.dravinex.xrck.pay.PayManager;
import com.dravinex.xrck.pay.PayType;

public class DialogHelper {

    /**
     * Paycodes passed to pay: INSURANCE_ID by the continue dialog's pay button, RESTART_ID by the
     * revive dialog, COOREN_ID by the coin-lack dialog and RECHARGE_ID by the purchase dialog.
     */
    public static final String INSURANCE_ID = "PAYCODE_02";
    public static final String RESTART_ID = "PAYCODE_03";
    public static final String COOREN_ID = "PAYCODE_04";
    public static final String RECHARGE_ID = "PAYCODE_05";

    /**
     * Shows lead_ins and forwards each touch on its in_show layout to touchCallback. The listener
     * returns false, so the touch is not consumed there. The dialog is returned so the caller can
     * dismiss it.
     */
    public static Dialog showTouchDialog(Context context, TouchCallback touchCallback) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.lead_ins);
        dialog.setCancelable(true);
        dialog.show();
        blockBackKey(dialog);
        Window window = dialog.getWindow();
        RelativeLayout all = (RelativeLayout) window.findViewById(R.id.in_show);
        all.setOnTouchListener(new DialogTouchListener(touchCallback));
        return dialog;
    }

    /**
     * Builds but does not show the loading dialog, so the caller must call show() on the returned
     * Dialog. A null text hides the label with INVISIBLE, which still keeps its space in the
     * layout.
     */
    public static Dialog showLoadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.loadingdialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        TextView textView = (TextView) window.findViewById(R.id.text);
        if (text != null) {
            textView.setText(text);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
        blockBackKey(dialog);
        return dialog;
    }

    /**
     * Installs a BackKeyBlockListener as the dialog's only key listener, replacing any key
     * listener set before.
     */
    public static void blockBackKey(Dialog dialog) {
        dialog.setOnKeyListener(new BackKeyBlockListener());
    }

    /**
     * Saves stars for the GameManager's current level and branch only when they beat the stored
     * count. For example, stored 2 and stars 3 saves 3, while stars 1 leaves 2. A missing level or
     * branch entry ends in a NullPointerException, which is caught and printed, so nothing is
     * saved.
     */
    public static void tryUpgrade(Context context, int stars) {
        final GameManager gameManager = GameManager.getInstance();
        final int level = gameManager.getLevel();
        final int branch = gameManager.getBranch();
        try {
            // The level map is keyed by level, then by branch inside each level.
            LevelData levelData = gameManager.getLevelMap().get(level).get(branch);
            if (stars > levelData.getStars()) {
                levelData.saveStars(context, stars);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows lead_ins with the guide-finished text and makes only the submit button visible. Its
     * click goes to GuideFinishClickListener with the dialog and the callback.
     */
    public static void showGuideFinishDialog(Context context, ResultCallback resultCallback) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.lead_ins);
        dialog.setCancelable(true);
        dialog.show();
        blockBackKey(dialog);
        Window window = dialog.getWindow();
        TextView text = (TextView) window.findViewById(R.id.text_d);
        text.setText(R.string.d_yd_wing);
        ImageButton submit = (ImageButton) window.findViewById(R.id.sibmit);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(new GuideFinishClickListener(dialog, resultCallback));
    }

    /**
     * All four pay listeners call this. It forwards the context, callback and paycode to
     * PayManager.payByChannel with PayType.PAY_BY_CMCCMM, so when and how the callback is reported
     * is left to PayManager.
     */
    public static void pay(final Context context, final ResultCallback resultCallback, String paycode) {
        PayManager.payByChannel(context, resultCallback, paycode, PayType.PAY_BY_CMCCMM);
    }

    /**
     * Level complete: saves coins and stars and unlocks the next stage, then shows the rating.
     */
    public static void showResultDialog(Context context, StageData data) {
        // saveResult runs before the toast and uses the GameManager's level and branch at the time
        // of the call, so these must still name the finished level.
        saveResult(context, data, null);
        showScoreDialog(context, data.rating);
    }

    /**
     * A toast, so the rating stays on screen after the level's activity finishes.
     */
    public static void showScoreDialog(Context context, int rating) {
        // The rating is concatenated after a fixed label and shown for Toast.LENGTH_LONG.
        Toast.makeText(context, "评分：" + rating, Toast.LENGTH_LONG).show();
    }

    /**
     * Advances the unlocked level, stores the coins and keeps the best stars for the current level
     * and branch.
     */
    private static void saveResult(Context context, StageData data, Marker marker) {
        final GameManager gameManager = GameManager.getInstance();
        final int level = gameManager.getLevel();
        final int branch = gameManager.getBranch();
        int levelValue = gameManager.getLevelValue();
        gameManager.getBranchValue();
        // Unlocks the next level only when the finished level is the highest unlocked one and
        // still within levelCount. For example, level 4 with levelValue 4 and levelCount 10 stores
        // 5, while replaying level 2 with levelValue 5 changes nothing. The pre-increment makes
        // setLevelValue receive the new value.
        if (levelValue == level && gameManager.getLevelConfig().levelCount >= levelValue) {
            gameManager.setLevelValue(context, ++levelValue);
        }
        // Passes data.coin to setCoin on every call, whether or not a level was unlocked.
        gameManager.setCoin(context, data.coin);
        try {
            LevelData levelData = gameManager.getLevelMap().get(level).get(branch);
            int stars = data.stars;
            // Same best-only rule as tryUpgrade: stars below or equal to the stored count are not
            // saved.
            if (stars > levelData.getStars()) {
                levelData.saveStars(context, stars);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows lead_ins with the restart text, a submit button showing dialog_pve_restart_select and
     * a visible cancel button. Submit starts a paid restart with RESTART_ID, and cancel reports
     * false with null info.
     */
    public static void showReviveDialog(Context context, ResultCallback resultCallback) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.lead_ins);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        blockBackKey(dialog);
        TextView text = (TextView) window.findViewById(R.id.text_d);
        ImageButton submit = (ImageButton) window.findViewById(R.id.sibmit);
        submit.setVisibility(View.VISIBLE);
        submit.setImageResource(R.drawable.dialog_pve_restart_select);
        ImageButton cancel = (ImageButton) window.findViewById(R.id.dialog_btn_no);
        cancel.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(context, R.drawable.scale_anim);
        submit.startAnimation(anim);
        text.setText(context.getResources().getString(R.string.dialog_restart_1));
        submit.setOnClickListener(new RestartPayClickListener(dialog, context, resultCallback));
        cancel.setOnClickListener(new RestartCancelClickListener(dialog, resultCallback));
    }

    /**
     * Shows the pause layout dialog_pve_stop. Continue reports true and return reports false to
     * the callback, both with info "fail". When the callback is null, neither button does more
     * than play the sound.
     */
    public static void showExitDialog(Context context, ResultCallback resultCallback) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_pve_stop);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        blockBackKey(dialog);
        ImageButton dialog_btn_yes = (ImageButton) window.findViewById(R.id.continuebtn);
        ImageButton dialog_btn_no = (ImageButton) window.findViewById(R.id.returnbtn);
        dialog_btn_yes.setOnClickListener(new PauseContinueClickListener(resultCallback, dialog));
        dialog_btn_no.setOnClickListener(new PauseReturnClickListener(resultCallback, dialog));
    }

    /**
     * Builds the purchase dialog fully and shows it only at the end. Back is consumed by
     * RechargeBackKeyListener, pay uses RECHARGE_ID, and the no and open_next buttons both report
     * false with empty info.
     */
    public static void showPurchaseDialog(Context context, ResultCallback resultCallback) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        GameManager config = GameManager.getInstance();
        dialog.setContentView(R.layout.dialog_insurance_recharge);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new RechargeBackKeyListener());
        Window window = dialog.getWindow();
        TextView text_1 = (TextView) window.findViewById(R.id.text_1);
        TextPaint tp = text_1.getPaint();
        // Fake bold thickens the text of text_1 without needing a bold font.
        tp.setFakeBoldText(true);
        int dailyCount = config.getDailyCount(context);
        // Remaining count out of 3: dailyCount 1 gives 2, and the OpenGame text is formatted with
        // 2. A dailyCount of 3 or more gives 0 or less, and the OpenGame1 text is formatted with 3
        // instead.
        int count = 3 - dailyCount;
        if (count <= 0) {
            String textString = context.getString(R.string.OpenGame1, 3);
            text_1.setText(textString);
        } else {
            String text = context.getString(R.string.OpenGame, count);
            text_1.setText(text);
        }
        ImageButton yes = (ImageButton) dialog.getWindow().findViewById(R.id.dialog_btn_insurance_recharge_yes);
        yes.setOnClickListener(new RechargePayClickListener(dialog, context, resultCallback));
        Animation anim = AnimationUtils.loadAnimation(context, R.drawable.scale_anim);
        // This only attaches the animation before show(), unlike the startAnimation call in
        // showReviveDialog.
        yes.setAnimation(anim);
        ImageButton no = (ImageButton) dialog.getWindow().findViewById(R.id.dialog_btn_insurance_recharge_no);
        no.setOnClickListener(new CancelClickListener(dialog, resultCallback));
        ImageButton open_next = (ImageButton) dialog.getWindow().findViewById(R.id.open_next);
        open_next.setOnClickListener(new OpenNextClickListener(dialog, resultCallback));
        dialog.show();
    }

    /**
     * Same build-then-show order as the purchase dialog, but with the insurance text. Pay uses
     * INSURANCE_ID, cancel reports false with empty info, and back is consumed by
     * InsuranceBackKeyListener.
     */
    public static void showContinueDialog(Context context, ResultCallback resultCallback) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.lead_ins);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new InsuranceBackKeyListener());
        Window window = dialog.getWindow();
        TextView text = (TextView) window.findViewById(R.id.text_d);
        text.setText(R.string.dialog_insurance);
        ImageButton submit = (ImageButton) dialog.getWindow().findViewById(R.id.sibmit);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(new InsurancePayClickListener(dialog, context, resultCallback));
        Animation anim = AnimationUtils.loadAnimation(context, R.drawable.scale_anim);
        submit.setAnimation(anim);
        ImageButton cancel = (ImageButton) dialog.getWindow().findViewById(R.id.dialog_btn_no);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new InsuranceCancelClickListener(dialog, resultCallback));
        dialog.show();
    }

    /**
     * Shows lead_ins with the coin_lack text and shows the dialog last. Pay uses COOREN_ID, cancel
     * reports false with empty info, and back is consumed by CoinLackBackKeyListener. Nothing is
     * returned to the caller.
     */
    public static void showCoinLackDialog(Context context, ResultCallback resultCallback) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.lead_ins);
        Window window = dialog.getWindow();
        TextView text = (TextView) window.findViewById(R.id.text_d);
        text.setText(R.string.coin_lack);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new CoinLackBackKeyListener());
        ImageButton submit = (ImageButton) dialog.getWindow().findViewById(R.id.sibmit);
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(new CoinPayClickListener(dialog, context, resultCallback));
        Animation anim = AnimationUtils.loadAnimation(context, R.drawable.scale_anim);
        submit.setAnimation(anim);
        ImageButton cancel = (ImageButton) dialog.getWindow().findViewById(R.id.dialog_btn_no);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new CoinCancelClickListener(dialog, resultCallback));
        dialog.show();
    }
}
