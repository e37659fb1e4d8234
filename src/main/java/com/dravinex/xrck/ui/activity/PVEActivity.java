/*
 * Runs one level of a vertical shooter on a fixed 480 by 800 camera. onLoadResources reads the
 * level parcel and builds the lead plane with its optional wing planes. It turns the map XML into
 * timed tasks on two schedulers and loads the sounds, HUD, doors and effect textures. Scheduler
 * callbacks spawn enemy waves and floating scenery through executePlaneTask and executeTask, and
 * emitters call onEmitFire to create bullets. The physics listener routes each collision by body
 * type to the hit, pickup and damage handlers, which mostly mark objects dead or set pending flags
 * for update to act on. Coins and insurance in playerStats are saved through GameManager before
 * several dialogs and again when the level finishes.
 */
package com.dravinex.xrck.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.dravinex.game.audio.music.MusicLoader;
import com.dravinex.game.audio.sound.SoundEffectLoader;
import android.graphics.Canvas;
import com.dravinex.game.graphics.draw.Camera;
import com.dravinex.game.engine.core.DrawHandler;
import com.dravinex.game.engine.core.Updatable;
import com.dravinex.game.engine.setup.EngineOptions;
import com.dravinex.game.node.Node;
import com.dravinex.game.widget.CountedSprite;
import com.dravinex.game.widget.FrameAnimationListener;
import com.dravinex.game.widget.SpriteBase;
import com.dravinex.game.input.InputScene;
import com.dravinex.game.sprite.BodyBinding;
import com.dravinex.game.sprite.PhysicsListener;
import com.dravinex.game.sprite.SpriteManager;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.game.sprite.body.DefenseArea;
import com.dravinex.game.texture.Texture;
import com.dravinex.game.texture.FrameTexture;
import com.dravinex.game.texture.TextureLoader;
import com.dravinex.game.util.math.RandomUtil;
import com.dravinex.xrck.R;
import com.dravinex.xrck.config.MapConfig;
import com.dravinex.xrck.config.FloatEvent;
import com.dravinex.xrck.config.PlaneConfig;
import com.dravinex.xrck.config.SpeedEvent;
import com.dravinex.xrck.config.PlaneEvent;
import com.dravinex.xrck.config.Analytics;
import com.dravinex.xrck.config.XmlLoader;
import com.dravinex.xrck.dialog.DialogHelper;
import com.dravinex.xrck.dialog.StageData;
import com.dravinex.xrck.attack.BossExplosion;
import com.dravinex.xrck.attack.BulletSprite;
import com.dravinex.xrck.attack.BurstAttack;
import com.dravinex.xrck.attack.CompositeSprite;
import com.dravinex.xrck.attack.DriftSprite;
import com.dravinex.xrck.attack.EnemyDao;
import com.dravinex.xrck.attack.SimpleSprite;
import com.dravinex.xrck.attack.InsuranceButton;
import com.dravinex.xrck.attack.FadeSprite;
import com.dravinex.xrck.attack.SparkSprite;
import com.dravinex.xrck.attack.OnCompleteListener;
import com.dravinex.xrck.attack.FadeOutSprite;
import com.dravinex.xrck.attack.ShotSprite;
import com.dravinex.xrck.attack.PlaneSprite;
import com.dravinex.xrck.attack.trail.ScrollingBackground;
import com.dravinex.xrck.enemy.Carrier;
import com.dravinex.xrck.enemy.CarrierListener;
import com.dravinex.xrck.enemy.BulletUserData;
import com.dravinex.xrck.enemy.EnemyUserData;
import com.dravinex.xrck.enemy.FlightEndListener;
import com.dravinex.xrck.enemy.FlightMode;
import com.dravinex.xrck.enemy.Flotage;
import com.dravinex.xrck.enemy.HitListener;
import com.dravinex.xrck.enemy.LaserBeam;
import com.dravinex.xrck.enemy.PlaneController;
import com.dravinex.xrck.enemy.Prize;
import com.dravinex.xrck.enemy.PrizeType;
import com.dravinex.xrck.enemy.Actor;
import com.dravinex.xrck.data.Anchor;
import com.dravinex.xrck.data.Attachment;
import com.dravinex.xrck.data.Picture;
import com.dravinex.xrck.data.PlaneShape;
import com.dravinex.xrck.pool.ExplosionPool;
import com.dravinex.xrck.pool.EffectPool;
import com.dravinex.xrck.pool.ShapePool;
import com.dravinex.xrck.effect.BulletEmitter;
import com.dravinex.xrck.effect.CycleListener;
import com.dravinex.xrck.effect.Emitter;
import com.dravinex.xrck.effect.EmitterListener;
import com.dravinex.xrck.effect.EmitterMonitor;
import com.dravinex.xrck.effect.TaskFlotage;
import com.dravinex.xrck.effect.LaserEmitter;
import com.dravinex.xrck.effect.Task;
import com.dravinex.xrck.effect.TaskData;
import com.dravinex.xrck.effect.TaskScheduler;
import com.dravinex.xrck.effect.TaskType;
import com.dravinex.xrck.gamedata.GameManager;
import com.dravinex.xrck.database.BaseStats;
import com.dravinex.xrck.ui.guide.GuideDialog;
import com.dravinex.xrck.ui.guide.GuideListener;
import com.dravinex.xrck.ui.hud.BossHud;
import com.dravinex.xrck.ui.parcelable.PVEParcelable;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs one PVE level: it builds the lead plane and map waves, routes physics collisions, and runs
 * the death, revive and insurance flow. Update-thread work is driven by pending flags read in
 * update.
 */
