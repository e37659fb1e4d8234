/*
 * Plays stage 1 of the level screen end to end under Robolectric. start walks from the logo screen
 * through the stage map into PVEActivity. frames steps the engine by calling GameDirector's
 * private update and then idles the main looper, so dialogs, toasts and posted work run in order.
 * Private state such as the entity world, the paused flag, the wave count and the times is read or
 * set by reflection through field. Tests drive play by calling onCollision directly, clicking
 * dialog buttons and dispatching touch and key events. They then check GameStats, saved coins,
 * insurance, the unlocked level and saved stars.
 */
package com.dravinex.xrck.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dravinex.game.core.GameDirector;
import com.dravinex.game.sprite.SpriteManager;
import com.dravinex.game.sprite.body.Body;
import com.dravinex.xrck.LogoActivity;
import com.dravinex.xrck.MenuSteps;
import com.dravinex.xrck.R;
import com.dravinex.xrck.activity.PlayChoose;
import com.dravinex.xrck.enemy.Actor;
import com.dravinex.xrck.enemy.BulletUserData;
import com.dravinex.xrck.enemy.EnemyUserData;
import com.dravinex.xrck.enemy.FlightMode;
import com.dravinex.xrck.enemy.Prize;
import com.dravinex.xrck.gamedata.GameManager;
import com.dravinex.xrck.ui.parcelable.PVEParcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The level screen as the stage map starts it for stage 1, its frames stepped as the engine's
 * update thread steps them. Billing is the unpaid stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PVEActivityTest {

	private PVEActivity level;

	/**
	 * The guide flag is set before the first click so the level sees it when it starts; false
	 * gives the guided run.
	 */
	private void start(boolean guideDone) throws Exception {
		LogoActivity logo = MenuSteps.menu();
		GameManager.getInstance().setGuideCompleted(logo, guideDone);
		logo.findViewById(R.id.begin_game).performClick();
		PlayChoose map = MenuSteps.next(logo, PlayChoose.class);
		map.findViewById(R.id.startPvE_Numb_1).performClick();
		level = MenuSteps.next(map, PVEActivity.class);
	}

	/**
	 * Reads a field declared on the given class itself, so type must be the declaring class, not a
	 * subclass.
	 */
	private static Object field(Object owner, Class type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** One engine frame each, unless the engine is paused; flights tween on the wall clock. */
	private void frames(int n) throws Exception {
		Method update = GameDirector.class.getDeclaredMethod("update", float.class);
		update.setAccessible(true);
		for (int i = 0; i < n; i++) {
			// The paused flag is read every frame: while a dialog holds the engine paused no
			// update runs, yet the looper still handles its clicks.
			if (!(Boolean) field(level.getEngine(), GameDirector.class, "paused")) {
				update.invoke(level.getEngine(), 1f / 33f);
			}
			MenuSteps.idle();
			// While the fly-in runs, each frame also sleeps 30 ms so the wall-clock tweens can
			// move on.
			if (level.leadPlane.flightMode == FlightMode.FLIGHT_MODE_AUTO) {
				Thread.sleep(30);
			}
		}
	}

	/** Doors, fly-in, then the 99 frames after which the guns start. */
	private void untilFiring() throws Exception {
		// At most 300 frames for the doors and fly-in, then 100 more to pass the 99 frames before
		// the guns start.
		for (int i = 0; i < 300 && level.leadPlane.flightMode != FlightMode.FLIGHT_MODE_MANUAL; i++) {
			frames(1);
		}
		frames(100);
	}

	private Body body(int type) throws Exception {
		SpriteManager world = (SpriteManager) field(level, PVEActivity.class, "entityScene");
		// Searched from the end, so the newest live body of that type is returned; dead actors
		// still in the world are skipped, and null means none.
		for (int i = world.getBodyCount() - 1; i >= 0; i--) {
			if (world.getBody(i).getType() == type && !((Actor) world.getBody(i).getUserData()).dead) {
				return world.getBody(i);
			}
		}
		return null;
	}

	private Body waitFor(int type) throws Exception {
		// Up to 600 frames; returns null if no such body shows up.
		for (int i = 0; i < 600 && body(type) == null; i++) {
			frames(1);
		}
		return body(type);
	}

	@Test
	public void levelFromTheStageMapRunsToItsResult() throws Exception {
		start(true);
		// After 63 frames the doors have opened and the fly-in is under way.
		frames(63);
		assertEquals("the doors open, then the plane flies in", FlightMode.FLIGHT_MODE_AUTO, level.leadPlane.flightMode);
		untilFiring();
		assertNotNull("the guns fire", body(3));
		assertNotNull("wings fly beside the plane", level.leadPlane.leftWing);
		// The test does not dodge: the plane flies untouched to the end of the map.
		level.leadPlane.setInvincible(true);
		for (int i = 0; i < 4000 && !level.isFinishing(); i++) {
			frames(1);
		}
		assertTrue("the map ran out and the plane left", level.isFinishing());
		GameStats stats = level.playerStats;
		assertTrue(stats.kills > 0);
		assertTrue(stats.coins > 0);
		GameManager gm = GameManager.getInstance();
		assertEquals("the next stage unlocks", 2, gm.getLevelValue());
		assertEquals(stats.coins, gm.getCoin());
		// This is integer maths: with 7 of 10 enemies killed the rating is 4000 + 42000 / 10 =
		// 8200, and the stars saved under 1-1 are 8200 / 2000 = 4.
		assertEquals(4000 + 6000 * stats.kills / stats.enemyCount, stats.rating);
		assertEquals(stats.rating / 2000, MenuSteps.prefs(level).getInt("1-1", 0));
		assertEquals("评分：" + stats.rating, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shotsHitEnemiesEnemyShotsSpendInsuranceAndPickupsAddCoins() throws Exception {
		start(true);
		untilFiring();
		GameStats stats = level.playerStats;
		Body player = level.leadPlane.body;
		Body enemy = waitFor(6);
		Body shot = body(3);
		EnemyUserData foe = (EnemyUserData) enemy.getUserData();
		BulletUserData bullet = (BulletUserData) shot.getUserData();
		int hp = foe.hp;
		// Hits are handled with either body first. This enemy-first call kills the bullet and
		// takes hp minus its attack, cut to an int; the loop below passes the shot first until the
		// enemy dies.
		level.onCollision(enemy, shot, 0f, 0f);
		assertTrue(bullet.dead);
		assertEquals((int) (hp - bullet.attack), foe.hp);
		int kills = stats.kills;
		while (!foe.dead) {
			level.onCollision(shot, enemy, 0f, 0f);
		}
		assertEquals(kills + 1, stats.kills);
		assertEquals(1, stats.score);

		// The level starts with one insurance. The first enemy-shot hit is counted and spends it
		// while the plane lives. The second hit, with the bodies reversed, is not counted while
		// the plane is invincible.
		assertEquals(1, stats.insurance);
		Body enemyShot = waitFor(7);
		level.onCollision(player, enemyShot, 0f, 0f);
		assertEquals(1, stats.hits);
		assertEquals("insurance is spent in place of a death", 0, stats.insurance);
		assertTrue(level.leadPlane.alive);
		level.onCollision(enemyShot, player, 0f, 0f);
		assertEquals("no hit while invincible", 1, stats.hits);
		frames(1);
		assertNull("enemy shots are cleared", body(7));

		int coins = stats.coins;
		// A prize worth 10, spawned at (240, 400) and touched by the plane, adds 10 coins and is
		// marked dead at once.
		Prize prize = Prize.spawn(level, level.getTextureManager(),
				(SpriteManager) field(level, PVEActivity.class, "entityScene"), level.getEngine().getScene(),
				240f, 400f, 480f, 800f, 10, level.leadPlane);
		level.onCollision(prize.body, player, 0f, 0f);
		assertEquals(coins + 10, stats.coins);
		assertTrue(prize.dead);
		frames(4);
		assertTrue("hit sparks leave the scene shown", level.getEngine().getScene().isVisible());
	}

	@Test
	public void deathWithNoInsuranceEndsTheUnpaidRunWithItsScore() throws Exception {
		start(true);
		untilFiring();
		// With no insurance and 35 coins, death brings up the revive dialog. Its submit click,
		// with billing failing, ends the run, keeping the coins but opening no new stage.
		level.playerStats.insurance = 0;
		level.playerStats.coins = 35;
		level.onCollision(waitFor(7), level.leadPlane.body, 0f, 0f);
		assertTrue(level.leadPlane.dead);
		frames(2);
		Dialog revive = ShadowDialog.getLatestDialog();
		assertTrue("the revive dialog", revive.isShowing());
		revive.findViewById(R.id.sibmit).performClick();
		MenuSteps.idle();
		assertTrue(level.isFinishing());
		assertEquals(35, GameManager.getInstance().getCoin());
		assertEquals(0, GameManager.getInstance().getInsuranceCount(level));
		assertEquals(1, GameManager.getInstance().getLevelValue());
		assertEquals("评分：" + level.playerStats.rating, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theGuidePromptsTheInsuranceTapRevivesForFreeThenSavesItsFlagAndWingsJoinThenLeave() throws Exception {
		start(false);
		assertNull(level.leadPlane.leftWing);
		for (int i = 0; i < 400 && !level.insuranceGuidePending; i++) {
			frames(1);
		}
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue("the 1 s prompt", prompt.isShowing());
		// The touch is given in 480 x 800 layout units scaled to the real screen, so on a 960 x
		// 1600 screen it lands at (840, 1300).
		prompt.findViewById(R.id.in_show).dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN,
				420f * level.screenWidth / 480, 650f * level.screenHeight / 800, 0));
		assertFalse(prompt.isShowing());
		assertEquals("the tap on the button spends the insurance", 0, level.playerStats.insurance);

		// Waits, for up to 400 frames, until a hit can count: the plane is neither invincible nor
		// shielded.
		for (int i = 0; i < 400 && (level.leadPlane.isInvincible() || level.leadPlane.isShielded()); i++) {
			frames(1);
		}
		// While the guide runs, this death is revived at no cost: insurance is back to 1 and the
		// fly-in starts again.
		level.onCollision(level.leadPlane.body, waitFor(7), 0f, 0f);
		assertTrue(level.leadPlane.dead);
		frames(1);
		assertTrue("a free revive while the guide runs", level.leadPlane.alive);
		assertEquals(1, level.playerStats.insurance);
		assertEquals(FlightMode.FLIGHT_MODE_AUTO, level.leadPlane.flightMode);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// At 33 frames a second, 19 s is about 627 frames, inside the 900-frame cap.
		for (int i = 0; i < 900 && !GameManager.getInstance().isGuideCompleted(level); i++) {
			frames(1);
		}
		assertTrue("the guide-completed flag is saved at 19 s", GameManager.getInstance().isGuideCompleted(level));
		ShadowDialog.getLatestDialog().findViewById(R.id.sibmit).performClick();
		MenuSteps.idle();
		assertNotNull("the wings join", level.leadPlane.leftWing);
		assertNotNull(level.leadPlane.rightWing);

		level.leadPlane.setInvincible(true);
		// 81 s is about 2673 frames, inside the 3000 cap; any dialog that shows on the way is
		// declined so play goes on.
		for (int i = 0; i < 3000 && level.leadPlane.leftWing != null; i++) {
			frames(1);
			Dialog shown = ShadowDialog.getLatestDialog();
			if (shown.isShowing()) {
				// The open-game offer at 30 s, declined.
				shown.findViewById(R.id.dialog_btn_insurance_recharge_no).performClick();
			}
		}
		assertNull("the wings leave at 81 s", level.leadPlane.leftWing);
		assertNull(level.leadPlane.rightWing);
	}

	@Test
	public void ratingsAndTheMapEndWaitingForTheLastEnemy() throws Exception {
		start(true);
		untilFiring();
		waitFor(6);
		// A cycle end with a live enemy still present leaves the plane under the player's control
		// instead of flying it out.
		level.onCycle();
		assertEquals("an enemy is left: the level goes on", FlightMode.FLIGHT_MODE_MANUAL, level.leadPlane.flightMode);

		GameStats stats = level.playerStats;
		stats.hits = 20;
		stats.kills = 3;
		level.showScoreDialog();
		int waves = (Integer) field(level, PVEActivity.class, "totalEnemyCount");
		// With 20 hits the base falls to 0.8 * 4000 = 3200; with 10 waves, 3 kills add 1800,
		// giving 5000.
		assertEquals("a quit scores kills against the map's waves", (int) (0.8f * 4000 + 6000f * 3 / waves), stats.rating);

		((PVEParcelable) field(level, PVEActivity.class, "levelInfo")).branch = 5;
		Field end = PVEActivity.class.getDeclaredField("endTime");
		end.setAccessible(true);
		// On a branch-5 stage, endTime is set 120000000000 past startTime.
		end.setLong(level, (Long) field(level, PVEActivity.class, "startTime") + 120000000000L);
		stats.hits = 0;
		level.showGameOver();
		// The rating is 14000, yet the saved stars are 5, not 14000 / 2000 = 7.
		assertEquals("a boss stage scores time and a clean run", 180 * 50 + 5000, stats.rating);
		assertEquals(5, MenuSteps.prefs(level).getInt("1-1", 0));
	}

	@Test
	public void theEmptyInsuranceButtonOffersAnUnpaidBuyAndBackPausesContinuesOrLeaves() throws Exception {
		start(true);
		untilFiring();
		GameStats stats = level.playerStats;
		stats.insurance = 0;
		stats.coins = 42;
		// A press and release at (420, 650) on the render view, with no insurance left, opens the
		// buy dialog and pauses play.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			level.findViewById(R.id.render_view).dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, 420f, 650f, 0));
		}
		frames(1);
		Dialog buy = ShadowDialog.getLatestDialog();
		assertTrue("the buy-insurance dialog", buy.isShowing() && level.paused);
		// Buying with billing failing adds no insurance and resumes play.
		buy.findViewById(R.id.sibmit).performClick();
		MenuSteps.idle();
		assertEquals("unpaid: none bought", 0, stats.insurance);
		assertFalse("play resumes", level.paused);

		// Each back release pauses and opens the menu dialog. Continue resumes; return finishes
		// the activity with coins and insurance saved.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		level.onKeyUp(back.getKeyCode(), back);
		assertTrue(level.paused);
		ShadowDialog.getLatestDialog().findViewById(R.id.continuebtn).performClick();
		assertFalse("continue resumes", level.paused);
		level.onKeyUp(back.getKeyCode(), back);
		ShadowDialog.getLatestDialog().findViewById(R.id.returnbtn).performClick();
		assertTrue("return leaves", level.isFinishing());
		assertEquals(42, GameManager.getInstance().getCoin());
		assertEquals(0, GameManager.getInstance().getInsuranceCount(level));
	}
}
