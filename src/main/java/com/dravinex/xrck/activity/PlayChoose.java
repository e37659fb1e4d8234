/*
 * Stage-selection map screen: on each resume it reads the player's unlocked level from GameManager
 * and repaints the 18 stage cells, 10 state markers and 10 path segments. It then jumps the map to
 * its bottom and smoothly scrolls back to the current stage. Every cell shares one
 * GridClickListener that calls enterStage, which opens a dialog, starts the purchase flow or
 * launches PVEActivity. Helper classes in this package keep a back reference to the activity and
 * read its id and drawable tables and its views holder, so initViews must run in onCreate before
 * onResume touches any view.
 */
package com.dravinex.xrck.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravinex.xrck.R;
import com.dravinex.xrck.config.Analytics;
import com.dravinex.xrck.config.AudioUtil;
import com.dravinex.xrck.dialog.DialogHelper;
import com.dravinex.xrck.gamedata.GameManager;
import com.dravinex.xrck.ui.activity.PVEActivity;
import com.dravinex.xrck.ui.parcelable.PVEParcelable;

public class PlayChoose extends Activity {
    /**
     * Static, set by initMetrics from the default display in pixels; scrollToCurrentStage uses the
     * height to centre a cell.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public DisplayMetrics metrics;
    public float density = 0;
    public static String gradeKey = "grade";

    /**
     * Holder of all view wrappers, created in initViews and read by the listener and task classes.
     */
    PlayChooseViews views;
    /**
     * Progress source for the unlocked level, the daily play count and the settled flag;
     * PurchaseResultCallback also writes coins through it.
     */
    GameManager progress;

    /**
     * Index i holds the layout id of stage i + 1; each cell's clickable layout is found by this
     * id, so GridClickListener can map a view id back to the index.
     */
    int[] numberIds = new int[] {
            R.id.startPvE_Numb_1, R.id.startPvE_Numb_2,
            R.id.startPvE_Numb_3, R.id.startPvE_Numb_4,
            R.id.startPvE_Numb_5, R.id.startPvE_Numb_6,
            R.id.startPvE_Numb_7, R.id.startPvE_Numb_8,
            R.id.startPvE_Numb_9, R.id.startPvE_Numb_10,
            R.id.startPvE_Numb_11,
            R.id.startPvE_Numb_12,
            R.id.startPvE_Numb_13,
            R.id.startPvE_Numb_14,
            R.id.startPvE_Numb_15,
            R.id.startPvE_Numb_16,
            R.id.startPvE_Numb_17,
            R.id.startPvE_Numb_18,
    };

    /**
     * Ten path segments; refreshStages paints segment i + 1 active when the unlocked level is at
     * most i + 1.
     */
    private int[] wayIds = new int[] {
            R.id.startPvE_way_1,
            R.id.startPvE_way_2,
            R.id.startPvE_way_3,
            R.id.startPvE_way_4,
            R.id.startPvE_way_5,
            R.id.startPvE_way_6,
            R.id.startPvE_way_7,
            R.id.startPvE_way_8,
            R.id.startPvE_way_9,
            R.id.startPvE_way_10
    };

    /**
     * Current-stage markers exist for the first ten stages only, which is why loops over numberIds
     * guard the marker index with i < 10.
     */
    private int[] stateIds = new int[] {
         R.id.pve_state_1,
         R.id.pve_state_2,
         R.id.pve_state_3,
         R.id.pve_state_4,
         R.id.pve_state_5,
         R.id.pve_state_6,
         R.id.pve_state_7,
         R.id.pve_state_8,
         R.id.pve_state_9,
         R.id.pve_state_10,
    };


    