public class PVEActivity extends ScreenScaleActivity
implements DrawHandler, Updatable, FrameAnimationListener,
	PhysicsListener, EmitterListener, CycleListener, HitListener, FlightEndListener, CarrierListener, OnCompleteListener, GuideListener {

	private final int hitLimit = 5;
	
	int layoutWidth = 480;
	int layoutHeight = 800;

	GameStats playerStats;
    /**
     * BaseStats rows for this level and branch, loaded from EnemyDao in onLoadResources.
     * findEnemyConfig searches them by kind, and both loadMapEvents and dropLoot depend on that
     * lookup.
     */
    private ArrayList enemyTypes;
    /**
     * Its enabled state decides whether insurance can be used. It starts off during the intro, is
     * turned off again by startInsurance and killLeadPlane, and is turned back on in startEmitters
     * and onComplete.
     */
    InsuranceButton insuranceButton;
    /**
     * Prelude animation shown while an insurance runs. Its visibility also holds back enemy fire
     * in onEmitFire, and update moves it onto the lead plane every frame while it is visible.
     */
    PreludeLayer preludeSprite;
    /**
     * Shared sound state: the loaded effects and music, plus the laserMode, shooting and
     * shotCounter fields that update reads to repeat the laser sound.
     */
    SceneState soundEffects;
    PlaneController leadPlane;
    private ScrollingBackground scrollingBackground;
    /**
     * taskQueueA carries the map timeline of speed changes, enemy waves and floating scenery, and
     * is paused with code 2 while a boss lives. taskQueueB carries only the guide steps. Both are
     * paused and resumed together in pauseTasks, resumeTasks and the revive step.
     */
    TaskScheduler taskQueueA;
    TaskScheduler taskQueueB;
    private EmitterMonitor emitterMonitor;
    /**
     * Holds the guide task scheduled most recently. Each call to schedule in scheduleGuideSteps
     * overwrites it.
     */
    Task delayedTask = null;
    GuideDialog guideDialog;
    
    private PVEParcelable levelInfo;
    
    /**
     * Physics world holding every body. Its listener is this activity, so collisions and bodies
     * leaving the world are all reported here.
     */
    private SpriteManager entityScene;
    private SpriteSlideAnimation gameDoors;
    int scrollX = 0;
    int scrollY = 0;

    private ResourceHolder explosionRes;
    private ShakeEffect shakeEffect;
    private BossHud hud;
    Dialog insuranceGuideDialog = null;

    /**
     * Set to the number of plane events in the map, counted before events with no plane file are
     * skipped, so it counts waves rather than spawned enemies. showScoreDialog divides kills by
     * it. showGameOver instead uses playerStats.enemyCount, which executePlaneTask raises once for
     * each enemy it spawns.
     */
    private int totalEnemyCount = 0;

    /**
     * The pending flags are set by callbacks and dialogs and consumed one per frame in update.
     */
    private boolean pendingStart = true;
    /**
     * Consumed once in update, which then calls startScene and clears the flag.
     */
    boolean pendingSceneStart = false;
    /**
     * Set by killLeadPlane. Update then either posts message 1 to uiHandler or, while the guide is
     * incomplete, revives the plane on the spot.
     */
    private boolean pendingDeath = false;
    /**
     * Set by reviveLeadPlane. Update then shows the hidden sprites, resumes both schedulers with
     * code 1 and resets the scroll.
     */
    private boolean pendingRevive = false;
    /**
     * Asks update to destroy every enemy bullet (type 7) in its next sweep. Update clears it right
     * after that sweep, so it lasts exactly one frame.
     */
    private boolean clearEnemyBullets = false;
    /**
     * Set by onPauseGame. While it is true, onResumeGame shows the exit alert instead of resuming
     * the game.
     */
    boolean paused = false;
    boolean exitAlertShowing = false;
    
    /**
     * These dialog flags feed the guard in showExitAlert, so the exit alert never opens over
     * another dialog.
     */
    boolean reviveShowing = false;
    private boolean gameOverShown = false;
    boolean continueShown = false;
    boolean quitShown = false;
    private boolean leaveDialogShown = false;
    boolean insuranceGuidePending = false;
    /**
     * When true, the next onCarrierLost call also removes both wing planes.
     */
    boolean pendingWingRemoval = false;
    /**
     * Set when the parcel has hasBonus == 1. startScene then uses the guided flight and holds both
     * schedulers until the pendingPostResume step resumes them.
     */
    private boolean autoFlight = false;
    /**
     * Set by onCarrierLost and consumed in update, which removes the bonus-flight wings and
     * resumes the timeline only while autoFlight is still set.
     */
    private boolean pendingPostResume = false;
    boolean sceneReady = true;

    /**
     * System.nanoTime values taken at startScene and when onCycle finds no enemies left.
     * showGameOver turns their difference into whole seconds for the boss score.
     */
    private long startTime;
    private long endTime;
    
    /**
     * Turns on the bullet hit counters and the draw handler that prints them on screen.
     */
    private boolean debugMode = false;
    private BulletHitCounts debugStats;
    private Paint debugPaint = null;
    
	/**
	 * Receives messages from the update thread. Message 1 follows a death once the guide is
	 * completed, and message 3 follows the guide's insurance step when no insurance is left.
	 */
	Handler uiHandler = new ActivityHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene);
        
        // The debug objects are created after initEngine. draw is registered only in debug mode,
        // in onLoadResources, so debugStats and debugPaint exist before draw ever reads them.
        initEngine();
        
		if(debugMode) {
			debugStats = new BulletHitCounts();
			debugPaint = new Paint();
			debugPaint.setColor(Color.WHITE);
		}
		
		System.gc();
    }
 
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Back is always consumed, even when it does nothing. It pauses the game and opens the
        // exit alert only while the lead plane is in manual flight, so it has no effect during the
        // intro, the auto flights or the static phase.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (leadPlane != null) {
                if (leadPlane.flightMode == FlightMode.FLIGHT_MODE_MANUAL) {
                    onPauseGame();
                    soundEffects.music.pause();
                    showExitAlert();
                }
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
 
    @Override
    protected synchronized void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        System.gc();
    }
 
    /**
     * Saves the insurance count, stops the engine, closes the activity and clears the bullet
     * emitter cache, in that order. It is synchronized like the other methods that change game
     * state.
     */
    final synchronized void finishGame() {
    	GameManager.getInstance().saveInsuranceCount(this, playerStats.insurance);
		getEngine().stop();
		finish();
		BulletEmitter.clearCache();
	}

    private synchronized void createLeadPlane() {
    	Log.v("PVEActivity", "createLeadPlane: " + Thread.currentThread().getName());

    	PlaneConfig planeDna = new PlaneConfig();
    	// The plane XML named in the parcel fills planeDna. Its shapes list holds one PlaneShape
    	// per part, and part 0 supplies the starting sprite and collision shapes.
    	XmlLoader.loadPlain(this, "data/plane/" + levelInfo.xmlName, planeDna);

    	int partCount = planeDna.shapes.size();
        
        // Every part gets its shadow sprite and anchor frames loaded up front, not only part 0.
        for (int i = 0; i < partCount; i++) {
            Attachment shadow = ((PlaneShape) planeDna.shapes.get(i)).shadow;
            if (shadow != null) {
                Texture tex = null;
            	try {
            		tex = TextureLoader.loadTexture(getTextureManager(), this, shadow.textureFile);
            	} catch (IOException e1) {
            		e1.printStackTrace();
            	}

            	shadow.sprite = new SpriteBase(0.0f, 0.0f, tex);
            }
            
	        int groups = ((PlaneShape) planeDna.shapes.get(i)).anchors.size();
	        for (int j=0; j<groups; j++) {
	        	Anchor anchor = (Anchor) ((PlaneShape) planeDna.shapes.get(i)).anchors.get(j);
	        	if(anchor != null) {
	                try {
	                	// Every anchor in every part gets the same 5 by 1 frame grid.
	                	anchor.frames = TextureLoader.loadGrid(getTextureManager(), this, "f_f_01.png", 5, 1);
	                } catch (IOException e1) {
	                	e1.printStackTrace();
	                }
	        	}
	         }
        }
        
        Texture headTex = null;
        Texture bodyTex = null;
        Texture tailTex = null;
        try {
        	// The three cover textures are shared by the cover sprite and its drift effect. Both
        	// sit at z-index 1, under the plane at 6.
        	bodyTex = TextureLoader.loadTexture(getTextureManager(), this, "protection_cover_01.png");
        	headTex = TextureLoader.loadTexture(getTextureManager(), this, "protection_cover_02.png");
        	tailTex = TextureLoader.loadTexture(getTextureManager(), this, "protection_cover_03.png");
        } catch (IOException e1) {
        	e1.printStackTrace();
        }
        
        CompositeSprite gunnerSupport = new CompositeSprite(bodyTex, headTex, tailTex);
        gunnerSupport.setZIndex(1);     
        DriftSprite gunnerDrift = new DriftSprite(bodyTex, headTex, tailTex);
        gunnerDrift.setZIndex(1);
        
    	PlaneShape gun = (PlaneShape) planeDna.shapes.get(0);
    	Picture metadata = (Picture) gun.sprites.get(0);

    	Texture tex = null;
    	try {
    		tex = TextureLoader.loadTexture(getTextureManager(), this, metadata.textureFile);
    	} catch (IOException e1) {
    		e1.printStackTrace();
    	}

    	// The constructor position is replaced at once by the picture's own x and y. The body
    	// carries the world position, at the bottom centre (240, 800) of the 480 by 800 camera.
    	PlaneSprite player = new PlaneSprite(240.0f, 800.0f, tex);
    	player.setZIndex(6);
        player.setPosition(metadata.x, metadata.y);
        player.setScale(metadata.scaleX, metadata.scaleY);
        player.setRotation(metadata.rotation);
        player.setCover(gunnerSupport);
        player.setCoverEffect(gunnerDrift);
        
        Body playerBody = entityScene.createBody();
        playerBody.setPosition(240.0f, 800.0f);
        // Type 1 marks the lead plane. onCollision, update, onEmitEnd and onBodyAdded all
        // recognise it by this code.
        playerBody.setType(1);
        
        // Shapes are added last to first, so the body holds them in reverse of the XML order.
        for(int i=gun.shapes.size()-1; i>=0; i--) {
        	playerBody.addShape((DefenseArea) gun.shapes.get(i));
        }
        
        leadPlane = new PlaneController(this);
        leadPlane.alive = true;
        // hp and maxHp both start at the parcel's hp, and armour and maxArmour at its armour.
        // reviveLeadPlane later refills only hp.
        leadPlane.maxHp = leadPlane.hp = levelInfo.hp;
        leadPlane.power = levelInfo.attack;
        leadPlane.maxArmour = levelInfo.armour;
        leadPlane.armour = levelInfo.armour;
        leadPlane.sprite = player;
        leadPlane.body = playerBody;
        leadPlane.parts = planeDna.shapes;
        // The plane stays static until startScene switches it to auto flight for its entry.
        leadPlane.flightMode = FlightMode.FLIGHT_MODE_STATIC;
        
        leadPlane.setStage(0);
        
        playerBody.setUserData(leadPlane); // user data: leadplane controller
        player.setUserData(leadPlane);
        
        BodyBinding c = new BodyBinding(player, playerBody);
        
        entityScene.addBinding(c);
        
        // Wing planes are created only after the guide has been completed. They start at the lead
        // plane's x of 240 plus their own offsets, and startScene attaches their sprites to the
        // scene.
        if (GameManager.getInstance().isGuideCompleted(this)) {
        	if (!levelInfo.leftGirlXml.equals("")) {
        		leadPlane.leftWing = createWingPlane(levelInfo.leftGirlXml, leadPlane.getLeftWingOffset() + 240.0f, 800.0f);
        	}
        	if (!levelInfo.rightGirlXml.equals("")) {
        		leadPlane.rightWing = createWingPlane(levelInfo.rightGirlXml, leadPlane.getRightWingOffset() + 240.0f, 800.0f);
        	}
        }
        
     	// The burst reports its end to onComplete, which turns the insurance button back on and
     	// ends invincibility.
     	leadPlane.burst = BurstAttack.create(getTextureManager(), this, levelInfo.skillType);
     	leadPlane.burst.setOnCompleteListener(this);
    }

    /**
     * Builds the digit textures for the count shown on the insurance button, least significant
     * digit first: 12 gives num_2.png, then num_1.png. A count of zero or less passes null, which
     * clears the shown count.
     */
    void showScore(int lives) {
        if (lives > 0) {
        	ArrayList list = new ArrayList();

            while (lives != 0) {
                try {
                	Texture tex = TextureLoader.loadTexture(getTextureManager(), this, "num_" + lives % 10 + ".png");
                	list.add(tex);
                	lives /= 10;
                } catch (IOException e) {
					e.printStackTrace();
				}
            }

            insuranceButton.setCountTextures(list);
        } else {
        	insuranceButton.setCountTextures(null);
        }
    }

    final synchronized void reviveLeadPlane() {
    	// The plane respawns at y 880, below the 800-high screen, and an auto flight brings it
    	// back into view. Sprites stay hidden until update handles pendingRevive.
    	leadPlane.body.setPosition(240.0f, 880.0f);
    	leadPlane.setStage(0);
    	leadPlane.flightMode = FlightMode.FLIGHT_MODE_AUTO;
    	// Only hp is refilled. Armour keeps whatever value it had.
    	leadPlane.maxHp = leadPlane.hp = levelInfo.hp;
    	// createFlight(false, null) is the plain auto flight, the same one startScene uses when
    	// there is no bonus.
    	leadPlane.startFlight(leadPlane.createFlight(false, null));
    	leadPlane.alive = true;
    	leadPlane.dead = false;

    	// Each wing is moved to the same respawn point as the lead plane. Only their positions
    	// change.
    	if (leadPlane.leftWing != null) {
    		leadPlane.leftWing.body.setPosition(240.0f, 880.0f);
    		leadPlane.leftWing.sprite.setPosition(240.0f, 880.0f);
    	}

    	if (leadPlane.rightWing != null) {
    		leadPlane.rightWing.body.setPosition(240.0f, 880.0f);
    		leadPlane.rightWing.sprite.setPosition(240.0f, 880.0f);
    	}

    	pendingRevive = true;
    	// Resetting shotCounter and setting shooting restarts the laser sound cycle in update from
    	// zero.
    	soundEffects.shotCounter = 0;
    	soundEffects.shooting = true;
    }

    private synchronized void killLeadPlane() {
        // The alive check turns a second fatal hit in the same frame into a no-op, so the die
        // sound plays and pendingDeath is set only once.
        if (leadPlane.alive) {
        	leadPlane.dead = true;
        	leadPlane.alive = false;
            pendingDeath = true;
            insuranceButton.setEnabled(false);
            soundEffects.dieSound.play();
            soundEffects.shooting = false;
        }
    }

    @Override
    public EngineOptions onLoadEngine() {
        // The 480 by 800 camera matches the fixed layout used throughout this class, such as 240
        // for the centre line and 800 for the bottom edge.
        final EngineOptions options = new EngineOptions(new Camera(0.0f, 0.0f, 480.0f, 800.0f));
        options.setFullscreen(true);
        options.setNeedsSound(true);
        // Touch events run on the update thread, the same thread that runs update and the
        // collision callbacks.
        options.getTouchOptions().setRunOnUpdateThread(true);
        return options;
    }

    private void clearLasers() {
    	if (leadPlane.lasers.size() > 0) {
    		// Each laser is unbound, destroyed and released, walking from the end of the list
    		// backwards. The list itself is emptied afterwards.
    		for (int i = leadPlane.lasers.size() - 1; i >= 0; i--) {
    			removeLaser((LaserBeam) leadPlane.lasers.get(i));
    		}
    		leadPlane.lasers.clear();
    	}
    }

    private void showExitAlert() {
        // Only one dialog may be up at a time. Any revive, result, continue, leave, quit or
        // pending insurance guide blocks the exit alert.
        if (!exitAlertShowing && !reviveShowing && !gameOverShown && !continueShown && !leaveDialogShown && !insuranceGuidePending && !quitShown) {
        	Log.v("PVE", "showExitAlert: mIsShowRevive:"+reviveShowing) ;
            // PauseDialogCallback receives the player's choice. exitAlertShowing stays true until
            // another path, such as resumeFromDialog, clears it.
            DialogHelper.showExitDialog(this, new PauseDialogCallback(this));
            exitAlertShowing = true;
        }
    }

    /**
     * Sets continueShown first so showExitAlert stays blocked, records an analytics event, then
     * hands the answer to ReviveCallback.
     */
    final void showContinueDialog() {
    	continueShown = true;
    	Analytics.trackInsure(this, 1);
    	DialogHelper.showContinueDialog(this, new ReviveCallback(this));
    }

    final void showReviveDialog() {
    	// Coins and insurance are saved before the dialog opens, so progress is kept whatever the
    	// player chooses.
    	GameManager.getInstance().setCoin(this, playerStats.coins);
    	GameManager.getInstance().saveInsuranceCount(this, playerStats.insurance);
    	Analytics.trackReviveCount(this, 1, GameManager.getInstance().getLevel());
    	DialogHelper.showReviveDialog(this, new PlayerDieCallback(this));
    	reviveShowing = true;
    }

    final void showScoreDialog() {
    	// The rating gives up to 4000 for hits, losing 40 per hit with a floor of 0, plus 6000
    	// times the share of kills out of totalEnemyCount. With 10 hits, 30 kills and 40 events:
    	// 0.9 × 4000 + 6000 × 30 / 40 = 3600 + 4500 = 8100. With no events the rating is 0.
    	if (totalEnemyCount != 0) {
    		float max = Math.max((100 - playerStats.hits) / 100.0f, 0.0f);
    		playerStats.rating = (int) (max * 4000.0f + 6000.0f * playerStats.kills / totalEnemyCount);
    	} else {
    		playerStats.rating = 0;
    	}
    	DialogHelper.showScoreDialog(this, playerStats.rating);
    }

    /**
     * Marks the stage cleared and saves coins and insurance, then pauses and shows the purchase
     * dialog, which SettleCallback handles.
     */
    final void showQuitDialog() {
    	quitShown = true;
    	GameManager.getInstance().setStageCleared(this, true);
    	GameManager.getInstance().setCoin(this, playerStats.coins);
    	GameManager.getInstance().saveInsuranceCount(this, playerStats.insurance);
    	onPauseGame();
    	Analytics.trackPayDialog(this, 1);
    	DialogHelper.showPurchaseDialog(this, new SettleCallback(this));
    }

    final void showGuideFinishDialog() {
    	// The guide is marked completed before the dialog opens, so any isGuideCompleted check
    	// made while the dialog is up already sees it as done.
    	GameManager.getInstance().setGuideCompleted(this, true);
    	onPauseGame();
    	DialogHelper.showGuideFinishDialog(this, new ResumeCallback(this));
    }

    final void showGameOver() {
    	// boss stage: score by clear time and hits taken
    	if (levelInfo.branch == 5) {
    		// nanoTime difference in whole seconds. It is only meaningful once onCycle has
    		// set endTime.
    		int time = (int) ((endTime - startTime) / 1000000000L);
    		// The boss rating pays 50 per second under 300, plus a hit bonus. (200 - hits) / 200
    		// is integer division, so the 5000 is earned only with 0 hits. A 100 s clear with no
    		// hits gives 200 × 50 + 5000 = 15000; the same clear with 3 hits gives 10000.
    		playerStats.rating = Math.max(300 - time, 0) * 50 + Math.max((200 - playerStats.hits) / 200, 0) * 5000;
    		Log.v("PVEActivity",
    				"showGameOver: boss, time:" + time + " start:" + startTime + " end:" + endTime + " score:" + playerStats.rating + " hitNum:" + playerStats.hits);
    	} else {
    		// Other branches use the formula from showScoreDialog, but divide by the enemies
    		// actually spawned rather than by the map's event count.
    		float max = Math.max((100 - playerStats.hits) / 100.0f, 0.0f);
    		playerStats.rating = (int) (max * 4000.0f + 6000.0f * playerStats.kills / playerStats.enemyCount);
    	}
    	// Only hp, maxHp and the rating go through the constructor. The other results are filled
    	// in by the setters below.
    	StageData result = new StageData(0, 0, 0, leadPlane.hp, leadPlane.maxHp, playerStats.rating, 0, 0, 0);
    	result.setCoins(playerStats.coins);
    	result.setScore(playerStats.score);
    	result.setGems(playerStats.gems);
    	result.setDiamonds(0);
    	result.setYuanbao(playerStats.yuanbao);
    	result.setMedals(0);
    	result.setKills(playerStats.kills);
    	result.setHits(playerStats.hits);
    	int power = levelInfo.attack;
    	// Experience is the parcel's attack plus a random bonus from RandomUtil.randomInt(0, 20).
    	result.setExperience(RandomUtil.randomInt(0, 20) + power);
    	// The escaped count is spawned enemies minus kills.
    	result.setEscapedCount(playerStats.enemyCount - playerStats.kills);
    	result.setBurstUsed(playerStats.burstUsed);
    	DialogHelper.showResultDialog(this, result);
    	gameOverShown = true;
    	// finishGame follows at once, so the engine stops while the result dialog is on screen.
    	finishGame();
    }

    final void startInsurance() {
    	soundEffects.insurancePreludeSound.play();
    	insuranceButton.setEnabled(false);
    	// The insurance runs: the player is invincible, the insurance button is off and enemy shots are
    	// cleared on the next frame. The prelude sprite follows the plane each frame while
    	// visible.
    	playerStats.insurance--;
    	// Availability is checked after the decrement, so spending the last insurance reports none
    	// left.
    	leadPlane.setInsuranceAvailable(Boolean.valueOf(playerStats.insurance > 0));
    	showScore(playerStats.insurance);
    	leadPlane.setInvincible(true);
    	preludeSprite.setPosition(leadPlane.body.getX(), leadPlane.body.getY());
    	preludeSprite.animate(2, false, preludeSprite);
    	// Z-index 8 puts the prelude above explosions at 7 and the plane at 6. sortChildren
    	// applies the new order.
    	preludeSprite.setZIndex(8);
    	preludeSprite.setIndex(0);
    	getEngine().getScene().attachChild(preludeSprite);
    	getEngine().getScene().sortChildren(false);
    	clearEnemyBullets = true;
    }

    final void buyInsurance() {
    	playerStats.insurancePurchases++;
    	// The count is set to 10 rather than increased, and startInsurance spends one at once,
    	// leaving 9.
    	playerStats.insurance = 10;
    	startInsurance();
    }

    /**
     * Order matters here: createLeadPlane needs the world and levelInfo. loadMapEvents needs the
     * task queues and enemyTypes. ScrollingBackground, the HUD and the prelude sprite all read
     * leadPlane.
     */
    @Override
    public void onLoadResources() {
    	TextureLoader.setAssetBasePath("gfx/");
        TextureLoader.setSdCardBasePath(Environment.getExternalStorageDirectory().getPath()+"/dravinex/DragonForceOnline/gfx/");

        initEffects();
        
        // playerStats starts from the saved insurance count. Coins come from the parcel a few
        // lines below.
        playerStats = new GameStats();
        playerStats.insurance = GameManager.getInstance().getInsuranceCount(this);
        
        // The world bounds reach 100 past each edge of the 480 by 800 screen.
        entityScene = new SpriteManager(-100.0f, -100.0f, 580.0f, 900.0f);
        entityScene.setListener(this);
        shakeEffect = new ShakeEffect(this);
        levelInfo = (PVEParcelable)getIntent().getParcelableExtra("PVE");
        
        Log.d("PVEActivity", "GAME INFO:");
        Log.d("PVEActivity", "player hp:"+levelInfo.hp+" player armour:"+levelInfo.armour+" player emitter atk:"+levelInfo.emitterAttack);

        int planetID = levelInfo.level;
        int mapType = levelInfo.branch;
        playerStats.coins = levelInfo.coins;
        // hasBonus 1 selects the guided auto flight in startScene.
        if(levelInfo.hasBonus == 1) {
            this.autoFlight = true;
        }

        // load enemy types for this planet and map
        EnemyDao enemyDao = new EnemyDao(this);
        enemyTypes = enemyDao.findEnemies(planetID, mapType);
    	
        taskQueueA = new TaskScheduler(this);
        taskQueueB = new TaskScheduler(this);
        // emitter streamer
        emitterMonitor = new EmitterMonitor(this);
        
        createLeadPlane();
    	
        // read mapInfo
        Log.d("PVE", "map info:"+levelInfo.name);
        MapConfig eventGroup = new MapConfig();
        XmlLoader.loadMap(this, "data/map/" + levelInfo.name, eventGroup);

        loadMapEvents(eventGroup);
        
        // From here on update is registered with the engine; its first call finds pendingStart set
        // and starts the intro.
        getEngine().registerUpdateHandler(this);
        if(debugMode) {
        	getEngine().registerDrawHandler(this); // only for debug
        }

        loadSceneBase();

        soundEffects = new SceneState();
        // These three plane files fire lasers. They switch the shot sound and turn on the
        // repeating laser sound in update.
        if(levelInfo.xmlName.equals("jg_01.xml") 
        		|| levelInfo.xmlName.equals("jg_02.xml") 
        		|| levelInfo.xmlName.equals("jg_03.xml")) {
        	soundEffects.laserMode = true;
        }
        
        SoundEffectLoader.setAssetBasePath("mfx/");
        try {
        	if(soundEffects.laserMode) {
        		 soundEffects.shotSound = SoundEffectLoader.load(getSoundManager(), this, "laser_1.ogg");
        	} else {
        		 soundEffects.shotSound = SoundEffectLoader.load(getSoundManager(), this, "blt_1.ogg");
        	}

        	soundEffects.hurtSound = SoundEffectLoader.load(getSoundManager(), this, "be_hurt.ogg");
        	soundEffects.prizeSound = SoundEffectLoader.load(getSoundManager(), this, "get_prize.ogg");
            soundEffects.dieSound = SoundEffectLoader.load(getSoundManager(), this, "die.ogg");
            soundEffects.insurancePreludeSound = SoundEffectLoader.load(getSoundManager(), this, "insurance_prelude.ogg");
            soundEffects.insuranceSound = SoundEffectLoader.load(getSoundManager(), this, "insurance_lxyl.ogg");
        } catch (IOException e) {
        	e.printStackTrace();
        }
        
        MusicLoader.setAssetBasePath("mfx/");
        try {
        	soundEffects.music = MusicLoader.load(getMusicManager(), this, "bg_2.ogg");
	        // The music loops, and it starts playing only in startScene.
	        soundEffects.music.setLooping(true);
        } catch (IOException e) {
        	e.printStackTrace();
        }
        scrollingBackground = new ScrollingBackground(480.0f, 800.0f, leadPlane);
        scrollingBackground.load(this, eventGroup, getTextureManager());
        
        initHud();
        
    	try {
    		final Texture pLeft = TextureLoader.loadTexture(getTextureManager(), this, "game_door_1.png");
    		SpriteBase left = new SpriteBase(0.0f, 0.0f, pLeft);
    		final Texture pRight = TextureLoader.loadTexture(getTextureManager(), this, "game_door_2.png");
    		SpriteBase right = new SpriteBase(0.0f, 0.0f, pRight);
            // The two door halves slide through SpriteSlideAnimation, and SlideFinishCallback is
            // passed in as its finish callback.
            gameDoors = new SpriteSlideAnimation(left, right, new SlideFinishCallback(this));
        } catch (IOException e) {
        	e.printStackTrace();
        }

    	try {
            FrameTexture frames = TextureLoader.loadGrid(getTextureManager(), this, "t_a_prelude.png", 2, 5);

            Texture tail = null;
            tail = TextureLoader.loadTexture(getTextureManager(), this, "t_a_prelude_bg.png");

			preludeSprite = new PreludeLayer(this, leadPlane.body.getX(), leadPlane.body.getY(), frames, tail);
			// The y scale is multiplied by screenScale, as it is for the other effect sprites in
			// this class.
			preludeSprite.setScale(2.0f, 2.0f * screenScale);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
        
    	// One stored sound setting drives both music and effects. A value of 1 gives full volume,
    	// and any other value mutes both.
    	levelInfo.musicSwitch = GameManager.getInstance().getSound(this);
    	levelInfo.soundSwitch = levelInfo.musicSwitch;
    	if(levelInfo.musicSwitch == 1) {
    		getMusicManager().setMasterVolume(1.0f);
    	} else {
    		getMusicManager().setMasterVolume(0.0f);
    	}
    	
    	if(levelInfo.soundSwitch == 1) {
    		getSoundManager().setMasterVolume(1.0f);
    	} else {
    		getSoundManager().setMasterVolume(0.0f);
    	}
    	
	    // The guide tasks go on taskQueueB, which only starts in startScene.
	    scheduleGuideSteps();
    }
    
	/**
	 * These guide steps are queued only while the guide is not completed, at 1 s, 19 s, 30 s
	 * and 81 s. Each runs once, and delayedTask ends up holding the last one.
	 */
	void scheduleGuideSteps() {
		GameManager gameManager = GameManager.getInstance();
		if(!gameManager.isGuideCompleted(this)) {
	    	delayedTask = new Task(new InsuranceGuideListener(this));
	    	delayedTask.maxRuns = 1;
	    	taskQueueB.schedule(delayedTask, 1000L);
		}
    	
    	if(!gameManager.isGuideCompleted(this)) {
    		delayedTask = new Task(new GuideFinishListener(this));
    		delayedTask.maxRuns = 1;
    		taskQueueB.schedule(delayedTask, 19 * 1000L);
    	}
    	
    	if(!gameManager.isGuideCompleted(this)) {
    		delayedTask = new Task(new PurchaseOfferListener(this));
    		delayedTask.maxRuns = 1;
    		taskQueueB.schedule(delayedTask, 30 * 1000L);
    		delayedTask = new Task(new EscortListener(this));
    		delayedTask.maxRuns = 1;
    		taskQueueB.schedule(delayedTask, 81 * 1000L);
    	}
	}

	private void initEffects() {
		/* effects */
        explosionRes = new ResourceHolder();
        try {
			// The 3 by 5 explosion grid is shared by every pooled explosion and by the boss
			// explosion. The hurt texture is used for the small sparks on hits that don't kill.
			explosionRes.explosionFrames = TextureLoader.loadGrid(getTextureManager(),
				          this, "explosion.png", 3, 5);
			explosionRes.hurtTexture = TextureLoader.loadTexture(getTextureManager(),
					this, "explosion_hurt.png");
			
			// The halo and ring results are discarded here. explodeEnemy loads the same two files
			// again for a boss.
			TextureLoader.loadTexture(getTextureManager(), this, "explosion_halo.png");
			TextureLoader.loadTexture(getTextureManager(), this, "explosion_ring.png");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        
        // During loading, one bullet sprite is obtained, and one shot sprite is obtained and
        // handed straight back to recycle.
        BulletSprite bt = BulletSprite.obtain(getTextureManager(), this, 0.0f, 0.0f, 0.0f);
		bt.isVisible();
		
		Texture texture = null;
		try {
			texture = TextureLoader.loadTexture(getTextureManager(), this, "blt_13.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		ShotSprite.recycle(ShotSprite.obtain(0.0f, 0.0f, texture));
	}

	private void initHud() {
		Texture texture = null;

		hud = new BossHud(this, getTextureManager());
		hud.setLeadPlane(leadPlane);
        hud.setStats(playerStats);
        hud.setPveInfo(levelInfo);

        FrameTexture icon_a = null;
		try {
			icon_a = TextureLoader.loadStrip(getTextureManager(), this, "t_a_icon.png", 1, 1);
			texture = TextureLoader.loadTexture(getTextureManager(), this, "t_a_ring.png");
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// The button sits at (420, 650), near the lower right of the 480 by 800 screen. Presses go
		// to InsuranceButtonListener.
		insuranceButton = new InsuranceButton(this, 420.0f, 650.0f, icon_a, texture, new InsuranceButtonListener(this));
        try {
			texture = TextureLoader.loadTexture(getTextureManager(), this, "t_a_icon.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        // t_a_icon.png is loaded twice: once as a 1 by 1 strip for the button and once as its
        // extra frame.
        insuranceButton.addFrame(texture);
        
        // The insurance button stays disabled until startEmitters runs at the end of the intro flight.
        insuranceButton.setEnabled(false);
        // The saved insurance count is shown right away, even while the button is off.
        showScore(playerStats.insurance);
        
        hud.attachChild(insuranceButton);
        // Registering the touch area on the HUD lets the button receive presses.
        hud.registerTouchArea(insuranceButton);
	}
    
    private void startIntro() {
    	// Slides the doors in and starts the background scroll from the lead plane's x. The scene
    	// itself starts later, when update handles pendingSceneStart.
    	setDoorState(true);
    	scrollingBackground.beginScroll(leadPlane.body.getX());
    }
    
    private void startScene() {
    	System.gc();
        // The plane and its wings are attached only if it is alive. Their emitters come later,
        // from startEmitters in onFlightEnd.
        if (leadPlane.alive) {
        	Log.d("PlaneInfo", "onStartScene: add leadplane (" + Thread.currentThread().getName() + ")");
        	leadPlane.flightMode = FlightMode.FLIGHT_MODE_AUTO;
        	if(autoFlight) {
        		// With the bonus, the flight is created with a GuideStartListener. Without it, the
        		// plane takes the plain auto flight.
        		leadPlane.startFlight(leadPlane.createFlight(true, new GuideStartListener(this)));
        	} else {
        		leadPlane.startFlight(leadPlane.createFlight(false, null));
        	}
            getEngine().getScene().attachChild(leadPlane.sprite);
            if (leadPlane.leftWing != null) {
            	getEngine().getScene().attachChild((Node) leadPlane.leftWing.sprite);
            }
            if (leadPlane.rightWing != null) {
            	getEngine().getScene().attachChild((Node) leadPlane.rightWing.sprite);
            }
        }

        // The schedulers, the emitter monitor and the physics world are registered only now, so no
        // wave, shot or collision happens during the intro.
        getEngine().registerUpdateHandler(taskQueueA);
        getEngine().registerUpdateHandler(taskQueueB);
        getEngine().registerUpdateHandler(emitterMonitor);

        getEngine().registerUpdateHandler(entityScene);
        
        gameDoors.release();

        // The HUD with the insurance button appears only once the scene starts. enterAutoFlight
        // removes it again at the end of the level.
        getEngine().getCamera().setHud(hud);
        
        taskQueueA.start();
        taskQueueB.start();
        
        soundEffects.music.play();
        
        getEngine().getScene().sortChildren(false);
        
        // Boss timing in showGameOver counts from here.
        startTime = System.nanoTime();
        
    	if(autoFlight) {
    		// During the bonus flight both schedulers are held with code 3 until the
    		// pendingPostResume step in update resumes them.
    		pauseTasks();
    	}
    }
    
    @Override
    public void draw(final Canvas pGraphics, Camera camera) {
    	// Registered only in debug mode. Prints the three counters that onPlayerBulletHit fills,
    	// sorted by fire mode.
    	if(debugMode) {
	        pGraphics.drawText("normal: " + debugStats.normalCount, 10.0f, 50.0f, debugPaint);
	        pGraphics.drawText("direction: " + debugStats.directionCount, 10.0f, 70.0f, debugPaint);
	        pGraphics.drawText("track: " + debugStats.trackCount, 10.0f, 90.0f, debugPaint);
    	}
    }
    
    void setDoorState(boolean open) {
    	// The doors are attached on every call. true slides them in, and false slides them out.
    	gameDoors.attach(getEngine().getScene());
    	if (open) {
    		gameDoors.startSlideIn();
    	} else{
    		gameDoors.startSlideOut();
    	}
    }
    
    @Override
    public void onCycle() {
    	Log.v("PVEActivity", "onServiceEnd");
    	
		// check to see if there's any enemies left
		int pCount = entityScene.getBodyCount();
		boolean hasEnemy = false;
		// The loop stops at the first enemy it finds.
		for(int i=pCount-1; i>=0 && !hasEnemy; i--) {
			Body body = entityScene.getBody(i);
			if(body.getType() == 6) {
				hasEnemy = true;
				Log.v("PVEActivity", "has enemy!!! index:" + i + " pos:" + body.getX() + " " + body.getY());
			}
		}
		
		// no more enemies left
		if(!hasEnemy) {
			// Records the clear time, stops all emitters and lasers, cuts the laser sound, then
			// flies the plane out on the return flight.
			endTime = System.nanoTime();
			emitterMonitor.stopAll();
	    	leadPlane.flightMode = FlightMode.FLIGHT_MODE_STATIC;
			leadPlane.setDragging(false);
			clearLasers();
	    	soundEffects.shooting = false;
	    	enterAutoFlight();
		}
    }
    
    private void enterAutoFlight() {
		// The HUD is taken down so the insurance button cannot be pressed during the exit.
		// FinishListener receives the end of the return flight.
		getEngine().getCamera().setHud(null);
    	
    	leadPlane.flightMode = FlightMode.FLIGHT_MODE_AUTO;
    	
		// auto return
		leadPlane.startFlight(leadPlane.createReturnFlight(new FinishListener(this)));
    }

    BaseStats findEnemyConfig(int kind) {
    	// Searches from the end, so if kinds repeat, the last matching entry wins. Kind 2 is
    	// logged but its entry is still returned. An unknown kind returns null, and both callers
    	// replace that with a default BaseStats.
    	for (int i = enemyTypes.size() - 1; i >= 0; i--) {
    		if (kind == ((BaseStats) enemyTypes.get(i)).getKind()) {
    			if (kind == 2) {
    				Log.e("PVEActivity", "findEnemy: enemy's kind is Small BOSS!");
    			}
    			return (BaseStats) enemyTypes.get(i);
    		}
    	}
    	Log.e("PVEActivity", "findEnemy: not found kind(" + kind + ")");
    	return null;
    }
    
	@Override
	public void onEmitFire(Emitter pEmitter) {
		// Phase 2 emitters are lasers, created in onBodyAdded(Emitter), so nothing is fired here for
		// them. Bullets get body type 3 from the lead plane and 5 from wings. All others are type
		// 7 aimed at the lead plane body.
		if(pEmitter.kind == 2) {
			Log.w("PlaneInfo", "onEmitterExe: is LASER ! (" + Thread.currentThread().getName() + ")");
		} else if(pEmitter instanceof BulletEmitter) {
			BulletEmitter bulletExe = (BulletEmitter) pEmitter;
			// An emitter that isn't ready fires nothing on this call.
			if(!bulletExe.isReady()) {
				return;
			}
			if(bulletExe.userData == leadPlane.body) {
				bulletExe.fire(this, entityScene, getEngine().getScene(), getTextureManager(), null, 3);
				soundEffects.shotSound.play();
			} else if(leadPlane.leftWing != null && bulletExe.userData == leadPlane.leftWing.body) {
				bulletExe.fire(this, entityScene, getEngine().getScene(), getTextureManager(), null, 5);
			} else if(leadPlane.rightWing != null && bulletExe.userData == leadPlane.rightWing.body) {
				bulletExe.fire(this, entityScene, getEngine().getScene(), getTextureManager(), null, 5);
			} else if(!preludeSprite.isVisible() && !leadPlane.burst.isRunning()) {
				bulletExe.fire(this, entityScene, getEngine().getScene(), getTextureManager(), leadPlane.body, 7);
			}
			
			// sortChildren applies z-index again after new bullet sprites have been attached.
			getEngine().getScene().sortChildren(false);
		}
	}
	
	@Override
	public void onEmitEnd(Emitter pEmitter) {
		if(pEmitter.kind == 2) {
			// Only logs. A laser ending on the lead plane (body type 1) is expected, and any other
			// laser owner is logged as an error.
			if(((Body) pEmitter.userData).getType() == 1) {
				Log.v(
						"PlaneInfo", 
						"player fire layer over");
			} else {
				Log.e("PlaneInfo", "onEmitterEnd some others fire LASER! kind:" + pEmitter.kind);
			}
		}
	}
	
    /** start emmiter when plane in designated position */
	@Override
	public void onFlightEnd() {
		startEmitters();
		// Also refreshes insurance availability from the current count.
		leadPlane.setInsuranceAvailable(Boolean.valueOf(playerStats.insurance > 0));
	}

	@Override
	public InputScene onLoadInputScene() {
		InputScene scene = new InputScene();
		scene.setBackground(scrollingBackground);
		// Touches that no registered area takes go to PlaneTouchHandler.
		scene.setFallbackHandler(new PlaneTouchHandler(this));
		return scene;
	}

	@Override
	public boolean onCollision(Body bodyA, Body bodyB, float dx, float dy) {
		// Body type codes used in this class: 1 lead plane, 2 wing plane, 3 lead plane bullet, 4
		// laser, 5 wing bullet, 6 enemy, 7 enemy bullet, 8 prize. Each pair is tested in both
		// orders, so the handlers always receive the lead plane or the enemy as their first
		// argument.
		if (bodyA.getType() == 1) {
			if (bodyB.getType() == 7) {
				onPlayerBulletHit(bodyA, bodyB, dx, dy);
			} else if(bodyB.getType() == 6) {
				onPlayerCollideEnemy(bodyA, bodyB, dx, dy);
			} else if(bodyB.getType() == 8) {
				onPickupCollected(bodyA, bodyB);
			}
		}
		
		if (bodyB.getType() == 1) {
			if (bodyA.getType() == 7) {
				onPlayerBulletHit(bodyB, bodyA, dx, dy);
			} else if(bodyA.getType() == 6) {
				onPlayerCollideEnemy(bodyB, bodyA, dx, dy);
			} else if(bodyA.getType() == 8) {
				onPickupCollected(bodyB, bodyA);
			}
		}

		// Shots from the player and the wings hit enemies. Type 2 is never tested, so wing planes
		// take no damage from enemy bullets or enemies.
		if (bodyA.getType() == 6) {
			if(bodyB.getType() == 3
					|| bodyB.getType() == 5) {
				onBulletHitEnemy(bodyA, bodyB, dx, dy);
			} else if(bodyB.getType() == 4) {
				onLaserHitEnemy(bodyA, bodyB, dx, dy);
			}
		}
		
		if (bodyB.getType() == 6) {
			if(bodyA.getType() == 3 || bodyA.getType() == 5) {
				onBulletHitEnemy(bodyB, bodyA, dx, dy);
			} else if(bodyA.getType() == 4) {
				onLaserHitEnemy(bodyB, bodyA, dx, dy);
			}
		}

		// Returns false for every pair.
		return false;
	}

	private void onPickupCollected(Body player, Body other) {
		// Prizes touched while the plane is dead stay in play.
		if (leadPlane.alive) {
			soundEffects.prizeSound.play();
			Prize prize = (Prize) other.getUserData();
			// The prize is marked dead here and removed in the next update sweep.
			prize.dead = true;
			switch (prize.prizeType) {
			case COIN:
				playerStats.coins += prize.value;
				break;
			case GEM:
				playerStats.gems += prize.value;
				break;
			case YUANBAO:
				playerStats.yuanbao += prize.value;
				break;
			case INSURANCE:
				playerStats.insurance++;
				leadPlane.setInsuranceAvailable(Boolean.valueOf(playerStats.insurance > 0));
				showScore(playerStats.insurance);
				break;
			case WEAPON:
				// A weapon prize removes the lead plane's emitters.
				emitterMonitor.removeEmitters(leadPlane.body);
				break;
			default:
				break;
			}
		}
	}

	private void onPlayerBulletHit(Body player, Body bu, float dx, float dy) {
		// A running animation, invincibility, a shield or being already dead all make enemy shots pass
		// through untouched. The shot is not consumed in these cases.
		if(leadPlane.getAnimation() != null || leadPlane.isInvincible() || !leadPlane.alive || leadPlane.isShielded()) {
			return;
		}
		
		BulletUserData bullet = (BulletUserData) bu.getUserData();
		
		bullet.setDead(true);
    	
    	// dx and dy become the explosion position if this hit kills the plane.
    	onPlayerHit(1, dx, dy);

    	if(debugMode) {
	    	// Debug counts are sorted by fire mode "0", "1" and "2". Any other mode is logged.
	    	if (bullet.fireMode.equals("0")) {
	    		debugStats.normalCount++;
	    	} else if(bullet.fireMode.equals("1")) {
	    		debugStats.directionCount++;
	    	} else if(bullet.fireMode.equals("2")) {
	    		debugStats.trackCount++;
	    	} else {
	    		Log.e("PVEActivity", "onHandlerPlayerWithBullet blt fire type is:" + bullet.fireMode);
	    	}
    	}
	}

    private void onPlayerCollideEnemy(Body player, Body other, float dx, float dy) {
		// Unlike a bullet hit, a ramming hit is not blocked by a running animation.
		if(leadPlane.isInvincible() || !leadPlane.alive || leadPlane.isShielded()) {
			return;
		}
		EnemyUserData enemy = (EnemyUserData)other.getUserData();
		if (enemy != null) {
			onPlayerHit(2, dx, dy);
			// Kinds 0 and 1 die on contact, with loot and a full explosion. Any other kind, the
			// boss included, survives the crash, while the player still takes the hit.
			if (enemy.kind == 0
					|| enemy.kind == 1) {
				enemy.dead = true;
				try {
					dropLoot(other);
				} catch (IOException e) {
					e.printStackTrace();
				}
				explodeEnemy(enemy, true, other.getX(), other.getY());
			}
		}
	}

	private synchronized void onPlayerHit(int hitType, float x, float y) {
		// hits counts every hit, including those absorbed by insurance, so an insured hit still
		// lowers the rating.
		playerStats.hits++;
		soundEffects.hurtSound.play();
		getEngine().vibrate(50L);
		// A stored insurance is always spent in place of a death. Only with none left does the
		// player explode and killLeadPlane mark the lead plane dead.
		if (playerStats.insurance > 0) {
			startInsurance();
			Analytics.trackReviveCount(this, 2, GameManager.getInstance().getLevel());
		} else {
			CountedSprite explosion = ExplosionPool.obtain(x, y, explosionRes.explosionFrames);
			// The explosion's listener is this activity, so onFinished detaches it and returns it
			// to the pool when its animation ends.
			explosion.setScale(1.0f, screenScale);
			explosion.animate(2, false, this);
			explosion.setZIndex(7);
			getEngine().getScene().attachChild(explosion);
			getEngine().getScene().sortChildren(false);
			killLeadPlane();
		}
	}

	private void onBulletHitEnemy(Body enemy, Body bu, float dx, float dy) {
		EnemyUserData eud = (EnemyUserData)enemy.getUserData();
		if(eud == null) {
			return;
		}
		// A protected boss blocks shots without using them up.
		if(eud.kind == 3 && eud.isProtected()) {
			return;
		}
		BulletUserData blt = (BulletUserData) bu.getUserData();
		// The shot is spent before the dead check, so a shot landing on an enemy that died earlier
		// in the same frame is still removed.
		blt.setDead(true);

		if(eud.dead) {
			return;
		}
		// Damage comes from the shot's attack field. The enemy dies at hp <= 0, and a surviving
		// enemy only gets a small hurt sprite at the contact point.
		eud.damage(blt.attack);
		if (eud.hp <= 0) {
			eud.dead = true;
			try {
				dropLoot(enemy);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// When killed is true, the coordinates are ignored and the explosion uses the enemy
			// body's position.
			explodeEnemy(eud, true, 0.0f, 0.0f);
		} else {
			explodeEnemy(eud, false, dx, dy);
		}
	}
	
	private void onLaserHitEnemy(Body enemy, Body bu, float dx, float dy) {
		EnemyUserData eud = (EnemyUserData)enemy.getUserData();
		if(eud.kind == 3 && eud.isProtected()) {
			return;
		}
		// The laser is never marked dead by a hit. laser.hit receives the enemy and the contact y,
		// and this activity is registered as the laser's HitListener in onBodyAdded.
		LaserBeam laser = (LaserBeam)bu.getUserData();
		if(leadPlane.lasers.contains(laser)) {
			laser.hit(enemy, dy);
		} else {
			Log.e("PVEActivity", "onHandlerEnemyWidthLaser: player do NOT contain laser!");
		}
	}

	private synchronized void dropLoot(Body enemyBody) throws IOException {
		EnemyUserData enemy = (EnemyUserData) enemyBody.getUserData();
		if (enemy.kind == 3) {
			// A boss death resumes taskQueueA, undoing the pause(2) in executePlaneTask. It also
			// hides the boss bar and clears enemy bullets on the next frame.
			taskQueueA.resume(2);
			hud.hideBossBar();
			clearEnemyBullets = true;
			soundEffects.dieSound.play();
		} else if (enemy.kind == 1) {
			shakeEffect.start();
		}
		// An unknown kind falls back to a default BaseStats, so score and kill count still rise.
		BaseStats config = findEnemyConfig(enemy.kind);
		if (config == null) {
			config = new BaseStats();
		}
		// Score rises by the config's exp, and kills by one, on every death, whatever the drop
		// roll gives.
		playerStats.score += config.getExp();
		playerStats.kills++;
		// One roll decides all coins. If it is below getCoinRate, getCoinNum coins spawn,
		// scattered ±80 by ±133 around a boss or ±10 by ±10 around other kinds.
		if (RandomUtil.randomFloat(0.0f, 1.0f) < config.getCoinRate()) {
			for (int i = config.getCoinNum() - 1; i >= 0; i--) {
				float x;
				float y;
				if (enemy.kind == 3) {
					x = RandomUtil.randomFloat(enemyBody.getX() - 80.0f, enemyBody.getX() + 80.0f);
					y = RandomUtil.randomFloat(enemyBody.getY() - 133.0f, enemyBody.getY() + 133.0f);
				} else {
					x = RandomUtil.randomFloat(enemyBody.getX() - 10.0f, enemyBody.getX() + 10.0f);
					y = RandomUtil.randomFloat(enemyBody.getY() - 10.0f, enemyBody.getY() + 10.0f);
				}
				Prize.spawn(this, getTextureManager(), entityScene, getEngine().getScene(), x, y, 480.0f, 800.0f, config.getCoinValue(), leadPlane);
			}
		}
		// the boss has a second, separate drop table
		if (enemy.kind == 3 && RandomUtil.randomInt(0, 1) < config.getCoinExtraRate()) {
			for (int i = config.getCoinExtraNum() - 1; i >= 0; i--) {
				float x = RandomUtil.randomFloat(enemyBody.getX() - 80.0f, enemyBody.getX() + 80.0f);
				float y = RandomUtil.randomFloat(enemyBody.getY() - 133.0f, enemyBody.getY() + 133.0f);
				Prize.spawn(this, getTextureManager(), entityScene, getEngine().getScene(), x, y, 480.0f, 800.0f, config.getCoinExtraValue(), leadPlane);
			}
		}
	}

	private synchronized void explodeEnemy(EnemyUserData enemy, boolean killed, float x, float y) {
		if (killed) {
			Body body = enemy.body;
			// A boss gets a new, unpooled BossExplosion with a halo and a ring. Other kinds take a
			// pooled CountedSprite that onFinished recycles.
			if (enemy.kind == 3) {
				Texture tex = null;
				try {
					tex = TextureLoader.loadTexture(getTextureManager(), this, "explosion_halo.png");
				} catch (IOException e) {
					e.printStackTrace();
				}
				FadeSprite halo = new FadeSprite(240.0f, 400.0f, tex);
				try {
					tex = TextureLoader.loadTexture(getTextureManager(), this, "explosion_ring.png");
				} catch (IOException e) {
					e.printStackTrace();
				}
				FadeOutSprite ring = new FadeOutSprite(tex);
				BossExplosion explosion = new BossExplosion(body.getX(), body.getY(), explosionRes.explosionFrames, halo, ring);
				explosion.explode();
				explosion.setZIndex(7);
				getEngine().getScene().attachChild(explosion);
				getEngine().getScene().sortChildren(false);
			} else {
				CountedSprite explosion = ExplosionPool.obtain(body.getX(), body.getY(), explosionRes.explosionFrames);
				// Kind 0 explosions are drawn at half size.
				if (enemy.kind == 0) {
					explosion.setScale(0.5f, screenScale * 0.5f);
				} else {
					explosion.setScale(1.0f, screenScale);
				}
				explosion.setRotation(270.0f);
				explosion.animate(1, false, this);
				explosion.setZIndex(7);
				getEngine().getScene().attachChild(explosion);
				getEngine().getScene().sortChildren(false);
			}
		} else {
			// A hit that doesn't kill shows a pooled spark at the contact point.
			SparkSprite hurt = SparkSprite.obtain(x, y, explosionRes.hurtTexture);
			hurt.setScale(1.0f, screenScale);
			hurt.setZIndex(7);
			getEngine().getScene().attachChild(hurt);
			getEngine().getScene().sortChildren(false);
		}
	}

	private void destroyBullet(BulletUserData blt) {
		// Teardown order: unbind, detach the sprite, return the sprite and shape to their pools,
		// destroy the body, then release the data. A failure is only logged, and the remaining
		// steps still run.
		BodyBinding connector = entityScene.getBindings().findByNode(blt.sprite);
		if (connector == null) {
			Log.e("PVEActivity", "bullet destory not find connector with error!");
		}
		if (!entityScene.removeBinding(connector)) {
			Log.e("PVEActivity", "bullet destory unregisterPhysicsConnector with error!");
		}
		if (!getEngine().getScene().detachChild(blt.sprite)) {
			Log.e("PVEActivity", "bullet destory detach blt sprite with error!");
		}
		ShotSprite.recycle((ShotSprite) blt.sprite);
		ShapePool.recycle(blt.body.getShape(0));
		entityScene.destroyBody(blt.body);
		blt.release();
	}
	
	@Override
	public synchronized void onResumeGame() {
		// Once onPauseGame has set paused, every resume shows the exit alert instead. The game
		// runs again only after some path clears paused.
		if(paused) {
			showExitAlert();
		} else {
			super.onResumeGame();
			if(soundEffects.music != null) {
				soundEffects.music.resume();
			}
		}
	}

	@Override
	public synchronized void onPauseGame() {
		super.onPauseGame();
		if(soundEffects.music != null) {
			soundEffects.music.pause();
		}
		paused = true;
	}

	@Override
	public void onBodyLeftWorld(Body arg0) {
		// The body is only marked dead. Removal happens on the next update sweep.
		Actor userData = (Actor)arg0.getUserData();
		userData.dead = true;
	}
	
	@Override
	public synchronized void onUnloadResources() {
        int c = entityScene.getBodyCount();
        // Bullets are torn down one by one, and prize shapes are returned to the shape pool,
        // before clearBodies drops every body.
        for (int i = c - 1; i >= 0; i--) {
            Body body = entityScene.getBody(i);
            if(body.getType() == 7
            		|| body.getType() == 3
            		|| body.getType() == 5) {
            	BulletUserData blt = (BulletUserData)body.getUserData();
            	destroyBullet(blt);
            } else if(body.getType() == 8) {
                ShapePool.recycle(((Prize)body.getUserData()).body.getShape(0));
            }
        }
        
        entityScene.clearBodies();
		getEngine().getScene().detachChildren();
        emitterMonitor.release();
        getEngine().getScene().detachChild(leadPlane.sprite);
        
        super.onUnloadResources();
	}
	
	final void pauseTasks() {
		// Dragging goes off with the pause and comes back on with the resume, so the plane cannot
		// be moved while the timeline is held.
		leadPlane.setDragging(false);
		taskQueueA.pause(3);
		taskQueueB.pause(3);
	}

	private void resumeTasks() {
		leadPlane.setDragging(true);
		taskQueueA.resume(3);
		taskQueueB.resume(3);
	}
	
	@Override
	public void update(float pSecondsElapsed) {
        // remove dead bullets, enemies and prizes
        int c = entityScene.getBodyCount();
        // Runs from the last body down, so a body destroyed during the sweep does not disturb the
        // indices still to be visited.
        for (int i = c - 1; i >= 0; i--) {
        	Body body = entityScene.getBody(i);
        	if(body.getType() == 7
        			|| body.getType() == 3
        			|| body.getType() == 5) {
        		BulletUserData blt = (BulletUserData)body.getUserData();
        		// Enemy bullets are also destroyed while clearEnemyBullets is set, dead or not.
        		if (blt.dead || (clearEnemyBullets && body.getType() == 7)) {
        			destroyBullet(blt);
        		}
            } else if (body.getType() == 1) {
            	// While the plane is dead, its sprites are hidden and its emitters and lasers
            	// removed on every sweep. The revive step shows the sprites again.
            	if (leadPlane.dead) {
            		leadPlane.sprite.setVisible(false);
            		emitterMonitor.removeEmitters(leadPlane.body);
            		clearLasers();
            		if (leadPlane.leftWing != null) {
            			leadPlane.leftWing.sprite.setVisible(false);
            			emitterMonitor.removeEmitters(leadPlane.leftWing.body);
            		}
            		if (leadPlane.rightWing != null) {
            			leadPlane.rightWing.sprite.setVisible(false);
            			emitterMonitor.removeEmitters(leadPlane.rightWing.body);
            		}
            	}
            } else if (body.getType() == 6) {
                EnemyUserData enemy = (EnemyUserData) body.getUserData();
                if (enemy.dead) {
                    // The emitters go with the body, so a dead enemy fires no more.
                    emitterMonitor.removeEmitters(body);

                    BodyBinding connector = entityScene.getBindings().findByNode(enemy.sprite);
                    entityScene.destroyBody(enemy.body);
                    entityScene.removeBinding(connector);
                    getEngine().getScene().detachChild(enemy.sprite);
                } else if(leadPlane.burst.isRunning()) {
                	// While the burst runs, every live enemy takes levelInfo.ratio damage on each
                	// update call, and an enemy brought to 0 hp gets loot and an explosion.
                	enemy.damage(levelInfo.ratio);
                	 
					if (enemy.hp <= 0) {
						enemy.dead = true;
						try {
							dropLoot(body);
						} catch (IOException e) {
							e.printStackTrace();
						}
						explodeEnemy(enemy, true, body.getX(), body.getY());
					}
                }
            } else if (body.getType() == 8) {
                Prize perk = (Prize) body.getUserData();
                if (perk.dead) {
                    BodyBinding br = entityScene.getBindings().findByNode(perk.sprite);
                    entityScene.removeBinding(br);
                    ShapePool.recycle(perk.body.getShape(0));
                    entityScene.destroyBody(perk.body);
                    getEngine().getScene().detachChild(perk.sprite);

                    // Coin, gem and yuanbao sprites go back to EffectPool. Other prize sprites do
                    // not.
                    if(perk.prizeType == PrizeType.GEM
                    		|| perk.prizeType == PrizeType.COIN
                    		|| perk.prizeType == PrizeType.YUANBAO) {
                    	EffectPool.recycle((SpriteBase) perk.sprite);
                    }
                }
            }
        }
        
        // Cleared after the sweep, so a bullet clear covers exactly one full sweep.
        clearEnemyBullets = false;
        
        // At most one pending step runs per frame, in this priority order. A flag set behind a
        // higher one waits for a later frame.
        if(pendingStart) {
        	startIntro();
        	pendingStart = false;
        } else if (pendingSceneStart) {
        	startScene();
        	pendingSceneStart = false;
        } else if(pendingPostResume) {
        	// The bonus flight's wings are destroyed and the paused timeline resumes with
        	// dragging. Without autoFlight the flag is simply cleared.
        	if(autoFlight) {
        		autoFlight = false;
        		destroyWingPlane(leadPlane.rightWing);
        		destroyWingPlane(leadPlane.leftWing);
        		leadPlane.rightWing = null;
        		leadPlane.leftWing = null;
        		leadPlane.resetFlight();
        		resumeTasks();
        	}
        	pendingPostResume = false;
        } else if(pendingRevive) {
        	leadPlane.sprite.setVisible(true);

        	if(leadPlane.leftWing != null) {
        		leadPlane.leftWing.sprite.setVisible(true);
        	}

        	if(leadPlane.rightWing != null) {
        		leadPlane.rightWing.sprite.setVisible(true);
        	}
        	
        	leadPlane.body.setSpeed(0.0f);

			taskQueueA.resume(1);
			taskQueueB.resume(1);
        	
        	// The background scroll restarts from the plane's x after the respawn.
        	scrollingBackground.resetScroll(leadPlane.body.getX());
        	
        	pendingRevive = false;
    		getEngine().getScene().sortChildren(false);
        } else if(pendingDeath) {
        	// With the guide completed, the death goes to the UI thread as message 1. During the
        	// guide, the player is given one insurance and revived at once.
        	if(GameManager.getInstance().isGuideCompleted(this)) {
        		uiHandler.sendEmptyMessage(1);
        		pendingDeath = false;
        	} else {
        		pendingDeath = false;
        		playerStats.insurance++;
        		
        		// paused is cleared before onResumeGame so that it resumes the game instead of
        		// showing the exit alert.
        		paused = false;
        		showScore(playerStats.insurance);
        		reviveLeadPlane();
        		onResumeGame();
        	}
        }
        
        if (leadPlane.alive) {
            leadPlane.spawnFlames(getTextureManager(), this);
        }

        // the laser sound repeats every 17 frames while firing
        if (soundEffects.laserMode && soundEffects.shooting) {
            if (soundEffects.shotCounter == 16) {
            	soundEffects.shotSound.play();
            	soundEffects.shotCounter = 0;
            } else {
                soundEffects.shotCounter++;
            }
        }
        
        if(preludeSprite.isVisible()) {
        	preludeSprite.setPosition(leadPlane.body.getX(), leadPlane.body.getY());
        }
    }
	
	private void loadMapEvents(MapConfig eventGroup) {
        // Both schedulers stop at the map's totalTime.
        taskQueueA.setStopTime(eventGroup.totalTime);
        taskQueueB.setStopTime(eventGroup.totalTime);
        
        if (eventGroup.speedEvents != null && eventGroup.speedEvents.size() > 0) {
            for (int i = 0; i < eventGroup.speedEvents.size(); i++) {
                SpeedEvent velocityEvent = (SpeedEvent) eventGroup.speedEvents.get(i);
                // Each speed event becomes a task at its own time on taskQueueA, and
                // VelocityTaskListener receives it along with the event's velocity.
                TaskFlotage velocityTask = new TaskFlotage(TaskType.TASK_VELOCITY_CHANGE, new VelocityTaskListener(this));
                velocityTask.velocity = velocityEvent.velocity;
                taskQueueA.schedule(velocityTask, velocityEvent.time);
            }
        }
        
        if (eventGroup.planeEvents != null && eventGroup.planeEvents.size() > 0) {
            HashMap<String, PlaneConfig> planeConfigCache = new HashMap<String, PlaneConfig>();
            totalEnemyCount = eventGroup.planeEvents.size();
            for (int i = 0; i < eventGroup.planeEvents.size(); i++) {
                PlaneEvent planeEvent = (PlaneEvent) eventGroup.planeEvents.get(i);
                TaskData waveTask = new TaskData(new EnemyListener(this));
                // Events with no plane file are skipped, yet they still count in totalEnemyCount.
                if(planeEvent.planeName == null || planeEvent.planeName.equals("")) {
                	Log.e("SceneOneController", "readMap planeEvent's xml is empty! index:" + i);
                	continue;
                }
                
                // Each plane XML is parsed once per map load and cached by file name. Every enemy
                // in a wave then gets its own PlaneConfig copy of it.
                PlaneConfig planeConfig = planeConfigCache.get(planeEvent.planeName);
                if (planeConfig == null) {
                	planeConfig = new PlaneConfig();
                    XmlLoader.loadPlain(this, "data/plane/" + planeEvent.planeName, planeConfig);
                    Log.v("SceneOne", "readMap new MainGunInfo " + " planeEvent.xml=" + planeEvent.planeName);
                    planeConfigCache.put(planeEvent.planeName, planeConfig);
                }
                
                // The wave keeps its alignment, start point and step, so executePlaneTask can lay
                // its enemies out in a line.
                waveTask.alignType = planeEvent.startType;
                waveTask.startX = planeEvent.offsetX;
                waveTask.startY = planeEvent.offsetY;
                waveTask.stepX = planeEvent.stepX;
                waveTask.stepY = planeEvent.stepY;
                waveTask.maxRuns = 1;//task loop count
                waveTask.nextTime = 0;//no delay
                
                // planeEvent.planeNum gives how many enemies this wave holds. Each gets its stats
                // from the BaseStats of its kind, or defaults when none is found.
                for (int j = 0; j < planeEvent.planeNum; j++) {
                    // new PlaneConfig(planeConfig) gives each enemy its own config object, and its
                    // layer comes from the event.
                    PlaneConfig enemyPlaneInfo = new PlaneConfig(planeConfig);
                    enemyPlaneInfo.layer = planeEvent.layer;

                    BaseStats enemyStats = findEnemyConfig(enemyPlaneInfo.kind);
                    if(enemyStats == null) {
                    	enemyStats = new BaseStats();
                    }
                    enemyPlaneInfo.attack = enemyStats.getDamage();
                    enemyPlaneInfo.hp = enemyStats.getHp();
                    enemyPlaneInfo.armour = enemyStats.getDefense();
                    
                    if(enemyPlaneInfo.kind == 3) {
                    	Log.d("PVEActivity", "big boss");
                    }

                    // Part 0's picture gives the enemy its texture, placement, scale and rotation.
                    PlaneShape part = (PlaneShape) enemyPlaneInfo.shapes.get(0);
                    Picture enemyInfo = (Picture) part.sprites.get(0);

                    Texture srcTex = null;
                    try {
                    	srcTex = TextureLoader.loadTexture(getTextureManager(), this, enemyInfo.textureFile);
                    } catch (IOException e) {
                    	e.printStackTrace();
                    }
                    
                    SimpleSprite enemySprite = new SimpleSprite(0.0f, 0.0f, srcTex);
                    enemySprite.setZIndex(5);
                    enemySprite.setPosition(enemyInfo.x, enemyInfo.y);
                    enemySprite.setScale(enemyInfo.scaleX, enemyInfo.scaleY);
                    enemySprite.setRotation(enemyInfo.rotation);
                    
                    if(part.shadow != null) {
                        try {
                        	srcTex = TextureLoader.loadTexture(getTextureManager(), this, part.shadow.textureFile);
                        } catch (IOException e) {
                        	e.printStackTrace();
                        }
                        
                    	SpriteBase shadowSprite = new SpriteBase(0.0f, 0.0f, srcTex);
                    	part.shadow.sprite = shadowSprite;
                    }
                    
                    // A fresh EnemyUserData rides on the sprite until executePlaneTask fills it,
                    // moves it to the body and clears the sprite's user data.
                    enemySprite.setUserData(new EnemyUserData());
                    enemyPlaneInfo.sprite = enemySprite;
                    waveTask.planes.add(enemyPlaneInfo);
                }
                
                // The wave task is scheduled at the event's time.
                taskQueueA.schedule(waveTask, planeEvent.time);
            }
            
            // The cache lives only for this one map load.
            planeConfigCache.clear();
        }
        
        if (eventGroup.floatEvents != null && eventGroup.floatEvents.size() > 0) {
            // Float events are scheduled from last to first.
            for (int i = eventGroup.floatEvents.size() - 1; i >= 0; i--) {
                FloatEvent floatEvent = (FloatEvent) eventGroup.floatEvents.get(i);
                TaskFlotage flotageTask = new TaskFlotage(TaskType.TASK_FLOTAGE, new FlotageTaskListener(this));
                flotageTask.flotage = floatEvent;
                int count = floatEvent.count;
                // A count of 0 in the event is passed on as -1, and the interval is multiplied by
                // 30 before scheduling.
                if (floatEvent.count == 0) {
                    count = -1;
                }

                taskQueueA.scheduleRepeating(flotageTask, floatEvent.startTime, count, floatEvent.interval * 30);
            }
        }
    }
	
	private void removeLaser(LaserBeam laser) {
		// Unbinds the laser, destroys its body and detaches its sprite before release, the same
		// order the other teardown helpers use.
		BodyBinding connector = entityScene.getBindings().findByNode(laser.sprite);
		entityScene.removeBinding(connector);
		entityScene.destroyBody(laser.body);
		getEngine().getScene().detachChild(laser.sprite);
		
		laser.release();
	}

	private synchronized void destroyWingPlane(Carrier wing) {
		// Emitters are removed before the body is destroyed. A missing binding is only logged.
		BodyBinding connector = entityScene.getBindings().findByNode(wing.sprite);
		if (connector == null) {
			Log.e("PVEActivity", "destroyWingPlane: not find conncetor with error");
		}
		emitterMonitor.removeEmitters(wing.body);
		entityScene.removeBinding(connector);
		getEngine().getScene().detachChild(wing.sprite);
		entityScene.destroyBody(wing.body);
	}

	/**
	 * Both wings must exist, because destroyWingPlane reads wing.sprite. The references are
	 * cleared only after teardown.
	 */
	void removeAuxPlanes() {
		destroyWingPlane(leadPlane.rightWing);
		destroyWingPlane(leadPlane.leftWing);
		leadPlane.rightWing = null;
		leadPlane.leftWing = null;
	}

	void addWingPlanes() {
		// Only missing wings are built, beside the lead sprite's current position. Their emitters
		// start at once because the level is already running, whereas wings made in
		// createLeadPlane wait for startEmitters.
		if (!levelInfo.leftGirlXml.equals("") && leadPlane.leftWing == null) {
			leadPlane.leftWing = createWingPlane(levelInfo.leftGirlXml, leadPlane.sprite.getX() + leadPlane.getLeftWingOffset(), leadPlane.sprite.getY());
			leadPlane.leftWing.sprite.setVisible(true);
			emitterMonitor.addEmitter(this, leadPlane.leftWing.body, leadPlane.leftWing.getCurrentPart().emitters, levelInfo.leftGirlEmitterAttack);
			getEngine().getScene().attachChild((Node) leadPlane.leftWing.sprite);
		}
		if (!levelInfo.rightGirlXml.equals("") && leadPlane.rightWing == null) {
			leadPlane.rightWing = createWingPlane(levelInfo.rightGirlXml, leadPlane.sprite.getX() + leadPlane.getRightWingOffset(), leadPlane.sprite.getY());
			leadPlane.rightWing.sprite.setVisible(true);
			emitterMonitor.addEmitter(this, leadPlane.rightWing.body, leadPlane.rightWing.getCurrentPart().emitters, levelInfo.rightGirlEmitterAttack);
			getEngine().getScene().attachChild((Node) leadPlane.rightWing.sprite);
		}
	}
	
	void executePlaneTask(TaskData tdata) {
		float x = 0.0f;
		int size = tdata.planes.size();
		for (int i = 0; i < size; i++) {
			// Alignment "0" counts from the left edge, "1" from 240 (the centre) and "2" from 480
			// (the right edge). For "1" with startX -60 and stepX 60, three enemies land at x 180,
			// 240 and 300. Any other value leaves x as it was, which is 0 for the first enemy.
			if (tdata.alignType.equals("0")) {
				x = tdata.startX + tdata.stepX * i;
			} else if (tdata.alignType.equals("1")) {
				x = 240.0f + tdata.startX + tdata.stepX * i;
			} else if (tdata.alignType.equals("2")) {
				x = 480.0f + tdata.startX + tdata.stepX * i;
			} else {
				Log.e("PVEActivity", "exePlaneTask: alginType is wrong:" + tdata.alignType);
			}
			// y steps the same way from startY.
			float y = tdata.startY + tdata.stepY * i;
			PlaneConfig enemyData = (PlaneConfig) tdata.planes.get(i);
			PlaneShape part = (PlaneShape) enemyData.shapes.get(0);
			SimpleSprite enemySprite = enemyData.sprite;
			enemySprite.setPosition(x, y);

			Body body = entityScene.createBody();
			body.setPosition(x, y);
			body.setVelocity(enemyData.speed, enemyData.speedAngle);
			body.setAcceleration(enemyData.acceleration, enemyData.accelerationAngle);
			body.setType(6);
			body.setAngle(90.0f);
			for (int k = part.shapes.size() - 1; k >= 0; k--) {
				body.addShape((DefenseArea) part.shapes.get(k));
			}

			// The EnemyUserData placed in loadMapEvents is filled here, then moved from the sprite
			// to the body. The sprite keeps its link to it through bindEnemy.
			EnemyUserData userData = (EnemyUserData) enemySprite.getUserData();
			userData.maxHp = userData.hp = enemyData.hp;
			userData.armour = enemyData.armour;
			userData.angle = 90.0f;
			userData.maxRotationAngle = enemyData.maxRotationAngle;
			userData.kind = enemyData.kind;
			userData.body = body;
			userData.sprite = enemySprite;
			userData.leadPlane = leadPlane;
			userData.frameEvents = enemyData.frameEvents;
			userData.parts = enemyData.shapes;
			userData.bloodShapes = enemyData.bloodShapes;
			userData.moveMode = enemyData.pathType;
			userData.setStage(0);
			userData.dead = false;
			body.setUserData(userData);
			enemySprite.setUserData(null);
			enemySprite.bindEnemy(userData);
			// Enemy emitters start as soon as the enemy spawns.
			emitterMonitor.addEnemyEmitter(this, body, userData.getCurrentPart().emitters);

			BodyBinding connector = new BodyBinding(enemySprite, body);
			entityScene.addBinding(connector);
			getEngine().getScene().attachChild(enemySprite);
			// enemyCount is the divisor for the non-boss rating and the escaped count in
			// showGameOver.
			playerStats.enemyCount++;
			// A boss pauses the map timeline with code 2 until dropLoot resumes it, and it starts
			// protected, so shots and lasers have no effect. Every other kind is set unprotected.
			if (userData.kind == 3) {
				hud.showBossBar(userData);
				Log.v("Enemy", "I am Boss, my life:" + userData.hp);
				taskQueueA.pause(2);
				userData.setProtected(true);
			} else {
				userData.setProtected(false);
			}
		}
		getEngine().getScene().sortChildren(false);
	}

	void executeTask(TaskFlotage task) {
		// Only TASK_FLOTAGE tasks do anything. Other types fall through to the final sort.
		switch (task.type) {
		case TASK_FLOTAGE: {
			float x = 0.0f;
			float y = task.flotage.offsetY;
			if (task.flotage.align.equals("0")) {
				x = task.flotage.offsetX;
			} else if (task.flotage.align.equals("1")) {
				x = 240.0f + task.flotage.offsetX;
			} else if (task.flotage.align.equals("2")) {
				// Alignment "2" offsets from 800 here, unlike the 480 used for planes. The
				// sprite's own position is then replaced by offsetX and offsetY, while the floating item
				// keeps the computed x.
				x = task.flotage.offsetX + 800.0f;
			}
			Texture tex = null;
			try {
				tex = TextureLoader.loadTexture(getTextureManager(), this, task.flotage.textureFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The sprite comes from EffectPool.
			SpriteBase sprite = EffectPool.obtain(x, y, tex);
			sprite.setPosition(task.flotage.offsetX, task.flotage.offsetY);
			sprite.setScale(task.flotage.scaleX, task.flotage.scaleY);
			sprite.setZIndex(task.flotage.zIndex);
			// The Flotage record holds the computed x, the screen size, the speed and the
			// background, and hangs on the sprite as its user data. It gets no physics body.
			Flotage item = new Flotage();
			item.scene = getEngine().getScene();
			item.width = 480.0f;
			item.height = 800.0f;
			item.speed = task.flotage.speed;
			item.x = x;
			item.y = task.flotage.offsetY;
			item.background = scrollingBackground;
			item.sprite = sprite;
			sprite.setUserData(item);
			getEngine().getScene().attachChild(sprite);
			break;
		}
		default:
			break;
		}
		getEngine().getScene().sortChildren(false);
	}
	
	@Override
	public void onBodyAdded(Emitter pEmitter) {
		// A laser from the lead plane (type 1) is built here and tracked in leadPlane.lasers,
		// which onLaserHitEnemy checks. Lasers from any other owner are only logged.
		if(pEmitter.kind == 2) {
			if(((Body) pEmitter.userData).getType() == 1) {
				LaserBeam laser = ((LaserEmitter)pEmitter).createLaser(entityScene, getEngine().getScene(), getTextureManager(), this, leadPlane);
				laser.setHitListener(this);
				leadPlane.lasers.add(laser);
				soundEffects.shotSound.play();
		    	// Turning shooting on starts the repeating laser sound in update.
		    	soundEffects.shooting = true;
			} else {
				Log.e("PlaneInfo", "onEmitterStart some others fire LASER! kind:" + pEmitter.kind);
			}
		}
	}
	
	/*-------------------------------HUD---------------------------------*/
	private void startEmitters() {
    	// Called from onFlightEnd. The insurance button and the emitters of the lead plane and any
    	// existing wings go live together, each wing with its own attack value from the parcel.
    	insuranceButton.setEnabled(true);
    	emitterMonitor.addEmitter(this, leadPlane.body, leadPlane.getCurrentPart().emitters, levelInfo.emitterAttack);

    	if (leadPlane.leftWing != null) {
    		emitterMonitor.addEmitter(this, leadPlane.leftWing.body, leadPlane.leftWing.getCurrentPart().emitters, levelInfo.leftGirlEmitterAttack);
    	}
    	
    	if (leadPlane.rightWing != null) {
    		emitterMonitor.addEmitter(this, leadPlane.rightWing.body, leadPlane.rightWing.getCurrentPart().emitters, levelInfo.rightGirlEmitterAttack);
    	}
	}

	@Override
	public void onFinished(CountedSprite arg0) {
		// Shared end listener for pooled explosions, including the one from the lead plane's
		// death.
		getEngine().getScene().detachChild(arg0);
		ExplosionPool.recycle(arg0);
	}

	private synchronized Carrier createWingPlane(String filePath, float x, float y) {
		
		PlaneConfig planeDna = new PlaneConfig();
    	XmlLoader.loadPlain(this, "data/plane/" + filePath, planeDna);
    	
        PlaneShape part = (PlaneShape) planeDna.shapes.get(0);
        Picture metadata = (Picture) part.sprites.get(0);

        Texture tex = null;
        
        Attachment shadow = ((PlaneShape) planeDna.shapes.get(0)).shadow;
        if(shadow != null) {
        	try {
        		tex = TextureLoader.loadTexture(getTextureManager(), this, shadow.textureFile);
            } catch (IOException e) {
            	e.printStackTrace();
            }
        	
        	shadow.sprite = new SpriteBase(0.0f, 0.0f, tex);
        } 
        
        try {
        	tex = TextureLoader.loadTexture(getTextureManager(), this, metadata.textureFile);
        } catch (IOException e) {
        	e.printStackTrace();
        }
        SpriteBase sprite = new SpriteBase(x, y, tex);
        sprite.setZIndex(6);
        sprite.setPosition(metadata.x, metadata.y);
        sprite.setScale(metadata.scaleX, metadata.scaleY);
        sprite.setRotation(metadata.rotation);

        Body body = entityScene.createBody();
        body.setPosition(x, y);
        // Type 2 bodies are never handled in onCollision, so wings take no hits.
        body.setType(2);
        for(int i=part.shapes.size()-1; i>=0; i--) {
        	body.addShape((DefenseArea) part.shapes.get(i));
        }
        Carrier wing = new Carrier();
        wing.dead = false;
        wing.sprite = sprite;
        wing.body = body;
        wing.parts = planeDna.shapes;
        wing.setStage(0);
        sprite.setUserData(wing);
        body.setUserData(wing);
        BodyBinding c = new BodyBinding(sprite, body);
        entityScene.addBinding(c);
        
        return wing;
	}
	
	/**
	 * Starts the burst. While it runs, update damages every enemy and enemy fire is held back.
	 */
	public void startBurst() {
		leadPlane.burst.start(getEngine().getScene());
		// Recorded for the result dialog.
		playerStats.burstUsed = true;
		// The insurance sound also serves as the burst sound when it has loaded.
		if (soundEffects.insuranceSound != null) {
			soundEffects.insuranceSound.play();
		}
	}

	@Override
	public void onHit(Body other, float damage) {
		EnemyUserData enemy = (EnemyUserData)other.getUserData();
		// The dead check stops a second hit in the same frame from dropping loot twice.
		if(enemy != null && !enemy.dead) {
			enemy.damage(damage);
			if (enemy.hp <= 0) {
				enemy.dead = true;
				try {
					dropLoot(other);
				} catch (IOException e) {
					e.printStackTrace();
				}
				explodeEnemy(enemy, true, 0.0f, 0.0f);
			}
		}
	}

	@Override
	public void onComplete() {
		// End of the burst, as set up in createLeadPlane: the insurance button comes back on and
		// invincibility ends.
		insuranceButton.setEnabled(true);
		leadPlane.setInvincible(false);
	}

	@Override
	public void onCarrierLost() {
		// Always schedules the post-resume step. pendingWingRemoval adds an immediate removal of
		// both wings.
		pendingPostResume = true;
		if (pendingWingRemoval) {
			pendingWingRemoval = false;
			removeAuxPlanes();
		}
	}

	void resumeFromDialog() {
		// Acts only while the guide is incomplete, and needs insuranceGuideDialog to be set.
		if (!GameManager.getInstance().isGuideCompleted(this)) {
			insuranceGuideDialog.dismiss();
			paused = false;
			exitAlertShowing = false;
			insuranceButton.reset();
			resumeTasks();
			getEngine().setPaused(false);
			insuranceGuidePending = false;
			// With insurance left, one is used right away. Otherwise the game pauses and message 3
			// goes to the UI thread.
			if (playerStats.insurance > 0) {
				startInsurance();
			} else {
				onPauseGame();
				uiHandler.sendEmptyMessage(3);
			}
			// Touches go back to the engine.
			renderView.setOnTouchListener(getEngine());
		}
	}

	@Override
	public void onGuideFinished() {
		// guideDialog stops receiving updates. The right wing is enabled with this activity as its
		// listener, while the left wing is only enabled.
		getEngine().unregisterUpdateHandler(guideDialog);
		
		if (leadPlane.rightWing != null) {
			leadPlane.rightWing.setEnabled(true);
			leadPlane.rightWing.setListener(this);
		}
    	
    	if (leadPlane.leftWing != null) {
    		leadPlane.leftWing.setEnabled(true);
    	}
	}

}
