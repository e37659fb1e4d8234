/*
 * Runs the launcher's first start through MenuSteps to get a Context and the GameManager
 * singleton, then checks stored player data against the bundled numerical database. Each test
 * changes state through GameManager or its profile, then calls restoreState to show the change was
 * saved and not only held in memory. The last test swaps in a resource stream that breaks partway,
 * so the database copy fails, and shows the next copy still succeeds.
 */
package com.dravinex.xrck.gamedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.dravinex.xrck.MenuSteps;
import com.dravinex.xrck.attack.EnemyDao;
import com.dravinex.xrck.database.BaseStats;
import com.dravinex.xrck.database.NumericalDb;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;


/**
 * The player data on the bundled numerical database: first run, restore, the shop's upgrade
 * rules, and the unlocked level and stars.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

	private Context context;
	private GameManager game;

	/** A first launch, as the launcher screen runs it. */
	@Before
	public void firstRun() throws Exception {
		context = MenuSteps.menu();
		game = GameManager.getInstance();
	}

	@Test
	public void laterRunRestoresTheStarterPlayer() {
		// The starter set read after this restore: wings 21 and 26, the plane at level 1 with 200
		// hp, and stage 1 of 10 open.
		assertFalse(game.restoreState(context));
		PlayerProfile player = game.getState();
		assertEquals(21, game.getWingLeftId());
		assertEquals(26, game.getWingRightId());
		assertEquals(21, player.getLeftGirl().beautyId);
		assertEquals(26, player.getRightGirl().beautyId);
		assertEquals("wing_01.xml", player.getLeftGirl().getGunXmlName());
		assertEquals(2, player.getPlayGunId());
		assertEquals(1, player.getPlane().getLevel());
		assertEquals("player_01.xml", player.getPlane().getXmlName());
		assertEquals(200, player.getHp());
		assertEquals(1, game.getLevelValue());
		assertEquals(10, game.getLevelConfig().levelCount);
		assertEquals("map_01.xml", game.getLevelXml(context));
		assertFalse("the open-game purchase starts unpaid", game.isSettled(context));
	}

	@Test
	public void mainGunRisesByFiveUpToTheCapAndKeepsItsGrade() {
		MainGun plane = game.getState().getPlane();
		// From level 1 each upgrade adds 5, giving 6, 11, 16, 21 and 26. A sixth would give 31 and
		// is refused, and attack at the cap is 10 + 2 * 26 = 62.
		for (int grade : new int[] { 6, 11, 16, 21, 26 }) {
			assertTrue(plane.upgrade(context, game));
			assertEquals(grade, plane.getLevel());
		}
		assertFalse(plane.upgrade(context, game));
		assertEquals(26, plane.getLevel());
		assertEquals(10 + 2 * 26, plane.getAtk());

		game.restoreState(context);
		assertEquals(26, game.getState().getPlane().getLevel());
	}

	@Test
	public void wingsStepThroughTheShopIdsAndStopAtTheTop() {
		// Four calls per side, but the left id stops at 24 after 22, 23 and 24, and the right at
		// 29 after 27, 28 and 29. The fourth call on each side changes nothing.
		for (int i = 0; i < 4; i++) {
			game.equipWingLeft(context);
			game.equipWingRight(context);
		}
		assertEquals(24, game.getWingLeftId());
		assertEquals(29, game.getWingRightId());

		game.restoreState(context);
		assertEquals(24, game.getState().getLeftGirl().beautyId);
		assertEquals(29, game.getState().getRightGirl().beautyId);
	}

	@Test
	public void unlockedLevelAndBestStarsOutliveARestart() {
		// Entry (1, 1) keeps its 3 stars across the restore, while entry (2, 1) is untouched and
		// reads 0.
		game.setLevelValue(context, 2);
		game.getLevelMap().get(1).get(1).saveStars(context, 3);

		game.restoreState(context);
		assertEquals(2, game.getLevelValue());
		assertEquals(3, game.getLevelMap().get(1).get(1).getStars());
		assertEquals(0, game.getLevelMap().get(2).get(1).getStars());
	}

	@Test
	public void enemyRowsKeepTheirExtraDropRateAndCount() {
		BaseStats enemy = (BaseStats) new EnemyDao(context).findEnemies(1, 1).get(0);
		assertEquals(0.5f, enemy.getCoinExtraRate(), 0f);
		assertEquals(5, enemy.getCoinExtraNum());
		assertEquals(10, enemy.getCoinExtraValue());
	}

	@Test
	public void aCopyCutOffPartWayIsMadeAgainOnTheNextCall() {
		// The copy is deleted first so this test starts with no database file.
		context.getDatabasePath("numerical.db").delete();
		Context cutOff = new ContextWrapper(context) {
			@Override
			public Resources getResources() {
				Resources real = super.getResources();
				return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						// The stream reports one 100-byte read, then throws on every later read of
						// either kind, so the copy breaks partway.
						return new InputStream() {
							private int reads;

							@Override
							public int read() throws IOException {
								throw new IOException("cut off");
							}

							@Override
							public int read(byte[] b) throws IOException {
								if (reads++ > 0) {
									throw new IOException("cut off");
								}
								return 100;
							}
						};
					}
				};
			}
		};
		// The broken copy returns false. The next one, on the real context, returns true, and the
		// enemy table then answers a max level of 10.
		assertFalse(NumericalDb.copyNumericalDb(cutOff));
		assertTrue(NumericalDb.copyNumericalDb(context));
		assertEquals(10, NumericalDb.queryMax(context, "enemy", "level", null, null));
	}
}