    /**
     * Cell backgrounds: index 0 for reachable stages, index 1 for locked ones, as chosen in
     * StageCell.setState.
     */
    int[] stageBackgrounds = new int[]{ R.drawable.stage_select,R.drawable.stage_dis };
    /**
     * Digit images for reachable stages: index d - 1 holds digit d and index 9 holds zero, so
     * stage 10 is drawn from indexes 0 and 9.
     */
    int[] scoreDigits = new int[]{
            R.drawable.score_1, R.drawable.score_2,
            R.drawable.score_3, R.drawable.score_4,
            R.drawable.score_5, R.drawable.score_6,
            R.drawable.score_7, R.drawable.score_8,
            R.drawable.score_9, R.drawable.score_0
    };
    /**
     * Same layout as scoreDigits, used for the cell whose stage equals the unlocked level.
     */
    int[] currentScoreDigits = new int[]{
            R.drawable.s_1, R.drawable.s_2,
            R.drawable.s_3, R.drawable.s_4,
            R.drawable.s_5, R.drawable.s_6,
            R.drawable.s_7, R.drawable.s_8,
            R.drawable.s_9, R.drawable.s_0
    };

    /**
     * One shared instance serves every stage cell and identifies the cell by its view id.
     */
    private View.OnClickListener clickListener = new GridClickListener(this);

    /**
     * Takes the zero-based cell index. Checks in order: a stage above the unlocked level shows the
     * wait dialog; otherwise, without the settled flag, stage 2 or a daily count of 3 or more
     * starts the purchase; otherwise stages up to 10 launch PVEActivity and higher ones show the
     * not-open dialog. Example: index 1, level 5, no settled flag gives stage 2 and the purchase,
     * whatever the count.
     */
    void enterStage(int position) {
        int currentStage;
        currentStage = position + 1;
        int gate = progress.getLevelValue();
        int playTimes = progress.getDailyCount(this);
        if (gate < currentStage) { // not unlocked
            showWaitDialog();
        } else if ((playTimes >= 3 || currentStage == 2)
                && !progress.isSettled(this)) { // need purchase
            startPurchase();
        } else {
            if (gate >= currentStage && currentStage <= 10) {
                // Records the chosen stage with branch 1 on the progress object before it is
                // packed for PVEActivity.
                progress.setLevelAndBranch(currentStage, 1);
                // If no level map is loaded yet, progress state is restored from this context
                // before being packed into the parcelable.
                if (progress.getLevelMap() == null) {
                    progress.restoreState(this);
                }

                // The parcelable travels under the extra key PVE, which the receiving activity has
                // to read with the same key.
                PVEParcelable parcelable = new PVEParcelable(this, GameManager.getInstance());
                Intent intent = new Intent(this, PVEActivity.class);
                intent.putExtra("PVE", parcelable);
                startActivity(intent);
            } else if (gate >= currentStage && currentStage > 10) {
                showNotOpenDialog();
            } else {
                showWaitDialog();
            }
        }
    }

    /**
     * Repaints every cell from the unlocked level. Example with level 3: cells 1 and 2 show normal
     * digits, cell 3 shows the current digit, gate image and state marker, and cells 4 to 18 look
     * locked; path segments 1 and 2 are normal and 3 to 10 active.
     */
    private void refreshStages(PlayChooseViews views) {
        // update pve status
        int gate = progress.getLevelValue();

        for (int i = 0; i < numberIds.length; i++) {
            views.stageCells[i].setState((i + 1), gate);
            // Only the first ten cells have a state marker; the i < 10 checks keep the index
            // inside stateImages.
            if (gate == (i + 1) && i < 10) {
                views.stateImages[i].setVisibility(View.VISIBLE);
            } else if (i < 10) {
                views.stateImages[i].setVisibility(View.INVISIBLE);
            }
        }

        for (int i = 0; i < wayIds.length; i++) {
            if (gate <= (i + 1)) {
                views.wayCells[i].showPathActive();
            } else {
                views.wayCells[i].showPathNormal();
            }
        }
    }

    /**
     * Stores the default display's pixel size and density; screenHeight feeds the centring in
     * scrollToCurrentStage, so this runs in onCreate before any scroll.
     */
    private void initMetrics() {
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    /**
     * Wraps each stage layout in a StageCell and each path layout in WayViews, found inside the
     * map layout. Requires setContentView first, since every lookup goes through the content view.
     */
    private void initViews() {
        views = new PlayChooseViews(this);
        views.map = (PlayChooseMap) findViewById(R.id.map_layout);
        views.stageCells = new StageCell[this.numberIds.length];
        views.stateImages = new ImageView[this.stateIds.length];
        views.wayCells = new WayViews[this.wayIds.length];
        // find views
        for (int i = 0; i < numberIds.length; i++) {
            views.stageCells[i] = new StageCell(this, (RelativeLayout) views.map
                                                .findViewById(this.numberIds[i]));
            if (i < 10) {
                views.stateImages[i] = (ImageView) findViewById(stateIds[i]);
            }
            // The listener goes on the layout whose id is numberIds[i], which is what
            // GridClickListener matches against.
            views.stageCells[i].cellLayout.setOnClickListener(clickListener);
        }

        views.wayCells = new WayViews[this.wayIds.length];

        for (int i = 0; i < wayIds.length; i++) {
            views.wayCells[i] = new WayViews(this, (RelativeLayout) views.map
                                             .findViewById(wayIds[i]));
        }

    }

    /**
     * Shows the shared pve_dialog layout with both text fields replaced; tapping the close area
     * cancels it.
     */
    private void showNotOpenDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.pve_dialog);
        dialog.show();
        Window window = dialog.getWindow();
        RelativeLayout closeRelativeLayout = (RelativeLayout) window.findViewById(R.id.closeDialog);

        TextView dialogText_1 = (TextView) window.findViewById(R.id.dialogtext1);
        dialogText_1.setText("还未开启");
        TextView dialogText_2 = (TextView) window.findViewById(R.id.dialogtext2);
        dialogText_2.setText("待续...");

        closeRelativeLayout.setOnClickListener(new CancelDialogListener(this, dialog));
    }

    /**
     * create a dialog
     */
    private void showWaitDialog() {
        // Shows pve_dialog with its layout's own text; reached when the chosen stage is above the
        // unlocked level.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.pve_dialog);
        dialog.show();
        Window window = dialog.getWindow();
        RelativeLayout closeRelativeLayout = (RelativeLayout) window.findViewById(R.id.closeDialog);

        closeRelativeLayout.setOnClickListener(new CloseDialogListener(this, dialog));
    }

    /**
     * Logs the purchase dialog with code 1 before showing it; PurchaseResultCallback logs 5 on
     * success and 2 on failure.
     */
    private void startPurchase() {
        Analytics.trackPayDialog(this, 1);
        DialogHelper.showPurchaseDialog(this, new PurchaseResultCallback(this));
    }

    /**
     * Centres the cell of the unlocked level and starts its gate animation; the level must be 1 to
     * 18, since it indexes stageCells directly. The map takes offsets, so the cell's on-screen
     * centre minus half the screen height is the distance to move: a cell at y 1500, 100 high, on
     * a 1000-pixel screen gives 1500 + 50 - 500 = 1050.
     */
    void scrollToCurrentStage() {
        int currentStage = progress.getLevelValue();
        int width = views.stageCells[currentStage - 1].cellLayout.getWidth();
        int height = views.stageCells[currentStage - 1].cellLayout.getHeight();
        int[] location = new int[2];
        views.stageCells[currentStage - 1].cellLayout.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        views.map.smoothScrollTo(0, (y + height / 2) - PlayChoose.screenHeight / 2);
        // The new background is read back as an AnimationDrawable and started unless it is already
        // running.
        views.stageCells[currentStage - 1].gateImage.setBackgroundResource(R.drawable.level_btn_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) views.stageCells[currentStage - 1].gateImage.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_layout);
        progress = GameManager.getInstance();
        initMetrics();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused only when it has not been stopped and the sound setting is 1; onResume
        // uses the same test to play it.
        if (!AudioUtil.isBgmStopped() && GameManager.getInstance().getSound(this) == 1) {
            AudioUtil.pauseBgm();
        }
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        // Progress is read again and the cells are repainted on every resume, so the map follows
        // any change made elsewhere.
        super.onResume();
        progress = GameManager.getInstance();
        refreshStages(views);
        if (!AudioUtil.isBgmStopped() && GameManager.getInstance().getSound(this) == 1) {
            AudioUtil.playBgm();
        }
        Analytics.onResume(this);
        // After 100 ms on the map's message queue, ScrollStartTask jumps the map and chains the
        // smooth scroll to the current stage.
        views.map.postDelayed(new ScrollStartTask(this), 100);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
